/*
 * Shows a list of alarm media sets with a load-more footer and opens their pictures or videos for
 * playback. createView inflates the page once and starts a DataLoader for fileName, whose result
 * MediaUrlCallback stores in mediaPath. Clicks on list items reach MediaItemClickListener. Videos
 * launch the player directly, while pictures go through loadMediaList: a MediaLoader thread
 * fetches each picture with fetchBytes and hands it to MediaHandler through uiHandler.
 * finishProgress takes a refreshed ZoneGrid and sends code 10 or 20 to updateUIHandler, and
 * handleMessage applies those codes to the list and footer.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;
import com.ixvelor.android.globaleyes.OnlineMediaPlayActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;

public final class AlarmListPage extends TitledPage implements
		android.view.View.OnClickListener, ProgressListener {
	public static ArrayList allItems = new ArrayList();
	String albumId;

	ListView listView;
	ListAdapter adapter;
	TextView loadMoreText;
	ProgressBar loadMoreProgress;
	private RelativeLayout footerLayout;
	private String name;
	/**
	 * Static, so it is shared by every page instance; it is set on the loader thread by fetchBytes
	 * and read and cleared on the UI thread by MediaHandler.
	 */
	static boolean timedOut = false;
	private FileCopyTask fileCopyTask;
	String fileName;
	/**
	 * Written on the UI thread by a runnable that MediaLoader posts just before each message, so
	 * MediaHandler reads the bytes for that message's picture.
	 */
	byte[] imageBytes;
	MediaItem selectedItem;
	String title;
	/**
	 * Filled in asynchronously by MediaUrlCallback, so it can still be null when a video is
	 * clicked; the click listener then falls back to defaultName.
	 */
	String mediaPath;

	String defaultName;

	CustomProgressDialog progressDialog;
	ArrayList items = null;
	/**
	 * Pictures decoded for the current MediaSet; MediaHandler opens the player when this reaches
	 * two entries.
	 */
	ArrayList loadedItems;
	boolean autoLoad = true;
	Comparator fileNameComparator = new FileNameComparator(this);

	ItemClickListener2 itemListener = new MediaItemClickListener(this);
	Handler uiHandler = new MediaHandler(this);

	private AlarmListPage(BaseBusinessActivity activity) {
		super(activity);
		loadedItems = new ArrayList();
	}

	/**
	 * items must be non-null, since addFooter and finishProgress call size() on it.
	 */
	public AlarmListPage(BaseBusinessActivity activity, String title,
			String albumId, String filename, String defaultName,
			ArrayList items) {
		super(activity);
		loadedItems = new ArrayList();
		this.items = items;
		this.albumId = albumId;
		fileName = filename;
		this.title = title;
		this.defaultName = defaultName;
	}

	private void addFooter(ListView listView) {
		View footerView = activity.changeTheme.inflateLayout(activity,
				"alarm_list_footview");
		footerLayout = (RelativeLayout) footerView.findViewById(activity.changeTheme
				.getResourceId("footer_layout", "id"));
		loadMoreText = (TextView) footerView.findViewById(activity.changeTheme
				.getResourceId("load_more", "id"));
		loadMoreText.setText(activity.changeTheme.getString(activity.changeTheme
				.getResourceId("load_more", "string")));
		loadMoreProgress = (ProgressBar) footerView.findViewById(activity.changeTheme
				.getResourceId("progress_small_title1", "id"));
		loadMoreProgress.setVisibility(View.GONE);
		footerLayout.setVisibility(View.VISIBLE);
		// Ten items are treated as one page, so with fewer there is nothing more to load; for
		// example, 7 items hide the footer.
		if (items.size() < 10)
			footerLayout.setVisibility(View.GONE);
		footerLayout.setOnClickListener(new LoadMoreClickListener(this));
		listView.addFooterView(footerView);
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams; an
	 * empty stream yields an empty array.
	 */
	private static byte[] readAll(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte buffer[] = new byte[1024];
		while (true) {
			int read = input.read(buffer);
			if (read == -1)
				break;
			output.write(buffer, 0, read);
		}
		output.close();
		input.close();
		return output.toByteArray();
	}

	/**
	 * Returns null on a non-200 status or a socket timeout; other IOExceptions propagate, which
	 * MediaLoader turns into message 2.
	 */
	public static byte[] fetchBytes(String url) throws IOException {
		byte data[] = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) (new URL(
					url)).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestMethod("GET");
			InputStream input = connection.getInputStream();
			if (connection.getResponseCode() == 200)
				data = readAll(input);
		} catch (SocketTimeoutException e) {
			if (!timedOut)
				timedOut = true;
			data = null;
		}
		return data;
	}

	private void setName(String s) {
		name = s;
	}

	@Override
	public final View createView(Activity activity, int i) {
		// Inflation and title setup happen only on the first call, but every call starts a new
		// DataLoader.
		if (view == null) {
			view = this.activity.changeTheme.inflateLayout(this.activity, "alarm_list_page");
			adapter = new ListAdapter(this.activity);
			initTitle();
		}
		MediaUrlCallback progressListener = new MediaUrlCallback(this);
		DataLoader dataLoader = new DataLoader(this.activity);
		dataLoader.load(fileName, progressListener);

		return view;
	}

	@Override
	public final View createView(Object owner, int i) {
		return createView((Activity) owner, i);
	}

	/**
	 * Needs view and adapter to exist, which createView guarantees; the footer is added before
	 * setAdapter because older ListView versions reject addFooterView after an adapter is set.
	 */
	@Override
	public final void initTitle() {
		super.initTitle();
		centerTitleText.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId(
				"alarm_list", "string")));

		listView = (ListView) view.findViewById(activity.changeTheme.getResourceId(
				"alarm_listView", "id"));
		listView.setDividerHeight(0);

		addFooter(listView);
		listView.setAdapter(adapter);
		rightTitleText.setVisibility(View.GONE);
		leftTitleText.setOnClickListener(this);
		adapter.setAlarms(items);
		adapter.setClickListener(itemListener);
		adapter.notifyDataSetChanged();
		
		fileCopyTask = new FileCopyTask(activity);
	}

	@Override
	public final void handleMessage(int i, Bundle bundle) {
		switch (i) {
		case 10:
			if (items != null) {
				loadMoreProgress.setVisibility(View.GONE);
				loadMoreText.setText(activity.changeTheme.getString(activity.changeTheme
						.getResourceId("load_more", "string")));
				// The footer stays only for a full page count above 10: 20 items keep it, while 10
				// or 25 items remove it.
				if (items.size() % 10 == 0 && items.size() > 10)
					footerLayout.setVisibility(View.VISIBLE);
				else
					listView.removeFooterView(footerLayout);
				adapter.setAlarms(items);
				adapter.notifyDataSetChanged();
			}
			break;

		case 20:
			AppUtils.showShortToast(activity, "无更新");
			listView.removeFooterView(footerLayout);
			break;
		// Codes 28 and 29 both need selectedItem to be set; 28 plays it in-app through PlayPage
		// and 29 hands its file name and path to OnlineMediaPlayActivity.
		case 28:
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			AppUtils.notifyMediaMounted(activity);
			PlayPage playPage = new PlayPage(activity);
			playPage.setSingleMedia(selectedItem, false, true, false);
			activity.changePage(playPage, 0);
			break;
			
		case 29:
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			AppUtils.notifyMediaMounted(activity);
			Intent intent = new Intent();
			intent.setClass(activity, OnlineMediaPlayActivity.class);
			intent.putExtra("local_media_play_filename", selectedItem.fileName);
			intent.putExtra("local_media_play_path", selectedItem.path);
			activity.startActivity(intent);
			break;
		}
	}

	final void loadMediaList(MediaSet ms) {
		// Clearing first restarts MediaHandler's two-picture count for the new set; the loading
		// goes to a new thread because fetchBytes blocks on the network.
		loadedItems.clear();
		new Thread(new MediaLoader(this, ms)).start();
	}

	@Override
	public final void createProgress() {

	}

	@Override
	public final void errorProgress(int i, String s) {
		System.out.println(s);
	}

	@Override
	public final void finishProgress(Object result) {
		if (result != null) {
			ZoneGrid zoneGrid = (ZoneGrid) result;
			ArrayList items = zoneGrid.items;
			Message message = Message.obtain();
			// An unchanged count means no update (code 20); for example, 10 items growing to 20
			// replaces items and sends code 10.
			if (items.size() == this.items.size()) {
				message.what = 20;
			} else {
				this.items = items;
				message.what = 10;
			}
			activity.updateUIHandler
					.sendMessage(message);
		}
	}

	@Override
	public final void finishProgress(Object result, int i) {

	}

	@Override
	public final void onClick(View view) {
		if (view == leftTitleText) {
			activity.onBackPressed();
		}
	}
}
