/*
 * Touch listener for the player view that returns true for every event, so it consumes all
 * touches.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class PlayerTouchListener implements android.view.View.OnTouchListener {

    final HomeMonitorPlayerView owner;

    PlayerTouchListener(HomeMonitorPlayerView camera_play_activity) { 
    	owner = camera_play_activity; 
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // ACTION_MASK strips the pointer index bits, so the switch sees the bare action.
        switch (motionevent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            	if (owner.isPtzBusy) {
            	}
            	break;

            default:
                break;
        } 
        return true;
    }
}
