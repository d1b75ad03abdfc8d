/*
 * Runs a flip-out on an ImageView. The constructor makes the view visible. startFlipOut rotates it
 * from 0 to 90 degrees about its centre over 700 ms with acceleration, and FlipOutListener then
 * hides it.
 */
package unnamed;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

public final class ImageFlipper {
	ImageView view;
	public ImageFlipper(ImageView flipView) {
		this.view = flipView;
		this.view.setVisibility(View.VISIBLE);
	}

	public final void startFlipOut(float x, float y) {
		// getWidth and getHeight return 0 before layout, which would put the pivot at the top-left
		// corner.
		float f1 = this.view.getWidth() / 2.0F;
		float f2 = this.view.getHeight() / 2.0F;
		// With reverse true, the camera moves from depth 0 to 310 as the view turns edge-on.
		Rotate3dAnimation localRotate3dAnimation = new Rotate3dAnimation(0.0F,
				90.0F, f1, f2, 310.0F, true);
		localRotate3dAnimation.setDuration(700L);
		localRotate3dAnimation.setFillAfter(true);
		localRotate3dAnimation.setInterpolator(new AccelerateInterpolator());
		localRotate3dAnimation.setAnimationListener(new FlipOutListener(this));
		this.view.startAnimation(localRotate3dAnimation);
		
	}
}
