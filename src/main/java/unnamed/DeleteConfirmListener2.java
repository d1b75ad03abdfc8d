/*
 * Handles the two buttons of a delete confirmation dialog for one media item of a
 * MediaSourceAdapter. Confirming deletes the item's path when it is an existing directory. If the
 * path is then gone, the item is dropped from the adapter's items and itemNames lists and message
 * 23 is posted to the main activity's update handler. Cancelling only closes the dialog. A
 * progress dialog stored on the adapter is shown while this runs, then dismissed and cleared at
 * the end.
 */
package unnamed;

import android.view.View;

import com.ixvelor.android.globaleyes.CustomProgressDialog;
import com.ixvelor.android.globaleyes.MainFrontActivity;

import java.io.File;

final class DeleteConfirmListener2
    implements ExitDialogListener
{

    DeleteConfirmListener2(MediaSourceAdapter mediasourceadapter, MediaItem mediaitem, ExitDialog exitdialog)
    {
        adapter = mediasourceadapter;
        item = mediaitem;
        dialog = exitdialog;
    }

    public final void cancelListener(View view)
    {
        dialog.cancel();
    }

    public final void okListener(View view)
    {
        if (adapter.progressDialog == null)
            adapter.progressDialog = CustomProgressDialog.showProgress(adapter.context);
        adapter.progressDialog.show();
        File file = new File(item.path);
        String s;
        if (file.exists() && file.isDirectory())
        {
            AppUtils.deleteDirectory(item.path);
            if (!file.exists())
            {
                AppUtils.showShortToast(adapter.context, "删除成功！");
                // The name is removed first because its index is looked up in items, which would
                // give -1 once the item itself is gone.
                adapter.itemNames.remove(adapter.items.indexOf(item));
                adapter.items.remove(item);
                s = file.getParent();
                // once the parent folder is empty, remove it and recreate the base folders
                if (new File(s).listFiles().length == 0)
                {
                    AppUtils.deleteDirectory(s);
                    AppUtils.ensureDirectory(UserSession.rootPath + File.separator + ServerSettings.userName);
                    AppUtils.ensureDirectory(UserSession.cachePath);
                    AppUtils.ensureDirectory(UserSession.userPath + File.separator + ServerSettings.userName);
                }
                ((MainFrontActivity)adapter.context).updateUIHandler.sendEmptyMessage(23);
            }
            else
            {
                AppUtils.showShortToast(adapter.context, "删除失败！");
            }
            dialog.cancel();
        }
        // Clearing the field makes the next confirm build a fresh progress dialog.
        if (adapter.progressDialog != null)
        {
            adapter.progressDialog.dismiss();
            adapter.progressDialog = null;
        }
    }

    final MediaSourceAdapter adapter;
    final ExitDialog dialog;
    final MediaItem item;
}
