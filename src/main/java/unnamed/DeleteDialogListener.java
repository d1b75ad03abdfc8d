/*
 * Confirms deletion of the media items selected on ThumbnailPage. It deletes each file, drops it
 * from the page's list on success and shows a toast for each outcome. It then clears the
 * selection, posts message 54 and closes the dialog.
 */
package unnamed;

import android.view.View;

import java.io.File;
import java.util.ArrayList;

final class DeleteDialogListener implements ExitDialogListener {
    final ThumbnailPage page;
    final ExitDialog exitDialog;

    DeleteDialogListener(ThumbnailPage page, ExitDialog exitDialog) {
        this.page = page;
        this.exitDialog = exitDialog;
    }

    @Override
    public final void cancelListener(View view) {
        exitDialog.cancel();
    }

    @Override
    public final void okListener(View view) {
        for (MediaItem media : (ArrayList<MediaItem>) ThumbnailPage.selectedBeans) {
            media.selected = false;
            File file = new File(media.path);
            AppUtils.deleteFile(media.path);
            // Success is judged by the file no longer existing afterwards, not by any result from
            // deleteFile.
            if (!file.exists()) {
                AppUtils.showShortToast(page.activity, "删除成功！");
                page.beanList.remove(media);
                // Going back happens inside the loop as soon as the list is empty, and any
                // remaining selected items are still processed.
                if (page.beanList.size() == 0) {
                    page.activity.onBackPressed();
                }
            } else {
                AppUtils.showShortToast(page.activity, "删除失败！");
            }
        }
        ThumbnailPage.selectedBeans.clear();
        page.activity.updateUIHandler.sendEmptyMessage(54);
        exitDialog.cancel();
    }
}
