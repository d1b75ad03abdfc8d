/*
 * Handles the two buttons of the confirmation dialog that PlayPage.onClick opens for the shown
 * media. Cancel only closes the dialog. Confirm deletes the file and, for a video, its
 * extension-less thumbnail, then removes the item from the page's list, steps currentIndex back
 * and posts message 21 so the pager is rebuilt. When the list becomes empty, it deletes the media
 * directory, and its parent if that is now empty, and leaves the page. Otherwise it asks the
 * activity's scanner to scan the page's media path again.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import java.io.File;

/**
 * 功能描述: 删除监听
 */
final class MediaDeleteListener
  implements ExitDialogListener
{
  final PlayPage page;
  final MediaItem mediaItem;
  final ExitDialog dialog;

  MediaDeleteListener(PlayPage page, MediaItem mediaItem, ExitDialog dialog)
  {
    this.page = page;
    this.mediaItem = mediaItem;
    this.dialog = dialog;
  }

  /**
   * 功能描述:取消操作
   */
  @Override
  public final void cancelListener(View view)
  {
	this.dialog.cancel();
  }

  /**
   * 功能描述:删除函数
   */
  @Override
  public final void okListener(View view)
  {
    File mediaFile = new File(this.mediaItem.path);
    // When the file is already gone nothing happens, and the dialog is not even closed.
    if (mediaFile.exists())
    {
      if (this.mediaItem.isImage)
      {
    	mediaFile.delete();
      }
      else
      {
    	mediaFile.delete();
    	// The thumbnail path is the video path cut at its last dot; for example, /m/clip.mp4 gives
    	// /m/clip. The path must contain a dot, or substring throws.
    	String str = this.mediaItem.path.substring(0, this.mediaItem.path.lastIndexOf("."));
        File thumbFile = new File(str);
        if (thumbFile.exists())
        {
          thumbFile.delete();
        }
      }
      // Success is judged by whether the file still exists, not by delete's return value.
      if (!mediaFile.exists())
      {
        AppUtils.showShortToast(this.page.activity, "删除成功！");
        this.page.items.remove(this.mediaItem);
        this.page.mediaAdapter.notifyDataSetChanged();
        // A step back from 0 gives -1, which handleMessage case 21 treats as out of range and
        // resolves through the pager's current page.
        this.page.currentIndex += -1;
        Message msg = Message.obtain();
        msg.what = 21;
        this.page.activity.updateUIHandler.sendMessage(msg);
        if (this.page.items.size() == 0)
        {
          File mediafile = new File(this.page.mediaItem.path);
          String mPath = mediafile.getParent();
          File mPathFile = new File(mPath);
          
          AppUtils.deleteDirectory(this.page.mediaItem.path);
          if (mPathFile.listFiles().length == 0)
          {
            AppUtils.deleteDirectory(mPath);
            // The base folders are re-created after the empty parent has been removed.
            AppUtils.ensureDirectory(UserSession.mediaDir + File.separator + ServerSettings.userName);
            AppUtils.ensureDirectory(UserSession.rootDir);
            AppUtils.ensureDirectory(UserSession.saveDir + File.separator + ServerSettings.userName);
          }
          this.page.activity.updateUIHandler.sendEmptyMessage(23);
          this.page.activity.onBackPressed();
        } 
        else 
        {
          this.page.activity.mediaSourceScannerAction.scan(this.page, this.page.mediaItem.path);
        }
      } 
      else 
      {
    	AppUtils.showShortToast(this.page.activity, "删除失败！");
      }
      this.dialog.cancel();
    }
  }
}
