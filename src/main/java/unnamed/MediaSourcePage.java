/*
 * Scans one of three per-user media folders (capture, alarm or download) into a list, shows a
 * progress dialog while the scan runs, and opens a folder's thumbnails when a row is tapped. A
 * scan starts from enter, from a radio-button change or from message 38, and each path calls
 * mediaSourceScannerDirAction.scanDirectory with this page as the listener. The two-argument
 * finishProgress copies the result into sourceList and posts message 21, and handleMessage(21)
 * then closes the dialog and hands the list to the adapter. The field activity.mediaTag is set in
 * onItemClick and read on re-entry to choose which folder to rescan. createView must run before
 * handleMessage because it builds the adapter.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;
import com.ixvelor.android.globaleyes.R;

import java.util.ArrayList;

public final class MediaSourcePage
  extends TitledPage
  implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, ProgressListener
{
  RadioGroup sourceRadioGroup;
  RadioButton cutRadioButton;
  RadioButton downloadRadioButton;
  RadioButton alarmRadioButton;
  ListView sourceListView;
  MediaSourceAdapter adapter;
  CustomProgressDialog customProgressDialog;
  /**
   * The page's own list, given to the adapter by reference; finishProgress refills it in place
   * rather than keeping the scanner's list.
   */
  ArrayList sourceList = new ArrayList();
  boolean pending = false;

  public MediaSourcePage(BaseBusinessActivity paramContext)
  {
    super(paramContext);
  }

  private void broadcastMediaMounted()
  {
    Intent localIntent = new Intent();
    localIntent.setAction("android.intent.action.MEDIA_MOUNTED");
    localIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
    this.activity.sendBroadcast(localIntent);
  }
  /**
   * Only finishProgress(Object, int) responds to the scanner; this method, errorProgress and the
   * one-argument finishProgress do nothing.
   */
  public final void createProgress()
  {
  }

  public final void errorProgress(int paramInt, String paramString)
  {
  }

  public final void finishProgress(Object paramObject)
  {
  }

  public final void finishProgress(Object paramObject, int paramInt)
  {
    // A null result is ignored: sourceList keeps its old contents and no message is posted.
    if (paramObject != null) {
      this.sourceList.clear();
      // The result must be an ArrayList or the cast throws; clearing and refilling keeps the same
      // list instance the adapter already holds.
      ArrayList localArrayList = (ArrayList)paramObject;
      this.sourceList.addAll(localArrayList);
      // The adapter is not touched here; message 21 through the activity's updateUIHandler makes
      // handleMessage do the view work.
      Message localMessage = Message.obtain();
      localMessage.what = 21;
      this.activity.updateUIHandler.sendMessage(localMessage);
    }
  }

  public final int enter(PageEvent paramPageEvent)
  {
    // Rescans whenever the page is entered. mediaTag picks the folder the user last opened (1
    // capture, 2 alarm, 3 download); any other value shows the dialog but starts no scan.
    super.enter(paramPageEvent);
    
    // An open dialog is reused; handleMessage nulls it on dismissal, so each scan after a finished
    // one builds a new dialog.
    if (customProgressDialog == null) {
    	customProgressDialog = CustomProgressDialog.showProgress(this.context);
    }
    customProgressDialog.show();
    
    if (this.activity.mediaTag == 1)
    	this.activity.mediaSourceScannerDirAction.scanDirectory(this, UserSession.captureDir + "/" + ServerSettings.userName);
    else if (this.activity.mediaTag == 2)
        this.activity.mediaSourceScannerDirAction.scanDirectory(this, UserSession.alarmDir + "/" + ServerSettings.userName);
    else if (this.activity.mediaTag == 3)
        this.activity.mediaSourceScannerDirAction.scanDirectory(this, UserSession.downloadDir + "/" + ServerSettings.userName);
    
    return 0;
  }

  public final void handleMessage(int paramInt, Bundle paramBundle)
  {
    super.handleMessage(paramInt, paramBundle);
    switch (paramInt)
    {
    case 21:
	      // Nulling after dismiss is what lets the next scan create a new dialog instead of
	      // reshowing a dismissed one.
	      if (customProgressDialog != null) {
	    	  customProgressDialog.dismiss();
	    	  customProgressDialog = null;
	      }
      
      
      // setItems receives sourceList itself, so the adapter and this page share one list.
      this.adapter.setItems(this.sourceList);
      this.adapter.reload();
      break;
    // Message 38 repeats enter's rescan using the current mediaTag, so the folder is the one last
    // opened from a row tap.
    case 38:
        if (customProgressDialog == null) {
        	customProgressDialog = CustomProgressDialog.showProgress(this.context);
        }
        customProgressDialog.show();
        
        if (this.activity.mediaTag == 1)
        	this.activity.mediaSourceScannerDirAction.scanDirectory(this, UserSession.captureDir + "/" + ServerSettings.userName);
        else if (this.activity.mediaTag == 2)
            this.activity.mediaSourceScannerDirAction.scanDirectory(this, UserSession.alarmDir + "/" + ServerSettings.userName);
        else if (this.activity.mediaTag == 3)
            this.activity.mediaSourceScannerDirAction.scanDirectory(this, UserSession.downloadDir + "/" + ServerSettings.userName);
        
    	break;
    // Message 23 is posted by onClick after edit mode flips; it only redraws rows so they reflect
    // adapter.editMode, without rescanning.
    case 23:
	      if (customProgressDialog != null) {
	    	  customProgressDialog.dismiss();
	    	  customProgressDialog = null;
	      }
      
      
      adapter.notifyDataSetChanged();
      break;
    }
  }

  public final int leave(PageEvent paramPageEvent) {
    return 0;
  }

  public final View createView(Activity paramActivity, int paramInt) {
    super.createView(paramActivity, paramInt);
    // The layout is inflated and the adapter built only once; later calls return the cached view
    // and skip initTitle.
    if (this.view == null) {
      this.view = this.activity.changeTheme.inflateLayout(this.activity, "media_resource_page");
      this.adapter = new MediaSourceAdapter(this.activity);
      initTitle();
    }

    return this.view;
  }

  /**
   * Bridge overload; an argument that is not an Activity throws ClassCastException.
   */
  public final View createView(Object paramObject, int paramInt) {
    return createView((Activity)paramObject, paramInt);
  }

  protected final void initTitle() {
    super.initTitle();

    leftTitleText
      .setText(
      this.activity.changeTheme.getString(this.activity.changeTheme.getResourceId("common_title_back", "string")));

    rightTitleText
      .setText(
      this.activity.changeTheme.getString(this.activity.changeTheme.getResourceId("media_source_manager", "string")));

    centerTitleText
      .setText(this.activity.changeTheme.getString(this.activity.changeTheme.getResourceId("main_layout_4", "string")));

    this.sourceRadioGroup = 
      ((RadioGroup)this.view
      .findViewById(this.activity.changeTheme.getResourceId("group", "id")));
    this.sourceRadioGroup.setOnCheckedChangeListener(this);

    this.rightTitleText.setOnClickListener(this);
    this.leftTitleText.setOnClickListener(this);

    this.sourceListView = 
      ((ListView)this.view
      .findViewById(this.activity.changeTheme.getResourceId("media_source_list", "id")));
    // The adapter must already exist here; createView builds it just before calling initTitle.
    this.sourceListView.setAdapter(this.adapter);
    this.sourceListView.setOnItemClickListener(this);
  }

  public final void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
	  
	    // The radio ids do not update activity.mediaTag, so a later enter rescans the folder
	    // chosen by the last row tap, not the checked button; an id outside the three cases shows
	    // the dialog but starts no scan.
	    if (customProgressDialog == null) {
	    	customProgressDialog = CustomProgressDialog.showProgress(this.context);
	    }
	    customProgressDialog.show();
    
    switch (paramInt)
    {
    case R.id.media_source_cut_rb:
      this.activity.mediaSourceScannerDirAction.scanDirectory(this, UserSession.captureDir + "/" + ServerSettings.userName);
      break;
    case R.id.media_source_dowload_rb:
      this.activity.mediaSourceScannerDirAction.scanDirectory(this, UserSession.downloadDir + "/" + ServerSettings.userName);
      break;
    case R.id.media_source_alarm_rb:
      this.activity.mediaSourceScannerDirAction.scanDirectory(this, UserSession.alarmDir + "/" + ServerSettings.userName);
      break;
    }
  }

  public final void onClick(View paramView)
  {
    if (paramView == this.rightTitleText) {
      // The mode is read from the visible text: edit mode ends only when the btn_text_cancel
      // string set below renders as this exact literal.
      if (this.rightTitleText.getText().equals("取消")) {
        this.rightTitleText.setBackgroundDrawable(
          this.activity.changeTheme
          .getDrawable(this.activity.changeTheme.getResourceId("common_title_head_btn", "drawable")));

        this.rightTitleText.setText(
          this.activity.changeTheme.getString(this.activity.changeTheme.getResourceId("media_source_manager", "string")));

        this.adapter.editMode = false;
      } else {
        this.rightTitleText.setBackgroundDrawable(
          this.activity.changeTheme
          .getDrawable(this.activity.changeTheme.getResourceId("common_title_complete_btn_bg", "drawable")));

        this.rightTitleText.setText(
          this.activity.changeTheme.getString(this.activity.changeTheme.getResourceId("btn_text_cancel", "string")));

        this.adapter.editMode = true;
      }
      this.activity.updateUIHandler.sendEmptyMessage(23);
    }
    // A separate if rather than else; the two title views are distinct, so at most one branch
    // runs.
    if (paramView == this.leftTitleText)
      this.activity.onBackPressed();
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    MediaItem localMediaItem = this.adapter.getMediaItem(paramInt);
   
    // Checks run in order and the first match wins; a path containing none of the three
    // directories leaves mediaTag unchanged. For example, a path under captureDir sets 1.
    if (localMediaItem.path.contains(UserSession.captureDir)){
    	this.activity.mediaTag = 1;
    }else if (localMediaItem.path.contains(UserSession.alarmDir)){
		this.activity.mediaTag = 2;
    }else if (localMediaItem.path.contains(UserSession.downloadDir)){
		this.activity.mediaTag = 3;
    }
    	
    
    ThumbnailPage localThumbnailPage = new ThumbnailPage(
      this.activity);
    // The folder's display name comes from adapter.itemNames at the same position, so itemNames
    // must stay parallel to the adapter's items.
    localThumbnailPage.setFolder(localMediaItem, 
      (String)this.adapter.itemNames.get(paramInt));
    this.activity.changePage(localThumbnailPage, 0);
  }
}
