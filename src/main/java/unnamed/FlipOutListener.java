/*
 * Animation listener that hides the flipped view with GONE once the flip-out ends; start and
 * repeat do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

final class FlipOutListener implements Animation.AnimationListener {
	final ImageFlipper flipper;
    FlipOutListener(ImageFlipper paramImageFlipper)
    {
    	this.flipper = paramImageFlipper;
    }

    public final void onAnimationEnd(Animation paramAnimation)
    {
      this.flipper.view.setVisibility(View.GONE);
    }

    public final void onAnimationRepeat(Animation paramAnimation)
    {
    }

    public final void onAnimationStart(Animation paramAnimation)
    {
    }
}
