/*
 * Handles the three target buttons of the share dialog that PlayPage opens for a local image. It
 * builds a send intent carrying the file as a file URI with JPEG type and lists the installed
 * activities that can take it. The clicked button's id decides which package, and for two of the
 * buttons which activity, to look for. On a match the intent is made explicit and started, and the
 * dialog closes; otherwise a toast says the app is not installed and the dialog stays open.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.ixvelor.android.globaleyes.R;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * 功能描述: 分享监听
 */
final class ShareDialogListener
  implements ShareListener
{
  final PlayPage page;
  final File file;
  final ShareDialog dialog;

  ShareDialogListener(PlayPage page, File file, ShareDialog dialog)
  {
    this.page = page;
    this.file = file;
    this.dialog = dialog;
  }
 
  @Override
  public final void onClick(View view)
  {
	//创建一个将被传递给另一个应用程序的消息描述 
    Intent intent = new Intent("android.intent.action.SEND");
    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(this.file));
    intent.setType("image/jpeg");
  	//检查所有能处理该Intent的activity  
    List<ResolveInfo> resolveInfos = this.page.activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    // The first two buttons need both the package and a specific activity name to match; they
    // differ only in which activity they look for.
    if (view.getId() == R.id.share_item1)
    {
      Iterator<ResolveInfo> iterator = resolveInfos.iterator();
      ResolveInfo resolveInfo = null;
      while (iterator.hasNext())
      {
        ResolveInfo candidate = iterator.next();
        String packageName = candidate.activityInfo.applicationInfo.packageName;
        String activityName = candidate.activityInfo.name;
        if ("com.tencent.mm".equals(packageName) && "com.tencent.mm.ui.tools.ShareImgUI".equals(activityName))
        {
          resolveInfo = candidate;
          // The first matching entry in the query order wins.
          break;
        }
      }
      if (resolveInfo == null)
      {
    	  AppUtils.showShortToast(this.page.context, "您还没有安装微信客户端，不能分享哦");
      }
      else
      {
        // Setting the class makes the intent explicit, so it goes straight to the chosen activity.
        intent.setClassName("com.tencent.mm", resolveInfo.activityInfo.name);
        this.page.activity.startActivity(intent);
        this.dialog.cancel();
      }
    }
    if (view.getId() == R.id.share_item2)
    {
      Iterator<ResolveInfo> iterator = resolveInfos.iterator();
      ResolveInfo resolveInfo = null;
      while (iterator.hasNext())
      {
        ResolveInfo candidate = iterator.next();
        String packageName = candidate.activityInfo.applicationInfo.packageName;
        String activityName = candidate.activityInfo.name;
        if ("com.tencent.mm".equals(packageName) && "com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(activityName))
        {
          resolveInfo = candidate;
          break;
        }
      }
      if (resolveInfo == null)
      {
    	AppUtils.showShortToast(this.page.context, "您还没有安装微信客户端，不能分享哦");
      }
      else
      {
        intent.setClassName("com.tencent.mm", resolveInfo.activityInfo.name);
        this.page.activity.startActivity(intent);
        this.dialog.cancel();
      }
    }
    // The third button accepts any activity of its package and takes the first one listed.
    if (view.getId() == R.id.share_item3)
    {
      Iterator<ResolveInfo> iterator = resolveInfos.iterator();
      ResolveInfo resolveInfo = null;
      while (iterator.hasNext())
      {
        ResolveInfo candidate = iterator.next();
        if ("com.sina.weibo".equals(candidate.activityInfo.applicationInfo.packageName))
        {
          resolveInfo = candidate;
          break;
        }
      }
      if (resolveInfo == null)
      {
    	AppUtils.showShortToast(this.page.context, "您还没有安装微博客户端，不能分享哦");
      }
      else
      {
        intent.setClassName("com.sina.weibo", resolveInfo.activityInfo.name);
        this.page.activity.startActivity(intent);
        this.dialog.cancel();
      }
    }
  }
}
