/*
 * Shows the media files of one folder as a grid. In browse mode a tapped item opens in PlayPage;
 * in manage mode items are selected for deletion. The right title text is the mode flag: "管理"
 * means browse, anything else means manage. setFolder and createView must run before enter, which
 * shows a progress dialog and starts a scan. finishProgress sorts and numbers the results and
 * posts code 21, after which handleMessage restores earlier selections and fills the adapter.
 * Selections live in the static selectedBeans, shared by every instance, and are cleared by the
 * left title, by back and by leaving manage mode.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivex.android.play.BasePlayerActivity;
import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;
import com.ixvelor.android.globaleyes.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class ThumbnailPage extends BasePlayerActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ProgressListener {
    GridView thumbnailGrid;
    TextView leftTitle;
    TextView centerTitle;
    TextView rightTitle;
    ThumbnailAdapter thumbnailAdapter;
    /**
     * Scan results in sorted order. Grid positions index into this list.
     */
    ArrayList beanList = new ArrayList();
    CustomProgressDialog progressDialog;
    String folderName;
    /**
     * Order applied to each scan result before its items are numbered.
     */
    Comparator beanComparator = new NameDescComparator(this);
    /**
     * Static, so a selection outlives the page. Code 21 re-marks matching items after a rescan.
     */
    static ArrayList selectedBeans = new ArrayList();
    LinearLayout deleteLayout;
    ImageView deleteIcon;
    TextView deleteText;
    RelativeLayout titleLayout;
    /**
     * Folder given by setFolder. enter scans its scanPath, and PlayPage receives it on a tap.
     */
    MediaItem currentFolder;

    public ThumbnailPage(final BaseBusinessActivity context) {
        super(context);
    }

    /**
     * Same steps as the first createView call.
     */
    private View buildView(Activity v, int message) {
        if (this.view == null) {
            this.view = this.activity.changeTheme.inflateLayout(this.activity, "thumbnail_page");
            this.titleLayout = (RelativeLayout) this.view.findViewById(this.activity.changeTheme.getResourceId("common_title", "id"));
            this.leftTitle = (TextView) this.view.findViewById(this.activity.changeTheme.getResourceId("common_title_left_txt", "id"));
            this.centerTitle = (TextView) this.view.findViewById(this.activity.changeTheme.getResourceId("common_title_center_txt", "id"));
            this.rightTitle = (TextView) this.view.findViewById(this.activity.changeTheme.getResourceId("common_title_right_txt", "id"));
            this.centerTitle.setText(this.activity.changeTheme.getString(this.activity.changeTheme.getResourceId("show_res", "string")));
            this.titleLayout.setBackgroundDrawable(this.activity.changeTheme.getDrawable(this.activity.changeTheme.getResourceId("head_bg", "drawable")));
            this.leftTitle.setBackgroundDrawable(this.activity.changeTheme.getDrawable(this.activity.changeTheme.getResourceId("common_title_head_back_btn", "drawable")));
            this.rightTitle.setBackgroundDrawable(this.activity.changeTheme.getDrawable(this.activity.changeTheme.getResourceId("common_title_head_btn", "drawable")));
            this.rightTitle.setText("管理");
            this.deleteLayout = (LinearLayout) this.view.findViewById(this.activity.changeTheme.getResourceId("thumbnail_bottom_delete_layout", "id"));
            this.deleteIcon = (ImageView) this.view.findViewById(this.activity.changeTheme.getResourceId("thumbnail_bottom_delete_img", "id"));
            this.deleteText = (TextView) this.view.findViewById(this.activity.changeTheme.getResourceId("thumbnail_bottom_delete_txt", "id"));
            this.thumbnailGrid = (GridView) this.view.findViewById(this.activity.changeTheme.getResourceId("thumbnail_grid", "id"));
            this.thumbnailAdapter = new ThumbnailAdapter(this.activity);
            this.thumbnailGrid.setAdapter(this.thumbnailAdapter);
            this.thumbnailGrid.setOnItemClickListener(this);
            this.leftTitle.setOnClickListener(this);
            this.rightTitle.setOnClickListener(this);
            this.deleteIcon.setOnClickListener(this);
            this.deleteText.setOnClickListener(this);
        }
        return this.view;
    }

    @Override
    protected final void onPlayerEvent(final int n, final int n2) {
    }

    @Override
    public final void handleMessage(int what, Bundle bundle) {
        switch (what) {
            // Scan results are ready: close the dialog, restore selection flags, then hand the
            // list to the adapter.
            case 21:
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                    this.progressDialog = null;
                }
                // A rescan yields new objects, so selection is carried over by file name. For
                // example, an item named "a.jpg" is marked selected when selectedBeans holds any
                // item with that name. The entries in selectedBeans themselves are not replaced.
                if (selectedBeans.size() != 0 || selectedBeans != null) {
                    Logger2.log("hss", selectedBeans.size() + "thumbnailPage.size()" + "====enter-----");
                    for (MediaItem bean1 : (ArrayList<MediaItem>) selectedBeans) {
                        Logger2.log("hss", bean1.fileName + "bean1.fileName");
                        for (MediaItem bean2 : (ArrayList<MediaItem>) this.beanList) {
                            Logger2.log("hss", bean2.fileName + "bean2.fileName");
                            if (bean1.fileName.equals(bean2.fileName)) {
                                bean2.selected = true;
                            }
                        }
                    }
                }
                // The adapter gets the list only after the flags are restored, so the first draw
                // already shows them.
                this.thumbnailAdapter.setItems(this.beanList);
                this.thumbnailAdapter.notifyDataSetChanged();
                break;
            case 23:
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                    this.progressDialog = null;
                }
                // Code 23 closes the dialog and leaves the page.
                this.activity.onBackPressed();
                break;
            case 51:
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                    this.progressDialog = null;
                }
                this.thumbnailAdapter.notifyDataSetChanged();
                break;
            case 53:
                this.thumbnailAdapter.notifyDataSetChanged();
                // The title follows the mode: the folder name in browse mode, otherwise the count,
                // e.g. "已选择3个" for three selected items.
                if (this.rightTitle.getText().toString().equals("管理")) {
                    this.centerTitle.setText(this.folderName);
                } else {
                    this.centerTitle.setText("已选择" + ThumbnailPage.selectedBeans.size() + "个");
                }
                break;
            case 54:
                this.thumbnailAdapter.notifyDataSetChanged();
                if (this.rightTitle.getText().toString().equals("管理")) {
                    this.centerTitle.setText(this.folderName);
                } else {
                    this.centerTitle.setText("已选择" + ThumbnailPage.selectedBeans.size() + "个");
                }
                // Queued after the refresh, so the page leaves through case 23 once the title is
                // updated.
                this.activity.updateUIHandler.sendEmptyMessage(23);
                break;
        }
    }

    @Override
    protected final void onFrameBitmap(final int n, final int[] array, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7) {
    }

    @Override
    public final int enter(PageEvent event) {
        // In browse mode the title shows the folder name given by setFolder.
        if (this.rightTitle.getText().toString().equals("管理")) {
            this.centerTitle.setText(this.folderName);
        }
        if (this.progressDialog == null) {
            // The dialog is created once and reused on later entries. Cases 21, 23 and 51 dismiss
            // it and clear the field.
            this.progressDialog = CustomProgressDialog.showProgress(this.context);
        }
        this.progressDialog.show();
        // currentFolder must have been set by setFolder. This page is the listener, so results
        // arrive in finishProgress and errorProgress.
        this.activity.mediaSourceScannerAction.scan(this, this.currentFolder.scanPath);
        return 0;
    }

    @Override
    public final View createView(Object activity, int message) {
        // Widget lookups and listeners are wired only once. The page starts in browse mode because
        // the right title is set to "管理".
        if (this.view == null) {
            this.view = this.activity.changeTheme.inflateLayout(this.activity, "thumbnail_page");
            this.titleLayout = (RelativeLayout) this.view.findViewById(this.activity.changeTheme.getResourceId("common_title", "id"));
            this.leftTitle = (TextView) this.view.findViewById(this.activity.changeTheme.getResourceId("common_title_left_txt", "id"));
            this.centerTitle = (TextView) this.view.findViewById(this.activity.changeTheme.getResourceId("common_title_center_txt", "id"));
            this.rightTitle = (TextView) this.view.findViewById(this.activity.changeTheme.getResourceId("common_title_right_txt", "id"));
            this.centerTitle.setText(this.activity.changeTheme.getString(this.activity.changeTheme.getResourceId("show_res", "string")));
            this.titleLayout.setBackgroundDrawable(this.activity.changeTheme.getDrawable(this.activity.changeTheme.getResourceId("head_bg", "drawable")));
            this.leftTitle.setBackgroundDrawable(this.activity.changeTheme.getDrawable(this.activity.changeTheme.getResourceId("common_title_head_back_btn", "drawable")));
            this.rightTitle.setBackgroundDrawable(this.activity.changeTheme.getDrawable(this.activity.changeTheme.getResourceId("common_title_head_btn", "drawable")));
            this.rightTitle.setText("管理");
            this.deleteLayout = (LinearLayout) this.view.findViewById(this.activity.changeTheme.getResourceId("thumbnail_bottom_delete_layout", "id"));
            this.deleteIcon = (ImageView) this.view.findViewById(this.activity.changeTheme.getResourceId("thumbnail_bottom_delete_img", "id"));
            this.deleteText = (TextView) this.view.findViewById(this.activity.changeTheme.getResourceId("thumbnail_bottom_delete_txt", "id"));
            this.thumbnailGrid = (GridView) this.view.findViewById(this.activity.changeTheme.getResourceId("thumbnail_grid", "id"));
            this.thumbnailAdapter = new ThumbnailAdapter(this.activity);
            this.thumbnailGrid.setAdapter(this.thumbnailAdapter);
            this.thumbnailGrid.setOnItemClickListener(this);
            this.leftTitle.setOnClickListener(this);
            this.rightTitle.setOnClickListener(this);
            this.deleteIcon.setOnClickListener(this);
            this.deleteText.setOnClickListener(this);
        }
        return this.view;
    }

    /**
     * Must be called before enter, which reads currentFolder.scanPath. folderName becomes the
     * browse-mode title.
     */
    public final void setFolder(final MediaItem currentFolder, final String folderName) {
        this.currentFolder = currentFolder;
        this.folderName = folderName;
    }

    @Override
    public final void onClick(final View v) {
        if (v == this.leftTitle) {
            // Leaving by the left title clears every selection flag and the shared list, refreshes
            // the grid with code 51, then goes back.
            if (ThumbnailPage.selectedBeans.size() != 0 || ThumbnailPage.selectedBeans != null) {
                for (final MediaItem bean : (ArrayList<MediaItem>) ThumbnailPage.selectedBeans) {
                    bean.selected = false;
                }
                ThumbnailPage.selectedBeans.clear();
                this.activity.updateUIHandler.sendEmptyMessage(51);
            }
            this.activity.onBackPressed();
            return;
        }
        if (v == this.rightTitle) {
            // Switching to manage mode shows check boxes and the delete bar and starts the count
            // at zero. Switching back restores the folder title, clears all selections and hides
            // both again.
            if (this.rightTitle.getText().equals("管理")) {
                this.centerTitle.setText("已选择0个");
                this.rightTitle.setText("取消");
                this.rightTitle.setBackgroundDrawable(this.activity.changeTheme.getDrawable(this.activity.changeTheme.getResourceId("common_title_complete_btn_bg", "drawable")));
                this.thumbnailAdapter.showChecks = true;
                this.deleteLayout.setVisibility(View.VISIBLE);
            } else {
                this.rightTitle.setText("管理");
                this.rightTitle.setBackgroundDrawable(this.activity.changeTheme.getDrawable(this.activity.changeTheme.getResourceId("common_title_head_btn", "drawable")));
                this.centerTitle.setText(this.folderName);
                if (ThumbnailPage.selectedBeans.size() != 0 || ThumbnailPage.selectedBeans != null) {
                    for (final MediaItem bean : (ArrayList<MediaItem>) ThumbnailPage.selectedBeans) {
                        bean.selected = false;
                    }
                    this.activity.updateUIHandler.sendEmptyMessage(38);
                    ThumbnailPage.selectedBeans.clear();
                }
                this.thumbnailAdapter.showChecks = false;
                this.deleteLayout.setVisibility(View.GONE);
            }
            // Both branches end with code 51, so the grid redraws with the new check state.
            this.activity.updateUIHandler.sendEmptyMessage(51);
            return;
        }
        if (v == this.deleteIcon || v == this.deleteText) {
            Logger2.log("hss", ThumbnailPage.selectedBeans.size() + "hashmpList");
            // Deletion waits for confirmation. DeleteDialogListener receives this page and the
            // dialog.
            final ExitDialog confirmDialog = new ExitDialog(this.activity, "是否删除选中的媒体资源", R.style.no_title_dialog);
            confirmDialog.setListener(new DeleteDialogListener(this, confirmDialog));
            confirmDialog.show();
            // Width is set after show(), to 80% of ScreenMetrics.screenWidth. For example, a width
            // of 1080 gives 864.
            final WindowManager.LayoutParams attributes = confirmDialog.getWindow().getAttributes();
            attributes.width = (int) (ScreenMetrics.screenWidth * 0.8);
            confirmDialog.getWindow().setAttributes(attributes);
        }
    }

    @Override
    public final void finishProgress(Object result) {
        // A null result posts nothing, so the progress dialog stays open until another message
        // closes it.
        if (result != null) {
            this.beanList.clear();
            final ArrayList list = (ArrayList) result;
            // Sorts the passed list in place before numbering it.
            Collections.sort(list, this.beanComparator);
            // Each item, image or not, gets the next 1-based index in sorted order. Three results
            // get indexes 1, 2 and 3, which equal grid position plus one.
            int n = 0;
            for (final MediaItem bean : (ArrayList<MediaItem>) list) {
                if (bean.isImage) {
                    ++n;
                    bean.index = n;
                    this.beanList.add(bean);
                } else {
                    ++n;
                    bean.index = n;
                    this.beanList.add(bean);
                }
            }
            final Message obtain = Message.obtain();
            obtain.what = 21;
            this.activity.updateUIHandler.sendMessage(obtain);
        }
    }

    @Override
    public final boolean handleBack() {
        // Back clears the shared selection, so the next visit starts with none selected.
        if (ThumbnailPage.selectedBeans.size() != 0 || ThumbnailPage.selectedBeans != null) {
            for (final MediaItem bean : (ArrayList<MediaItem>) ThumbnailPage.selectedBeans) {
                bean.selected = false;
            }
            ThumbnailPage.selectedBeans.clear();
            this.activity.updateUIHandler.sendEmptyMessage(51);
        }
        return super.handleBack();
    }

    @Override
    public final void errorProgress(final int errorCode, final String path) {
        // Native init is paired with nativeNoplayRelease on every branch below.
        this.nativeNoplayInit();
        // Strips the last extension: "/v/clip.mp4" becomes "/v/clip". A path with no dot makes
        // lastIndexOf return -1, and substring then throws.
        final String substring = path.substring(0, path.lastIndexOf("."));
        // A positive duration means the file can be played: a frame is grabbed into the
        // extensionless path unless that file already exists. Otherwise the media file itself is
        // deleted.
        if (this.nativeDuration(0, "file:" + path) > 0) {
            if (new File(substring).exists()) {
                this.nativeNoplayRelease();
            } else {
                this.nativeGrabImage(0, "file:" + path, "file:" + substring);
                this.nativeNoplayRelease();
            }
        } else {
            File file;
            if ((file = new File(path)).exists()) {
                file.delete();
            }
            this.nativeNoplayRelease();
        }
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View v, final int position, final long id) {
        Logger2.log("hss", this.rightTitle.getText().toString() + "thumbnailPgae:mTitleRight");
        // In browse mode the tapped item opens in PlayPage with the folder, its position, the
        // folder name and its file path.
        if (this.rightTitle.getText().toString().equals("管理")) {
            PlayPage playPage = new PlayPage(this.activity);
            playPage.setPlaybackArgs(this.currentFolder, position, folderName, ((MediaItem) this.beanList.get(position)).filePath);
            this.activity.changePage(playPage, 0);
        } else {
            // In manage mode a tap toggles the item's flag and its membership in selectedBeans.
            // Code 53 then refreshes the grid and the count in the title.
            if (((MediaItem) this.beanList.get(position)).selected) {
                ((MediaItem) this.beanList.get(position)).selected = false;
                selectedBeans.remove(this.beanList.get(position));
            } else {
                ((MediaItem) this.beanList.get(position)).selected = true;
                selectedBeans.add(this.beanList.get(position));
            }
            this.activity.updateUIHandler.sendEmptyMessage(53);
        }
    }

    @Override
    public final void createProgress() {
    }

    @Override
    public final void finishProgress(Object pa, int id) {
        return;
    }
}
