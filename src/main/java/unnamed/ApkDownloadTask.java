/*
 * Runnable that, when run, hands its stored service (as both first arguments) and its URL to
 * UpdateApkService.updateApk.
 */
package unnamed;

import com.ixvelor.android.globaleyes.page.UpdateApkService;

public final class ApkDownloadTask implements Runnable {
	final UpdateApkService service;
	final String url;

	public ApkDownloadTask(UpdateApkService service, String url) {
		this.service = service;
		this.url = url;
	}

	public final void run() {
		UpdateApkService.updateApk(service, service, url);
	}
}
