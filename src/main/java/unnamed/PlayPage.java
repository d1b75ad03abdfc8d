/*
 * Shows a folder of media in a swipeable pager with a themed title bar, a position counter, a
 * share button for local images and a right button that deletes or saves the shown item. enter
 * hands this page and the current item's path to the activity's scanner.
 * finishProgress(Object,int) filters, numbers and stores a list result, then posts message 21.
 * handleMessage case 21 applies the swipe direction recorded by the page-change callbacks to
 * currentIndex, then refills the adapter and counter. items and currentIndex are shared with
 * MediaDeleteListener, and createView must run before enter because enter writes to titleText.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.beans.MediaShowViewPage;
import com.quavivex.android.play.BasePlayerActivity;
import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;
import com.ixvelor.android.globaleyes.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Serves as the pager's page-change listener, the click listener for the title bar and share
 * views, and a ProgressListener whose finishProgress and errorProgress callbacks are handled
 * below.
 */
public final class PlayPage extends BasePlayerActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, ProgressListener {

	TextView backButton;
	TextView rightButton;
	TextView titleText;
	TextView centerDownText;
	LinearLayout shareLayout;
	RelativeLayout titleLayout;
	TextView shareMediaText;
	String title;
	String subtitle;
	MediaItem mediaItem;
	/**
	 * Read when createView labels the right button, and checked again before sharing is offered.
	 */
	boolean isLocal = true;
	/**
	 * Filters used in finishProgress: images are kept only when showImages is true, and non-images
	 * only when showVideos is true.
	 */
	boolean showImages = true;
	boolean showVideos = true;
	MediaShowViewPage viewPager;//媒体播放 ViewPager。
	private FileCopyTask downloader;
	MediaPagerAdapter mediaAdapter;//媒体播放 MediaPagerAdapter 对象。
	/**
	 * Index into items of the shown media. When it is out of range, the pager's own current page
	 * is used instead.
	 */
	int currentIndex = -1;
	/**
	 * Direction flags set by onPageScrolled during a drag; handleMessage case 21 consumes them and
	 * then clears both.
	 */
	boolean scrollingNext = false;
	boolean scrollingPrev = false;//判断切换界面标志
	/**
	 * True only while the pager reports a drag, so onPageScrolled ignores offsets reported at
	 * other times.
	 */
	boolean isScrolling = false;//判断界面是否正在切换
	/**
	 * Offset in pixels from the previous onPageScrolled call, compared with the next one to infer
	 * direction.
	 */
	int lastScrollPos = -1;
	boolean unusedFlag = true;
	/**
	 * Created on the first save and reused; handleMessage case 28 dismisses it and resets it to
	 * null.
	 */
	CustomProgressDialog progressDialog;
	/**
	 * MediaItems shown by the pager; finishProgress replaces them and MediaDeleteListener removes
	 * from them.
	 */
	ArrayList items = new ArrayList();
	Comparator titleComparator = new MediaTitleComparator(this);

	public PlayPage(BaseBusinessActivity activity) {
		super(activity);
	}

