/*
 * Writes a bitmap as a JPEG on its own thread. With a non-null path, the file goes into path and
 * is named fileName plus .jpg. With a null path, it goes into captureDir/userName/channelId, which
 * is created first, and is named by a yyMMdd_HHmmss timestamp plus .jpg. Two captures in the same
 * second therefore get the same name.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

final class SaveBitmapRunnable implements Runnable {

	final BaseLivePlayerActivity owner;
	final String path;
	final Bitmap bitmap;
	final String fileName;

	SaveBitmapRunnable(BaseLivePlayerActivity owneractivity, String s,
			Bitmap bitmap1, String s1) {
		owner = owneractivity;
		path = s;
		bitmap = bitmap1;
		fileName = s1;
	}

	@Override
	public final void run() {
		// The null-path branch reads owner.channelInfo, so the channel must be set before such a
		// capture.
		if (path == null) {
			SimpleDateFormat simpledateformat = new SimpleDateFormat(
					"yyMMdd_HHmmss");
			String s = simpledateformat.format(new Date());
			s += ".jpg";
			String path1 = UserSession.captureDir + File.separator + ServerSettings.userName
					+ File.separator + owner.channelInfo.device.channelId;
			
			AppUtils.ensureDirectory(path1);
			AppUtils.saveBitmapAsJpeg(bitmap, path1, s);
		} else {
			AppUtils.saveBitmapAsJpeg(bitmap, path, (new StringBuilder())
					.append(fileName).append(".jpg").toString());
		}
	}
}
