/*
 * Supplies the marker popup for the AMap map in TrafficMonitorMediaPlayActivity. One view is
 * inflated in the constructor and returned for every marker. Each call rewrites its title text
 * from the monitorList entry whose theme equals the marker title, and stores that TextView in the
 * activity's statusText.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.ixvelor.android.globaleyes.R;
import com.ixvelor.android.globaleyes.TrafficMonitorMediaPlayActivity;

import java.util.List;

public final class MarkerInfoWindowAdapter2 implements AMap.InfoWindowAdapter
{
	final TrafficMonitorMediaPlayActivity activity;
	private final View infoWindow;

	public MarkerInfoWindowAdapter2(
			TrafficMonitorMediaPlayActivity map)
	{
		this.activity = map;

		
		infoWindow = activity.getLayoutInflater().inflate(
				R.layout.custom_info_window, null);
	}

	@Override
	public final View getInfoContents(Marker marker)
	{
		// getInfoWindow already returns a full view, so no separate content is supplied.
		return null;
	}

	@Override
	public final View getInfoWindow(Marker marker)
	{
		applyTitle(marker, infoWindow);
		return infoWindow;
	}

	private void applyTitle(Marker marker, View view)
	{	
		String tmp = null;
		// The loop has no break, so when several entries share a title the last entry's logLevel
		// wins; with no match the text is cleared.
		for(AppSettings device:(List<AppSettings>)activity.monitorList) {
            if(device.theme.equals(marker.getTitle())) {
            	tmp=device.logLevel;
            }
        }
		activity.statusText=((TextView) view.findViewById(R.id.title));
		if (tmp != null)
		{
			 SpannableString spannableString = new SpannableString(tmp);
		    // The whole text is coloured white.
		    spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannableString.length(), 0);
		    
		    activity.statusText.setText(spannableString);
		}
		else
		{
			activity.statusText.setText("");
		}
		

	}
}
