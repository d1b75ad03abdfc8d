/*
 * Shows business introduction images in a ViewPager and downloads them once into a local
 * directory. enter requests the business content for the current user. finishProgress stores the
 * reply's points list and posts 25. On 25, the page falls back to PreAcceptancePage2 when there is
 * no list, downloads every item's url into UserSession.businessImageDir when that directory is
 * missing or empty, or otherwise posts 28 straight away. Message 28, also posted by
 * DownloadCallback, loads every file in the directory, sorted by name, into the static drawables
 * list and refreshes the adapter. The enter button, shown on the last page, moves to
 * PreAcceptancePage2.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;
import com.ixvelor.android.globaleyes.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 业务介绍图片浏览页面
 *
 * @see TitledPage
 */
public final class PreAcceptancePage extends TitledPage implements View.OnClickListener, ProgressListener {
    /**
     * Replaced in full on each message 28, in the order of the sorted file names.
     */
    public static ArrayList drawables = new ArrayList();
    CustomProgressDialog progressDialog;
    /**
     * Stays null until a content reply arrives. PreAcceptanceScrollListener uses its size to find
     * the last page.
     */
    ArrayList businessList;
    TextView enterButton;
    private PreAcceptancePagerAdapter adapter;
    private ViewPager viewPager;
    private FileCopyTask imageDownloader;
    Comparator fileComparator = new FileNameComparator2(this);

    public PreAcceptancePage(BaseBusinessActivity activity) {
        super(activity);
    }

    @Override
    public final int enter(PageEvent event) {
        activity.getBusinessCtntUIAction.request(ServerSettings.userName, this);
        return 0;
    }

    @Override
    public final View createView(Activity context, int containerId) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.pre_acceptance_page, null);
        }
        // A new adapter and downloader are made on every createView, even when the cached view is
        // reused.
        adapter = new PreAcceptancePagerAdapter(activity);
        imageDownloader = new FileCopyTask(activity);
        initTitle();
        return view;
    }

    @Override
    public final View createView(Object context, int containerId) {
        return createView((Activity) context, containerId);
    }

    @Override
    protected final void initTitle() {
        enterButton = (TextView) view.findViewById(activity.changeTheme.getResourceId("enter_pre_acceptance", "id"));
        viewPager = (ViewPager) view.findViewById(R.id.pre_acceptance_img);
        viewPager.setAdapter(adapter);
        enterButton.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new PreAcceptanceScrollListener(this));
    }

    @Override
    public void handleMessage(int what, Bundle data) {
        switch (what) {
            case 25: {
                // A reply whose points list is null leads to a toast and the fallback page.
                if (businessList == null) {
                    AppUtils.showShortToast(activity, "暂无业务介绍");
                    PreAcceptancePage2 page = new PreAcceptancePage2(activity);
                    activity.changePage(page, -1);
                } else {
                    File imgDir = new File(UserSession.businessImageDir);
                    // Downloads only when the directory is absent or empty. Any existing file,
                    // even one left from an incomplete download, skips straight to loading. mkdir
                    // creates only the last path level.
                    if (!imgDir.exists() || imgDir.listFiles().length == 0) {
                        imgDir.mkdir();
                        String[] fileUrls = new String[businessList.size()];
                        for (int i = 0; i < businessList.size(); i++) {
                            Program event = (Program) businessList.get(i);
                            // URLs keep the list order; three Program items, for example, give a
                            // fileUrls array of length 3.
                            fileUrls[i] = event.url;
                        }
                        // Without a network only a toast is shown, and no images are loaded.
                        if (NetworkUtil.isNetworkAvailable(activity))
                            imageDownloader.downloadFiles(fileUrls, UserSession.businessImageDir, new DownloadCallback(this));
                        else
                            AppUtils.showShortToast(activity, "网络异常，请检查网络后重试");
                    } else {
                        Message msg = Message.obtain();
                        msg.what = 28;
                        activity.updateUIHandler.sendMessage(msg);
                    }
                }
                break;
            }
            case 30: {
                boolean show = data.getBoolean("progress");
                if (show) {
                    if (progressDialog == null) {
                        progressDialog = CustomProgressDialog.showProgress(context);
                    }
                    progressDialog.show();
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
                break;
            }
            case 28: {
                File imgDir = new File(UserSession.businessImageDir);
                File[] fileList = imgDir.listFiles();
                // An empty directory leaves drawables and the pager as they were.
                if (fileList.length != 0) {
                    List files = new ArrayList();
                    for (File file : fileList) {
                        files.add(file);
                    }
                    // Sorting by file name fixes the page order, so a.jpg is shown before b.jpg.
                    Collections.sort(files, fileComparator);
                    drawables.clear();
                    for (int i = 0; i < files.size(); i++) {
                        File file = (File) files.get(i);
                        Drawable drawable = Drawable.createFromPath(file.getAbsolutePath());
                        drawables.add(drawable);
                    }
                    // Tells the pager that the drawables list changed, after it has been fully
                    // rebuilt.
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public void createProgress() {
        AppUtils.sendProgressMessage(activity, true);
    }

    @Override
    public void errorProgress(int errorCode, String errorMsgId) {
        AppUtils.sendProgressMessage(activity, false);
    }

    @Override
    public void finishProgress(Object entity) {
        AppUtils.sendProgressMessage(activity, false);
        if (entity != null) {
            // The entity is cast to Path; its points list becomes businessList.
            Path result = (Path) entity;
            businessList = result.points;
            Message msg = Message.obtain();
            msg.what = 25;
            activity.updateUIHandler.sendMessage(msg);
        }
    }

    @Override
    public void finishProgress(Object entity, int responseCount) {
        // A counted response only hides the progress indicator.
        AppUtils.sendProgressMessage(activity, false);
    }

    @Override
    public void onClick(View v) {
        // Leaves for PreAcceptancePage2; the button is visible only on the last page.
        if (v == enterButton) {
            PreAcceptancePage2 page = new PreAcceptancePage2(activity);
            activity.changePage(page, -1);
        }
    }
}
