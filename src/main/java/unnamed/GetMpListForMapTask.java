/*
 * Calls GetMpListForMap with a location and range and delivers the entries found as an ItemBatch2.
 * setRequest stores an Endpoint and starts execute. buildRequest sends its host as latitude, its
 * path as longitude and its port as range. onResult echoes the Endpoint in batches.header, reads
 * mpCount and status, and turns each userMpList entry into an AppSettings. Any exception during
 * parsing is reported through onError(-1, ...).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class GetMpListForMapTask extends DefaultSoapClient {
    /**
     * Read by buildRequest and onResult, so setRequest assigns it before starting execute.
     */
    private Endpoint request;

    @Override
    public final String getMethodName() {
        return "GetMpListForMap";
    }
    
    @Override
    public final void onResult(AttributeContainer result) {
        try {
            ItemBatch2 batches = new ItemBatch2();
            SoapObject soapObject = (SoapObject) result;
            // Keeping the request on the result lets the listener tell which area this reply
            // covers.
            batches.header = this.request;
            batches.count = Integer.valueOf(soapObject.getPropertyAsString("mpCount"));
            batches.index = Integer.valueOf(soapObject.getPropertyAsString("status"));
            SoapObject userMpList = (SoapObject) soapObject.getProperty("userMpList");                   
            ArrayList<AppSettings> items = new ArrayList<AppSettings>();
            if (userMpList != null && userMpList.getPropertyCount() != 0){
                for (int i = 0; i < userMpList.getPropertyCount(); ++i) {
                    AppSettings item = new AppSettings();
                    SoapObject object = (SoapObject) userMpList.getProperty(i);
                    // Flags are true only for the integer 1. "1" gives true and "0" gives false; a
                    // non-numeric value throws and the listener gets onError instead.
                    item.autoUpdate = Integer.valueOf(object.getPropertyAsString("downloadFlag")) == 1;
                    item.ringtone = object.getPropertyAsString("latitude");
                    item.language = object.getPropertyAsString("longitude");
                    item.theme = object.getPropertyAsString("mpId");
                    item.logLevel = object.getPropertyAsString("mpName");
                    item.vibrate = Integer.valueOf(object.getPropertyAsString("onlineFlag")) == 1;
                    item.autoLogin = Integer.valueOf(object.getPropertyAsString("playbackFlag")) == 1;
                    item.notifications = Integer.valueOf(object.getPropertyAsString("ptzFlag")) == 1;
                    items.add(item);
                }
                // items is set only when userMpList has entries, so an empty reply keeps the
                // default while count still holds mpCount.
                batches.items = items;
            }
            listener.onSuccess(batches);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(-1, e.toString());
        }
    }

    public final void setRequest(Endpoint endpoint) {
        this.request = endpoint;
        super.execute(true);
    }

    @Override
    public final SoapObject buildRequest() {
        SoapObject parameter = createSoapObject();
        SoapObject soapObject = new SoapObject("http://webservices.example", "in0");
        soapObject.addProperty("latitude", this.request.host);
        soapObject.addProperty("longitude", this.request.path);
        // port is boxed as an Integer so the range goes out as a number, whereas latitude and
        // longitude are sent as the strings held in host and path.
        soapObject.addProperty("range", Integer.valueOf(this.request.port));
        parameter.addSoapObject(soapObject);
        return parameter;
    }
}
