/*
 * Shares a fixed download message through one of three target apps, chosen by the tapped button of
 * the dialog from SettingsPage.showShareDialog. For the tapped id it builds a plain-text SEND
 * intent and asks PackageManager for the activities that can handle it. It then picks the first
 * activity whose package name equals that button's literal. When a match exists, the intent is
 * aimed at that activity and the dialog closes; otherwise a toast appears and the dialog stays
 * open.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.ixvelor.android.globaleyes.R;

import java.util.Iterator;

final class ShareDialogListener2 implements ShareListener {
    final SettingsPage settingsPage;
    final ShareDialog dialog;

    ShareDialogListener2(SettingsPage settingsPage, ShareDialog dialog) {
        this.settingsPage = settingsPage;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // One intent serves all branches. Only the branch whose id matches adds text and a target;
        // a click on any other view does nothing.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        if (view.getId() == R.id.share_item1) {
            intent.putExtra("android.intent.extra.TEXT", "手机看店，随时查看店铺视频。客户端下载地址：http://download.example/app");
            Iterator iterator = this.settingsPage.activity.getPackageManager().queryIntentActivities(intent, 65536).iterator();

            ResolveInfo info;
            // The loop leaves info null when the list runs out, so a non-null info after it is the
            // matching entry.
            while (true) {
                if (!iterator.hasNext()) {
                    info = null;
                    break;
                }
                if ("com.tencent.mm".equals((info = (ResolveInfo) iterator.next()).activityInfo.applicationInfo.packageName)) {
                    break;
                }
            }
            if (info == null) {
                AppUtils.showShortToast(this.settingsPage.context, "您还没有安装微信客户端，不能分享哦");
                return;
            }

            // Naming the class pins the intent to the found activity, so the system chooser does
            // not appear.
            intent.setClassName("com.tencent.mm", info.activityInfo.name);
            this.settingsPage.activity.startActivity(intent);
            this.dialog.cancel();
        }

        // Second target: the same scan and launch with a longer message and a different package.
        if (view.getId() == R.id.share_item3) {
            intent.putExtra("android.intent.extra.TEXT", "手机看店，随时查看店铺视频。客户端下载地址：http://download.example/app。欢迎扫描二维码使用手机看店客户端，更多信息请访问http://info.example/");
            Iterator iterator = this.settingsPage.activity.getPackageManager().queryIntentActivities(intent, 65536).iterator();

            ResolveInfo info;
            while (true) {
                if (!iterator.hasNext()) {
                    info = null;
                    break;
                }
                if ("com.sina.weibo".equals((info = (ResolveInfo) iterator.next()).activityInfo.applicationInfo.packageName)) {
                    break;
                }
            }
            if (info == null) {
                AppUtils.showShortToast(this.settingsPage.context, "您还没有安装微博客户端，不能分享哦");
                return;
            }

            intent.setClassName("com.sina.weibo", info.activityInfo.name);
            this.settingsPage.activity.startActivity(intent);
            this.dialog.cancel();
        }

        // Third target: the same steps again, with its own toast when no matching package is
        // found.
        if (view.getId() == R.id.share_item4) {
            intent.putExtra("android.intent.extra.TEXT", "手机看店，随时查看店铺视频。客户端下载地址：http://download.example/app");
            Iterator iterator = this.settingsPage.activity.getPackageManager().queryIntentActivities(intent, 65536).iterator();

            ResolveInfo info;
            while (true) {
                if (!iterator.hasNext()) {
                    info = null;
                    break;
                }
                if ("com.android.mms".equals((info = (ResolveInfo) iterator.next()).activityInfo.applicationInfo.packageName)) {
                    break;
                }
            }
            if (info == null) {
                AppUtils.showShortToast(this.settingsPage.context, "暂不支持该功能");
                return;
            }

            intent.setClassName("com.android.mms", info.activityInfo.name);
            this.settingsPage.activity.startActivity(intent);
            this.dialog.cancel();
        }

    }
}
