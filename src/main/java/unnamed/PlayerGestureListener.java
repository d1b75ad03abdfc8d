/*
 * Gesture callbacks for the player that take no action: every override either does nothing or
 * returns false, so no gesture is reported as consumed. The only effect is a log line on double
 * tap.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ixvelor.android.globaleyes.TrafficMonitorMediaPlayActivity;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
   final TrafficMonitorMediaPlayActivity activity;

   public PlayerGestureListener(TrafficMonitorMediaPlayActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onDoubleTap(MotionEvent event) {
      Logger2.log("zzh", "final double tap =========>  you enough!");
      // Returning false reports the double tap as not handled, even though it has been logged.
      return false;
   }

   @Override
   public final boolean onDown(MotionEvent event) {
      return false;
   }

   @Override
   public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
      return false;
   }

   @Override
   public final void onLongPress(MotionEvent event) {
   }

   @Override
   public final boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
      return false;
   }

   @Override
   public final void onShowPress(MotionEvent event) {
   }

   @Override
   public final boolean onSingleTapUp(MotionEvent event) {
      return false;
   }
}
