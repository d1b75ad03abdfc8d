/*
 * Applies events posted by BaseLivePlayerActivity on the handler's thread. It reveals the player
 * layout with playerParams once sizes are known, draws the shared frame bitmap under its lock,
 * backs out of the page when native init fails, and treats code 108 as a connection timeout.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class LivePlayerHandler extends Handler {

    final BaseLivePlayerActivity owner;

    LivePlayerHandler(BaseLivePlayerActivity owneractivity) {
        owner = owneractivity; 
    }

    @Override
    public final void handleMessage(Message message) {
    	int i = message.what;
        switch (i) {
            case BaseLivePlayerActivity.MSG_SIZE_CHANGED:
            	owner.playPlayLayout.setVisibility(View.VISIBLE); 
            	owner.playPlayLayout.setLayoutParams(owner.playerParams);
            	break;
            case BaseLivePlayerActivity.MSG_FRAME_READY:
            	// Frames posted before the surface or the bitmap exists are dropped.
            	if (owner.playerSurface == null || owner.frameBitmap == null) {
            		break;
            	}
            	synchronized (owner.frameBitmap) {
                    owner.playerSurface.drawFrame(owner.frameBitmap, 
                    					owner.frameBitmap.getWidth(), 
                    					owner.frameBitmap.getHeight(), 
                    					0);
                }
                break;
            case BaseLivePlayerActivity.MSG_INIT_FAILED:
            	AppUtils.showShortToast(owner.activity, "播放器初始化失败");
            	owner.activity.onBackPressed();
            	break;
            case BaseLivePlayerActivity.MSG_PTZ_STOP:
            	// Acts only once. Setting timedOut stops further frame copying in onFrameBitmap,
            	// and CameraHandler clears timeoutEnabled when a connection succeeds.
            	if (owner.timeoutEnabled && !owner.timedOut) {
        			owner.timedOut = true;
        			owner.hideProgress(View.GONE);
        			Logger2.log("dzp", "超时");
            	} // 超时未连接
            	
            	break;
            default:
            	break;
        }
    }
}
