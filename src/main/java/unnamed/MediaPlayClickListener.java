/*
 * Starts LocalMediaPlayActivity for the adapter's current item, passing the item's file name and
 * path as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ixvelor.android.globaleyes.LocalMediaPlayActivity;

/**
 * 类说明:播放多媒体的按钮
 */
final class MediaPlayClickListener implements View.OnClickListener {
	final MediaPagerAdapter adapter;

	MediaPlayClickListener(final MediaPagerAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, LocalMediaPlayActivity.class);
		// Both extras are read from adapter.current at click time, and the file name is also
		// logged.
		intent.putExtra("local_media_play_filename", adapter.current.fileName);
		Logger2.log("jdoe", "MediaShowPageAdapter---------" + adapter.current.fileName);
		intent.putExtra("local_media_play_path", adapter.current.path);
		adapter.context.startActivity(intent);

	}
}
