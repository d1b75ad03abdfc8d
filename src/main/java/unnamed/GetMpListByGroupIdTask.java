/*
 * Calls GetMpListByGroupId for one group and delivers its entries as an Answer. setGroupId stores
 * the id and starts execute. buildRequest sends the id, and onResult copies it into list.text so
 * the listener can match the reply to the group. Each userMpList entry becomes an AppSettings
 * whose four flag fields are true only for the value 1. Any parse error goes to onError(-1, ...).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class GetMpListByGroupIdTask extends DefaultSoapClient {
    /**
     * Written by setGroupId and read by both buildRequest and onResult, so it holds the id of the
     * latest call.
     */
    private String groupId;

    @Override
    public final String getMethodName() {
        return "GetMpListByGroupId";
    }

    @Override
    public final void onResult(AttributeContainer result) {
        try {
            Answer list = new Answer();
            SoapObject root = (SoapObject) result;
            list.text = groupId;
            // status must be numeric: "0" gives score 0, while a non-numeric value throws before
            // any entries are read.
            list.score = Integer.valueOf(root.getPropertyAsString("status"));
            SoapObject dList = (SoapObject) root.getProperty("userMpList");
            ArrayList<AppSettings> mlist = new ArrayList<AppSettings>();
            // answers is assigned only for a non-empty userMpList, so an absent or empty list
            // leaves it at its default.
            if(dList != null && dList.getPropertyCount() != 0) {
                for(int i = 0; i < dList.getPropertyCount(); i++) {
                    AppSettings data = new AppSettings();
                    SoapObject dataA = (SoapObject) dList.getProperty(i);
                    // Each flag string is parsed and compared with 1: "1" gives true, "0" or "2"
                    // give false, and "" throws NumberFormatException, which sends the reply to
                    // onError.
                    data.autoUpdate = Integer.valueOf(dataA.getPropertyAsString("downloadFlag")) == 1;
                    data.ringtone = dataA.getPropertyAsString("latitude");
                    data.language = dataA.getPropertyAsString("longitude");
                    data.theme = dataA.getPropertyAsString("mpId");
                    data.logLevel = dataA.getPropertyAsString("mpName");
                    data.vibrate = Integer.valueOf(dataA.getPropertyAsString("onlineFlag")) == 1;
                    data.autoLogin = Integer.valueOf(dataA.getPropertyAsString("playbackFlag")) == 1;
                    data.notifications = Integer.valueOf(dataA.getPropertyAsString("ptzFlag")) == 1;
                    mlist.add(data);
                }
                list.answers = mlist;
            }
            listener.onSuccess(list);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(-1, e.toString());
        }
    }

    @Override
    public final SoapObject buildRequest() {
        SoapObject parameter = createSoapObject();
        SoapObject soapObject = new SoapObject("http://webservices.example", "in0");
        soapObject.addProperty("groupId", this.groupId);
        parameter.addSoapObject(soapObject);
        return parameter;
    }

    public final void setGroupId(String groupId) {
        this.groupId = groupId;
        super.execute(true);
    }
}
