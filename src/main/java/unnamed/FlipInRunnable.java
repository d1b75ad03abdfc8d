/*
 * Second half of a card flip, turning the view from 90 to 180 degrees about its X axis over 500 ms
 * with deceleration. Its camera depth shrinks from 310 to 0 because reverse is false.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;

final class FlipInRunnable implements Runnable {
	  private FlipInRunnable(ImageFlipper paramImageFlipper)
	  {
	    this.flipper = paramImageFlipper;
	  }

	  public final void run()
	  {
	    // The pivot is taken from the view's size at run time; a 200x100 view turns about (100,
	    // 50).
	    float f1 = flipper.view.getWidth() / 2.0F;
	    float f2 = flipper.view.getHeight() / 2.0F;
	    final Rotate3dAnimation localRotate3dAnimation = new Rotate3dAnimation(90.0F, 180.0F, f1, f2, 310.0F, false);
	    localRotate3dAnimation.setDuration(500L);
	    localRotate3dAnimation.setFillAfter(true);
	    localRotate3dAnimation.setInterpolator(new DecelerateInterpolator());
	    flipper.view.startAnimation(localRotate3dAnimation);
	  }
	  
	  final ImageFlipper flipper;
}
