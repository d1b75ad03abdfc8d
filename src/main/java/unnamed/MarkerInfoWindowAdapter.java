/*
 * Builds the AMap info window for a marker from one view that is inflated once and reused for
 * every marker. On each getInfoWindow call, the title text is filled from the first monitor in the
 * activity's list whose theme equals the marker's title. The TextView is also stored on the
 * activity's infoText field.
 */
package unnamed;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.ixvelor.android.globaleyes.R;
import com.ixvelor.android.globaleyes.TracfficMonitoringActivity;

import java.util.Iterator;

public final class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter { 
    private final View infoView;
    final TracfficMonitoringActivity activity;
    public MarkerInfoWindowAdapter(TracfficMonitoringActivity activity) { 
    	this.activity = activity;
        // Inflated once with no parent view and returned for every marker, so each showing
        // overwrites the text left by the one before.
        infoView = activity.getLayoutInflater().inflate(R.layout.custom_info_window, null); 
    } 
    @Override 
    public View getInfoContents(Marker marker) {
       return null;
    }
    private void updateTitle(Marker marker, View view) {
        String smalltitle = null;
        AppSettings monitor = null;
        Iterator iterator = this.activity.monitors.iterator();

        // The loop has no break, so when several monitors share the marker's title, the last
        // match's logLevel wins. With no match, smalltitle stays null.
        while(iterator.hasNext()) {
           monitor = (AppSettings)iterator.next();
           if(monitor.theme.equals(marker.getTitle())) {
              smalltitle = monitor.logLevel;
           }
        }

        this.activity.infoText = ((TextView)view.findViewById(R.id.title));
        if(smalltitle != null) {
           SpannableString text = new SpannableString(smalltitle);
           // A colour int of -1 is opaque white. The span covers the whole string, from 0 to its
           // length.
           text.setSpan(new ForegroundColorSpan(-1), 0, text.length(), 0);
           this.activity.infoText.setText(text);
        } else {
        	// Clearing the text matters because the view is reused: without this, a marker with no
        	// matching monitor would show the previous marker's title.
        	this.activity.infoText.setText("");
        }
     }
    @Override 
    public View getInfoWindow(Marker marker) { 
    	this.updateTitle(marker, this.infoView);
        return infoView;
    }
}
