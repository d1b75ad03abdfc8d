/*
 * Background task that saves a snapshot as a timestamped JPEG. The path is root path, user name,
 * then the device's theme folder, and the folder is created first.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

final class SaveBitmapTask implements Runnable {

	final BaseMonitorPlayActivity activity;
	final AppSettings media;
	final Bitmap bitmap;
	
	SaveBitmapTask(BaseMonitorPlayActivity paramAb, AppSettings paramConfig,
			Bitmap paramBitmap) {
		this.activity = paramAb;
		this.media = paramConfig;
		this.bitmap = paramBitmap;
	}

	public final void run() {
		String path = UserSession.rootPath
				+ File.separator + ServerSettings.userName + File.separator + this.media.theme;
		AppUtils.ensureDirectory(path);
		// The name has second resolution, so two saves within one second target the same file.
		String fileName=new SimpleDateFormat("yyMMdd_HHmmss").format(new Date())+".jpg";
		AppUtils.saveBitmapAsJpeg(this.bitmap, path, fileName);
	}
}
