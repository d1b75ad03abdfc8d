/*
 * Button handlers for the update dialog: cancel closes it, and OK starts UpdateApkService with
 * versionInfo's url after preparing the APK folder.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ixvelor.android.globaleyes.page.UpdateApkService;

import java.io.File;

final class UpdateDialogListener2
implements UpdateDialogListener
{
  final MobileMonitoringPage page;

    UpdateDialogListener2(MobileMonitoringPage paramMobileMonitoringPage)
  {
    this.page = paramMobileMonitoringPage;
  }

  public final void cancelListener(View paramView)
  {
	  page.updateDialog.cancel();
  }

  public final void okListener(View paramView)
  {
    // Without a url there is nothing to download, so OK just closes the dialog.
    if (MobileMonitoringPage.versionInfo.url == null)   {
    	page.updateDialog.cancel();
    	return;
    } 
    File dirFile = new File(page.apkDirectory);
    if (!dirFile.exists()) {
		dirFile.mkdir();
	}
    // The path joins apkDirectory and apkFileName directly; an older file at that path is deleted
    // before downloading.
    File apkFile = new File(page.apkDirectory + page.apkFileName);
	if (apkFile.exists()) {
		apkFile.delete();
	}
    
    // When updateCancelable is false the dialog is closed here. Otherwise the page content is
    // disabled and a toast is shown; the dialog is closed below in both cases.
    if(!page.updateCancelable){
     
        page.updateDialog.cancel();
    }else{
    	
    	page.contentLayout.setEnabled(false);

		AppUtils.showLongToast(page.activity, "正在下载新版本，请耐心等待...");
    }
    
    // The service receives versionInfo through a static setter and the url as the UPDATE_URL
    // extra.
    UpdateApkService.setURL(MobileMonitoringPage.versionInfo);
    Intent intent = new Intent(page.activity, UpdateApkService.class);
	intent.putExtra("UPDATE_URL", MobileMonitoringPage.versionInfo.url);
	page.activity.startService(intent);
	
	page.updateDialog.cancel();
	return;
  }
}