	private View inflatePage(Activity host, int mode) {
		view = LayoutInflater.from(activity).inflate(
				R.layout.media_show_page, null);
		mediaAdapter = new MediaPagerAdapter(activity);

		titleLayout = (RelativeLayout) view.findViewById(activity.changeTheme.getResourceId("common_title_rl", "id"));
		backButton = (TextView) view.findViewById(activity.changeTheme.getResourceId("common_title_left_txt", "id"));
		titleText = (TextView) view.findViewById(activity.changeTheme.getResourceId("common_title_center_txt", "id"));
		rightButton = (TextView) view.findViewById(activity.changeTheme.getResourceId("common_title_right_txt", "id"));

		titleLayout.setBackgroundDrawable(activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("head_bg", "drawable")));
		backButton.setBackgroundDrawable(activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("common_title_head_back_btn", "drawable")));
		rightButton.setBackgroundDrawable(activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("common_title_head_btn", "drawable")));

		centerDownText = (TextView) view
				.findViewById(activity.changeTheme.getResourceId("common_title_center_down_txt", "id"));
		centerDownText.setVisibility(View.VISIBLE);
		centerDownText.setText("");
		shareLayout = (LinearLayout) view.findViewById(activity.changeTheme.getResourceId("share_view", "id"));
		backButton.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId("common_title_back", "string")));
		rightButton.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId("media_source_delete", "string")));
		rightButton.setOnClickListener(this);
		viewPager = (MediaShowViewPage) view.findViewById(R.id.medial_view_page);
		viewPager.setOnPageChangeListener(this);
		shareMediaText = (TextView) view.findViewById(activity.changeTheme.getResourceId("share_media", "id"));
		viewPager.setAdapter(mediaAdapter);
		if (isLocal)
		{
			rightButton.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId("media_source_delete", "string")));
		}
		else
		{
			rightButton.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId("save", "string")));
		}
		backButton.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		shareMediaText.setOnClickListener(this);
		downloader = new FileCopyTask(activity);
		return view;
	}
	
	/**
	 * Inflates the page, themes the title bar through resource names looked up at run time, wires
	 * the listeners and binds the adapter to the pager. The right button's label is chosen here
	 * from isLocal, so isLocal must already hold its final value.
	 */
	@Override
	public View createView(Object param, int mode) {
		view = LayoutInflater.from(activity).inflate(
				R.layout.media_show_page, null);
		mediaAdapter = new MediaPagerAdapter(activity);

		// 标题栏
		titleLayout = (RelativeLayout) view.findViewById(activity.changeTheme.getResourceId("common_title_rl", "id"));
		backButton = (TextView) view.findViewById(activity.changeTheme.getResourceId("common_title_left_txt", "id"));
		titleText = (TextView) view.findViewById(activity.changeTheme.getResourceId("common_title_center_txt", "id"));
		rightButton = (TextView) view.findViewById(activity.changeTheme.getResourceId("common_title_right_txt", "id"));
		
		titleLayout.setBackgroundDrawable(activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("head_bg", "drawable")));
		backButton.setBackgroundDrawable(activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("common_title_head_back_btn", "drawable")));
		rightButton.setBackgroundDrawable(activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("common_title_head_btn", "drawable")));
		
		centerDownText = (TextView) view
				.findViewById(activity.changeTheme.getResourceId("common_title_center_down_txt", "id"));
		centerDownText.setVisibility(View.VISIBLE);
		centerDownText.setText("");
		shareLayout = (LinearLayout) view.findViewById(activity.changeTheme.getResourceId("share_view", "id"));
		//设置“返回”按钮文本
		backButton.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId("common_title_back", "string")));
		//将 rightButton 组件显示文本设置为“删除”，并绑定事件监听器
		rightButton.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId("media_source_delete", "string")));
		// onClick routes this button by its displayed text, so the label set here decides which
		// action it performs.
		rightButton.setOnClickListener(this);
		viewPager = (MediaShowViewPage) view.findViewById(R.id.medial_view_page);
		viewPager.setOnPageChangeListener(this);
		shareMediaText = (TextView) view.findViewById(activity.changeTheme.getResourceId("share_media", "id"));
		//将适配器和 ViewPager 绑定。
		viewPager.setAdapter(mediaAdapter);
		//判断是否本地媒体
		if (isLocal)
		{
			// onClick compares the label with fixed literals, so these theme strings must match
			// those literals for delete or save to run.
			rightButton.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId("media_source_delete", "string")));
		} 
		else 
		{
			rightButton.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId("save", "string")));
		}
		backButton.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		shareMediaText.setOnClickListener(this);
		// A new copy task is created with each view; the save branch of onClick uses it.
		downloader = new FileCopyTask(activity);
		return view;
	}

	private void bindTitleViews() {
		titleLayout = (RelativeLayout) view.findViewById(activity.changeTheme.getResourceId("common_title_rl", "id"));
		backButton = (TextView) view.findViewById(activity.changeTheme.getResourceId("common_title_left_txt", "id"));
		titleText = (TextView) view.findViewById(activity.changeTheme.getResourceId("common_title_center_txt", "id"));
		rightButton = (TextView) view.findViewById(activity.changeTheme.getResourceId("common_title_right_txt", "id"));
		 
		titleLayout.setBackgroundDrawable(activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("head_bg", "drawable")));
		backButton.setBackgroundDrawable(activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("common_title_head_back_btn", "drawable")));
		rightButton.setBackgroundDrawable(activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("common_title_head_btn", "drawable")));

		centerDownText = (TextView) view
				.findViewById(activity.changeTheme.getResourceId("common_title_center_down_txt", "id"));
		centerDownText.setVisibility(View.VISIBLE);
		centerDownText.setText("");
		shareLayout = (LinearLayout) view.findViewById(activity.changeTheme.getResourceId("share_view", "id"));
		backButton.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId("common_title_back", "string")));
		rightButton.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId("media_source_delete", "string")));
		rightButton.setOnClickListener(this);
		viewPager = (MediaShowViewPage) view.findViewById(R.id.medial_view_page);
		viewPager.setOnPageChangeListener(this);
		shareMediaText = (TextView) view.findViewById(activity.changeTheme.getResourceId("share_media", "id"));
		viewPager.setAdapter(mediaAdapter);
		if (isLocal)
		{
			rightButton.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId("media_source_delete", "string")));
		}
		else 
		{
			rightButton.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId("save", "string")));
		}
		backButton.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		shareMediaText.setOnClickListener(this);
		downloader = new FileCopyTask(activity);
	}

	private void setMediaItem(MediaItem mediaItem) {
		this.mediaItem = mediaItem;
	}

	private void showShareDialog(File file) {
		ShareDialog dialog = new ShareDialog(activity,
				R.style.no_title_dialog);
		ShareDialog.setOutsideCancelable(false);
		dialog.setShareListener(new ShareDialogListener(this, file, dialog));
		dialog.show();
		WindowManager.LayoutParams layoutParams = dialog.getWindow()
				.getAttributes();
		layoutParams.width = (int) (ScreenMetrics.screenWidth * 0.90D);
		dialog.getWindow().setAttributes(layoutParams);
	}

	/**
	 * Uses subtitle when title is blank. It needs mediaItem set beforehand, for example by
	 * setPlaybackArgs, because it reads mediaItem.path.
	 */
	@Override
	public int enter(PageEvent event) {
		if (AppUtils2.isBlank(title) || title == null) {
			titleText.setText(subtitle);
		} else {
			titleText.setText(title);
		}
		// With a path, the scan is started with this page as its listener; without one, message 21
		// is posted so the page redraws from the items it already holds.
		if (AppUtils2.hasText(mediaItem.path)) {
			activity.mediaSourceScannerAction.scan(this, mediaItem.path);
		}else
		{
			Message msg = Message.obtain();
			msg.what = 21;
			activity.updateUIHandler.sendMessage(msg);
		}
		return 0;
	}

	@Override
	protected void onFrameBitmap(int id, int[] pixels, int width, int height,
			int x, int y, int flags, int reserved) {

	}

	@Override
	protected void onPlayerEvent(int what, int extra) {
		//没用到
	}

	/**
	 * Message 21 rebuilds the pager, counter and share button from items; message 28 closes the
	 * download progress dialog.
	 */
	@Override
	public void handleMessage(int what, Bundle data) {
		 switch (what) {
		    case 21://标题显示,用于show媒体 
		      MediaItem mediaItem = null;
		      if (this.items.isEmpty()) {//列表为空时清空显示
		        this.mediaAdapter.clearItems();
		        this.mediaAdapter.notifyDataSetChanged();
		        this.centerDownText.setText("");
		        this.shareLayout.setVisibility(View.GONE);
		        // Returning here matters: everything below reads items.get, which would throw on
		        // an empty list.
		        return;
		      }
		      if ((this.currentIndex >= 0) && (this.currentIndex < this.items.size())) {
		        //判断是否向右一页或向左一页的变量scrollingNext、scrollingPrev为true
		    	 //根据判断始终显示当前页媒体的信息
		    	 if ((this.scrollingNext) && (this.currentIndex < -1 + this.items.size())) {
		          // For example, with 5 items, currentIndex 2 and scrollingNext true, currentIndex
		          // becomes 3. A forward step from the last index is refused by the size-minus-one
		          // check.
		          this.currentIndex = (1 + this.currentIndex);
		          this.mediaAdapter.setCurrentPosition(this.currentIndex);
		          this.viewPager.setCurrentItem(this.currentIndex);
		          this.scrollingNext = false;
		          this.scrollingPrev = false;
		        }
		        // A backward step is not bounded: from 0 it yields -1, and the branch below then
		        // shows item 0.
		        if (this.scrollingPrev) {
		          this.currentIndex = (-1 + this.currentIndex);
		          this.mediaAdapter.setCurrentPosition(this.currentIndex);
		          this.viewPager.setCurrentItem(this.currentIndex);
		          this.scrollingNext = false;
		          this.scrollingPrev = false;
		        }
		        if (this.currentIndex == this.items.size()) {
		          mediaItem = (MediaItem)this.items.get(-1 + this.currentIndex);
		        }else if (this.currentIndex < 0) {
		          mediaItem = (MediaItem)this.items.get(0);
		        } else {
		          mediaItem = (MediaItem)this.items.get(this.currentIndex);
		        }
		        this.viewPager.setCurrentItem(this.currentIndex);
		      } else {//索引不在范围内时，取 ViewPager 当前显示页的媒体
		        // Out-of-range index, such as -1 after MediaDeleteListener steps back from 0: the
		        // pager's page is shown, and currentIndex is raised by one, so -1 becomes 0.
		        mediaItem = (MediaItem)this.items.get(this.viewPager.getCurrentItem());
		        this.currentIndex = (1 + this.currentIndex);
		      }
		      // Only a non-negative index reaches the adapter. The counter below shows the item's
		      // 1-based index from finishProgress over the list size, for example 3/5.
		      if (this.currentIndex >= 0) {//记录当前播放索引
		        this.mediaAdapter.setCurrentPosition(this.currentIndex);
		      }
		      //设置文件夹下当前图片位置/图片总数
		      this.centerDownText.setText(mediaItem.index + "/" + this.items.size());
		      // The adapter is emptied and refilled from items on every message 21, so deletions
		      // and rescans show up here.
		      this.mediaAdapter.clearItems();
		      this.mediaAdapter.addItems(this.items);//将扫描出的MediaItem添加到MediaPagerAdapter中
		      this.mediaAdapter.notifyDataSetChanged();// show出MediaPagerAdapter中的数据(MediaItem)
		      // Sharing is offered only for local images, the same test onClick applies before
		      // opening the share dialog.
		      if (!mediaItem.isImage || !this.isLocal)//判断item是否为本地图片
		      {
		       	this.shareLayout.setVisibility(View.GONE);//不显示“分享”按钮组件
		      } 
		      else //将“分享”按钮显示
		      {
		          this.shareLayout.setVisibility(View.VISIBLE);
		      }
		      return;
		    case 28://下载完成
		      if (this.progressDialog != null) {
		        this.progressDialog.dismiss();
		        // Nulling the field makes the next save create a fresh dialog.
		        this.progressDialog = null;
		      }
		      AppUtils.showShortToast(this.activity, "下载完成");
		      return;
		  }
	}

	/**
	 * Sets the item, starting index and titles that enter and handleMessage read; call it before
	 * enter.
	 */
	public void setPlaybackArgs(MediaItem mediaItem, int currentIndex, String title, String subtitle) {
		this.mediaItem = mediaItem;
		this.currentIndex = currentIndex;
		this.subtitle = subtitle;
		this.title = title;
	}

	public void setMediaList(MediaItem mediaItem, ArrayList items, String title, String subtitle, boolean isLocal, boolean showImages, boolean showVideos) {
		this.mediaItem = mediaItem;
		this.title = title;
		this.subtitle = subtitle;
		// The caller's entries are copied into the held list, replacing what was there, rather
		// than keeping the caller's list.
		this.items.clear();
		this.items.addAll(items);
		this.isLocal = false;
		this.showImages = true;
		this.showVideos = false;
	}
	
	public void setSingleMedia(MediaItem mediaItem, boolean isLocal, boolean showImages, boolean showVideos) {
		this.mediaItem = mediaItem;
		this.isLocal = false;
		this.showImages = true;
		this.showVideos = false;
	}

	@Override
	public void createProgress() {
		
	}

	/**
	 * Checks the file at path with the native player. A file with no positive duration is deleted;
	 * otherwise a frame is written as its thumbnail unless one exists. Each path through the
	 * method releases what nativeNoplayInit set up.
	 */
	@Override
	public void errorProgress(int code, String path) {
		this.nativeNoplayInit();
		// The thumbnail path is the path minus its extension; for example, /d/v.mp4 gives /d/v. A
		// path without a dot makes substring throw.
		String thumbPath = path.substring(0, path.lastIndexOf("."));
		// The native calls take a file: URI built from the plain path.
		if (nativeDuration(0, "file:" + path) <= 0) {
			File file2 = new File(path);
			if (file2.exists()) {
				file2.delete();
			}
			nativeNoplayRelease();
			return;
		}
		File file1 = new File(thumbPath);
		if (file1.exists()) {
			nativeNoplayRelease();
		} else {
			nativeGrabImage(0, "file:" + path, "file:" + thumbPath);
			nativeNoplayRelease();
		}
	}

	@Override
	public void finishProgress(Object result) {
		
	}
	
	@Override
	public void finishProgress(Object result, int code) {
		// A null result leaves items unchanged and posts nothing.
		if (result != null) {
	        this.items.clear();
	        ArrayList list = (ArrayList)result;
	        //按 sortKey 降序排序
	        Collections.sort(list, this.titleComparator);
	        // For example, sorted [image, video, image] with showImages true and showVideos false
	        // keeps the two images, numbered 1 and 2; skipped items get no index.
	        int i = 0;
	        Iterator<MediaItem> iterator = list.iterator();
	        while (true) {
	          // The loop ends only once the iterator is exhausted, and then posts message 21 so
	          // the pager redraws with the new list.
	          if (!(iterator.hasNext())) {
	            Message msg = Message.obtain();
	            msg.what = 21;//标题显示,用于show媒体 
	            activity.updateUIHandler.sendMessage(msg);
	            return;
	          }
	    	  MediaItem item = iterator.next();
	          if (item.isImage) {
	            if (this.showImages) {
	            	item.index = ++i;
	              // Each kept item gets the page title as its folder.
	              item.folder = this.title;
	              this.items.add(item);
	            }
	          }
	          else if (this.showVideos)
		      {
	        	item.index = ++i;
				item.folder = this.title;
				this.items.add(item);
			  }
	        }
	   }
	}
	
	/**
	 * Chooses a branch by comparing the clicked view with the fields set in createView.
	 */
	@Override
	public void onClick(View v) {
		//根据所点击的View作不同处理
		MediaItem m = null;
	    if (v == this.shareMediaText || v == this.shareLayout){
	      // Same choice as handleMessage: use currentIndex when it is in range, otherwise the
	      // pager's current page.
	      if ((this.currentIndex >= 0) && (this.currentIndex < this.items.size()))
	      {
	        m = (MediaItem)this.items.get(this.currentIndex);
	      }
	      else{
	         m = (MediaItem)this.items.get(this.viewPager.getCurrentItem());
	      }
	      if ((m.isImage) && (this.isLocal))//判断item是否为本地图片
	      {
	        File file = new File(m.path);
	        ShareDialog dialog = new ShareDialog(this.activity, R.style.no_title_dialog);
	        ShareDialog.setOutsideCancelable(false);
	        dialog.setShareListener(new ShareDialogListener(this, file, dialog));
	        dialog.show(); 
	        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
	        // The dialog is 90% of the screen width; for example, 1080 px gives 972.
	        layoutParams.width = (int)(0.9D * ScreenMetrics.screenWidth);
	        dialog.getWindow().setAttributes(layoutParams);
	      }
	    }
	    if (v == this.backButton)
	    {
	      this.activity.onBackPressed();
	    }
	    if (v == this.rightButton)
	    {
	      //判断rightButton的显示文本，即该对象对应的功能，作不同响应
	      if (this.rightButton.getText().equals("删除")){
	    	// This branch runs only when the label equals the literal delete text, which depends
	    	// on the theme string set in createView.
	    	if ((this.currentIndex >= 0) && (this.currentIndex < this.items.size()))	
	        {
	          m = (MediaItem)this.items.get(this.currentIndex);
	        } else {
	          m = (MediaItem)this.items.get(this.viewPager.getCurrentItem());
	        }
	        String kind = "张图片";
	        if (!m.isImage){
	          kind = "个视频";
	        }
	        // The prompt's wording differs for images and videos; MediaDeleteListener performs the
	        // deletion if it is confirmed.
	        ExitDialog dialog = new ExitDialog(this.activity, "是否删除这" + kind, R.style.no_title_dialog); 
	        dialog.setListener(new MediaDeleteListener(this, m, dialog));
	        dialog.show();
	        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
	        // The dialog is 80% of the screen width; for example, 1080 px gives 864.
	        lp.width = (int)(0.8D * ScreenMetrics.screenWidth);
	        dialog.getWindow().setAttributes(lp);
	      }
	      else if (this.rightButton.getText().equals("保存"))
	      {
	    	// The target folder is built from the page's mediaItem folder and is created before
	    	// anything is copied.
	    	String idPath = UserSession.saveDir + "/" + ServerSettings.userName + "/" + this.mediaItem.folder;
	   	    AppUtils.ensureDirectory(idPath);
	        // Falls back to the pager's page when currentIndex is out of range.
	        if ((this.currentIndex >= 0) && (this.currentIndex < this.items.size())) {
	          m = (MediaItem)this.items.get(this.currentIndex);
	        } else {
	          m = (MediaItem)this.items.get(this.viewPager.getCurrentItem());
	        }

	        String sourcePath = m.path;
	        // The stored name keeps everything from the last slash of the source path onward, so
	        // the source path must contain a slash or substring throws.
	        String storePath = idPath + "/" + sourcePath.substring(sourcePath.lastIndexOf("/"));
	        File file = new File(storePath);
	        // An existing target file is never overwritten; the user only gets a toast.
	        if (file.exists()){
	          AppUtils.showShortToast(this.activity, "该文件已经存在");
	        }
	        else if(NetworkUtil.isNetworkAvailable(this.activity)){
	          // The dialog stays up until message 28, posted by DownloadListener, dismisses it.
	          if (this.progressDialog == null){
	            this.progressDialog = CustomProgressDialog.showProgress(this.context);
	          }
	          this.progressDialog.show();
	          // FileCopyTask 作文件复制、下载
	          this.downloader.downloadFileTo(sourcePath, storePath, new DownloadListener(this));
	        }
	        else{
	          AppUtils.showShortToast(this.activity, "网络异常，请检查网络后重试");
	        }
	      }
	    }
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Dragging sets isScrolling and any other state clears it. Settling also posts message 21,
		// so handleMessage applies the direction recorded while dragging.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {//界面切换
			this.isScrolling = true;
		} else {
			this.isScrolling = false;
			if (state == ViewPager.SCROLL_STATE_SETTLING) {//页面正在归位
				Message msg = Message.obtain();
				msg.what = 21;
				this.activity.updateUIHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int offsetPixels) {
		//界面切换时执行
		if (this.isScrolling) {
		//设置方向
			if (this.lastScrollPos > offsetPixels) {
				this.scrollingPrev = true;
				this.scrollingNext = false;
			} else if (this.lastScrollPos < offsetPixels) {
				this.scrollingPrev = false;
				this.scrollingNext = true;
			} else if (this.lastScrollPos == offsetPixels) {
				this.scrollingNext = false;
				this.scrollingPrev = false;
			}
		//在当前界面向右及向左滑动界面，刷新
			if ((position == 0) && (this.lastScrollPos == 0) && (offsetPixels == 0)
				        && (this.currentIndex > 0)) {
			        this.scrollingPrev = true;
			        this.scrollingNext = false;
			        Message msg = Message.obtain();
			        msg.what = 21;
			        this.activity.updateUIHandler.sendMessage(msg);
			      }
		}
		// Updated on every call, even outside a drag, so a new drag is compared with the last
		// settled offset.
		this.lastScrollPos = offsetPixels;
	}

	@Override
	public void onPageSelected(int position) {
		
	}
}
