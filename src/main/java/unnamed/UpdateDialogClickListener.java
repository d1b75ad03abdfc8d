/*
 * Handles the two buttons of the update dialog. Cancel just closes the dialog. OK without a URL
 * also just closes it. With a URL, it creates the download folder if needed and deletes any old
 * file at downloadDir plus apkFileName (joined with no separator added). It then closes the dialog
 * for an optional update, or disables the menu grid and shows a wait toast for a forced one,
 * before starting UpdateApkService with the URL.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ixvelor.android.globaleyes.page.UpdateApkService;

import java.io.File;

final class UpdateDialogClickListener implements UpdateDialogListener {
	
	final MainPage page;
	
	UpdateDialogClickListener(MainPage page){
		this.page=page;
	}
	
	@Override
	public final void cancelListener(View v) {
        page.updateDialog.cancel();
    }

	@Override
	public final void okListener(View v) {
        if (MainPage.versionInfo.url == null) {
        	page.updateDialog.cancel();
        } else {
            // 下载程序
            File dir = new File(page.downloadDir);
            if (!dir.exists()) {
                dir.mkdir();
            }
            // 检查文件是否存在
            File file = new File(page.downloadDir + page.apkFileName);
            if (file.exists()) {
                file.delete();
            }

            if (!page.forceUpdate) {
            	page.updateDialog.cancel();
            } else {
            	page.gridView.setEnabled(false);
                AppUtils.showLongToast(page.activity, "正在下载新版本，请耐心等待...");
            }
            // 通过Service开启下载任务
            UpdateApkService.setURL(MainPage.versionInfo);
            Intent in = new Intent(page.activity, UpdateApkService.class);
            in.putExtra("UPDATE_URL", MainPage.versionInfo.url);
            page.activity.startService(in);
            page.updateDialog.cancel();
		}
	}
}
