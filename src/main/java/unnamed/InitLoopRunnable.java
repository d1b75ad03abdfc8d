/*
 * Runs the native player init loop on the thread that enter starts. A return of 1 posts
 * MSG_INIT_FAILED, so LivePlayerHandler shows a toast and backs out.
 */
package unnamed;

import com.quavivex.android.play.BasePlayerActivity;

final class InitLoopRunnable implements Runnable {

    final BaseLivePlayerActivity owner;

    InitLoopRunnable(BaseLivePlayerActivity owneractivity) {
        owner = owneractivity;
    }

    @Override
    public final void run() {
        if (BasePlayerActivity.nativePlayInitLoop() == 1) { 
            owner.handler.sendEmptyMessage(BaseLivePlayerActivity.MSG_INIT_FAILED);
        } 
    }
}
