/*
 * Main-thread dispatcher for player status codes sent to BaseMonitorPlayActivity.handler. Code 0
 * reveals the video view. Codes 1 to 6 show a failure toast and finish the activity, and code 7
 * toasts and goes back. Codes 8, 9 and 11 to 15 only toast. Code 10 and unlisted codes are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PlayerMessageHandler extends Handler {

	final BaseMonitorPlayActivity context;
		
	PlayerMessageHandler(BaseMonitorPlayActivity paramAb) {
		this.context = paramAb;

	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			// Code 0 switches the view back on only when it is GONE; INVISIBLE is left as is.
			if(this.context.videoView.getVisibility() == View.GONE){
				this.context.videoView.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			// Codes 1 to 6 mean: player init failed, file open failed, player already open, buffer
			// empty, decoder not found, player mismatch.
			AppUtils.showShortToast(this.context, "播放器初始化失败");
			this.context.finish();
			break;
		case 2:
			AppUtils.showShortToast(this.context, "播放文件打开失败");
			this.context.finish();
			break;
		case 3:
			AppUtils.showShortToast(this.context, "播放器处于开启状态");
			this.context.finish();
			break;
		case 4:
			AppUtils.showShortToast(this.context, "播放器缓存为空");
			this.context.finish();
			break;
		case 5:
			AppUtils.showShortToast(this.context, "找不到解码器");
			this.context.finish();
			break;
		case 6:
			AppUtils.showShortToast(this.context, "播放器不匹配");
			this.context.finish();
			break;
		case 7:
			AppUtils.showShortToast(this.context, "设置播放器画布失败");
			// Code 7, canvas setup failed, leaves through onBackPressed instead of finish.
			this.context.onBackPressed();
			break;
		case 8:
			AppUtils.showShortToast(this.context, "图像播放失败");
			break;
		case 9:
			AppUtils.showShortToast(this.context, "视频播放失败");
			break;
		case 11:
			AppUtils.showShortToast(this.context, "视频存储失败");
			break;
		case 12:
			AppUtils.showShortToast(this.context, "视频处于录像中状态");
			break;
		case 13:
			AppUtils.showShortToast(this.context, "视频全屏失败");
			break;
		case 14:
			AppUtils.showShortToast(this.context, "获取BITMAP失败");
			break;
        case 15:
			AppUtils.showShortToast(this.context, "未知的播放器错误");
			break;
		}
		
	}
	
}
