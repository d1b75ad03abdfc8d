/*
 * Pages a ViewPager through MediaItem entries. An image item shows as a zoomable PhotoView, and a
 * video item shows as a thumbnail with a play button. addItems appends to the internal list,
 * clearItems empties it, and setCurrentPosition can pin every page to one item. instantiateItem
 * builds and adds each page view and stores its item in current, which MediaPlayClickListener
 * reads when play is pressed. Because getItemPosition always reports POSITION_NONE,
 * notifyDataSetChanged makes the ViewPager rebuild every page.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvelor.android.globaleyes.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 类说明:图片和视频浏览的分页适配器
 */
public final class MediaPagerAdapter extends PagerAdapter {

	Context context;

	ArrayList pages = new ArrayList();

	/**
	 * -1 means no pinned item; any index within pages makes instantiateItem show that item instead
	 * of the requested one.
	 */
	int position = -1;

	public MediaPagerAdapter(final Context context) {
		super();
		this.context = context;
	}

	/**
	 * Item of the page built most recently; the play listener reads this field when the button is
	 * clicked.
	 */
	MediaItem current;

	private View createView(ViewGroup container, int position) {
		View view = null;

		if (this.position >= 0 && this.position < pages.size()) {
			current = (MediaItem) pages.get(this.position);
		} else {
			current = (MediaItem) pages.get(position);
		}

		if (current.isImage) {
			view = new PhotoView(container.getContext());

			((PhotoView) view).setImageBitmap(current.thumbnail);

			// Now just add PhotoView to ViewPager and return it
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.media_show_video_item, null);

			ImageView iconView = (ImageView) view.findViewById(R.id.media_show_video_icon);
			ImageView playView = (ImageView) view.findViewById(R.id.media_show_video_play);

			iconView.setImageBitmap(current.thumbnail);

			playView.setOnClickListener(new MediaPlayClickListener(this));

			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}

		return view;
	}

	public final void clearItems() {
		if (pages != null) {
			pages.clear();
		}
	}

	public final void setCurrentPosition(final int position) {
		this.position = position;
	}

	/**
	 * Appends rather than replaces; call clearItems first to swap out the whole set.
	 */
	public final void addItems(final ArrayList pages) {
		this.pages.addAll(pages);
	}

	@Override
	public final void destroyItem(final ViewGroup container, final int position, final Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public final int getCount() {
		return pages == null ? 0 : pages.size();
	}

	@Override
	public final int getItemPosition(final Object object) {
		return POSITION_NONE;
	}

	/**
	 * Example: with five pages and setCurrentPosition(2), a request for position 4 builds item 2;
	 * after setCurrentPosition(-1) or setCurrentPosition(7), the same request builds item 4.
	 */
	@Override
	public final Object instantiateItem(final ViewGroup container, final int position) {
		View view = null;

		// A fixed position from setCurrentPosition overrides the requested index; only -1 or an
		// out-of-range value falls back to it.
		if (this.position >= 0 && this.position < pages.size()) {
			current = (MediaItem) pages.get(this.position);
		} else {
			current = (MediaItem) pages.get(position);
		}

		if (current.isImage) {
			view = new PhotoView(container.getContext());

			((PhotoView) view).setImageBitmap(current.thumbnail);

			// Now just add PhotoView to ViewPager and return it
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			// Inflated without a parent, then sized to match the container by the addView call
			// below.
			view = LayoutInflater.from(context).inflate(R.layout.media_show_video_item, null);

			ImageView iconView = (ImageView) view.findViewById(R.id.media_show_video_icon);
			ImageView playView = (ImageView) view.findViewById(R.id.media_show_video_play);

			iconView.setImageBitmap(current.thumbnail);

			playView.setOnClickListener(new MediaPlayClickListener(this));

			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}

		return view;
	}

	/**
	 * The identity test works because instantiateItem returns the page view itself as its key
	 * object.
	 */
	@Override
	public final boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}

}
