/*
 * Turns the media player's error codes into short toasts. Codes 1 to 6 also finish the activity,
 * code 7 goes back, codes 8 to 15 only show the toast, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class PlayerHandler2 extends Handler {
	final BaseVideoPlayActivity owner;

	PlayerHandler2(BaseVideoPlayActivity activity) {
		owner = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 1:
			AppUtils.showShortToast(owner, "播放器初始化失败");
			owner.finish();
			break;
		case 2:
			AppUtils.showShortToast(owner, "播放文件打开失败");
			owner.finish();
			break;
		case 3:
			AppUtils.showShortToast(owner, "播放器处于开启状态");
			owner.finish();
			break;
		case 4:
			AppUtils.showShortToast(owner, "播放器缓存为空");
			owner.finish();
			break;
		case 5:
			AppUtils.showShortToast(owner, "找不到解码器");
			owner.finish();
			break;
		case 6:
			AppUtils.showShortToast(owner, "播放器不匹配");
			owner.finish();
			break;
		case 7:
			AppUtils.showShortToast(owner, "设置播放器画布失败");
			// Code 7, the canvas setup failure, goes back through onBackPressed instead of calling
			// finish.
			owner.onBackPressed();
			break;
		case 8:
			AppUtils.showShortToast(owner, "图像播放失败");
			break;
		case 9:
			AppUtils.showShortToast(owner, "视频播放失败");
			break;
		case 10:
			AppUtils.showShortToast(owner, "视频暂停失败");
			break;
		case 11:
			AppUtils.showShortToast(owner, "视频存储失败");
			break;
		case 12:
			AppUtils.showShortToast(owner, "视频处于录像中状态");
			break;
		case 13:
			AppUtils.showShortToast(owner, "视频全屏失败");
			break;
		case 14:
			AppUtils.showShortToast(owner, "获取BITMAP失败");
			break;
		case 15:
			AppUtils.showShortToast(owner, "未知的播放器错误");
			break;
		default:
			break;
		}
	}
}
