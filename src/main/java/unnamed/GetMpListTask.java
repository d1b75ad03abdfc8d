/*
 * Calls getMpList for one page of entries and delivers them as an ItemBatch2. setRequest stores a
 * Bounds and starts execute. buildRequest sends its min as pageCount and its max as pageNum, and
 * logs the request. onResult echoes the Bounds in list.detail, reads mpCount and status, and
 * converts each userMpList entry into an AppSettings, with the flag fields decided by isTrue. Any
 * failure goes to onError(-1, ...).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class GetMpListTask extends DefaultSoapClient {
    /**
     * Assigned by setRequest before execute; buildRequest reads min and max from it.
     */
    private Bounds request;

    @Override
    public final String getMethodName() {
        return "getMpList";
    }

    @Override
    public final void onResult(AttributeContainer result) {
        try {
            ItemBatch2 list = new ItemBatch2();
            SoapObject root = (SoapObject) result;
            list.detail = request;
            list.count = Integer.valueOf(root.getPropertyAsString("mpCount"));
            // mpCount uses Integer.valueOf and status uses Integer.parseInt. Both throw on
            // non-numeric text, which sends the reply to onError.
            list.index = Integer.parseInt(root.getPropertyAsString("status"));
            SoapObject userMpList = (SoapObject) root.getProperty("userMpList");
            // userMpList is not null-checked, so a missing list ends in the catch block. An empty
            // list leaves items at its default.
            if(userMpList.getPropertyCount() != 0) {
                ArrayList<AppSettings> infos = new ArrayList<AppSettings>();
                for(int i = 0; i < userMpList.getPropertyCount(); i++) {
                    AppSettings entity = new AppSettings();
                    SoapObject object = (SoapObject) userMpList.getProperty(i);
                    entity.autoUpdate = isTrue(object.getPropertyAsString("downloadFlag"));
                    entity.serverAddress = object.getPropertyAsString("mptype");
                    // billingStat is optional, and its absence is stored as an empty string so
                    // serverPort is never null on this path.
                    if(object.getProperty("billingStat") == null) {
                        entity.serverPort = "";
                    } else {
                        entity.serverPort = object.getPropertyAsString("billingStat");
                    }
                    entity.ringtone = object.getPropertyAsString("latitude");
                    entity.language = object.getPropertyAsString("longitude");
                    entity.theme = object.getPropertyAsString("mpId");
                    entity.logLevel = object.getPropertyAsString("mpName");
                    entity.vibrate = isTrue(object.getPropertyAsString("onlineFlag"));
                    entity.autoLogin = isTrue(object.getPropertyAsString("playbackFlag"));
                    entity.notifications = isTrue(object.getPropertyAsString("ptzFlag"));
                    // alarmStatus and puSn are read unconditionally, so an entry without either
                    // fails the whole reply.
                    entity.cachePath = object.getPropertyAsString("alarmStatus");
                    entity.username = object.getPropertyAsString("puSn");
                    infos.add(entity);
                }
                list.items = infos;
            }
            listener.onSuccess(list);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(-1, e.toString());
        }
    }

    public final void setRequest(Bounds request) {
        this.request = request;
        super.execute(true);
    }

    @Override
    public final SoapObject buildRequest() {
        SoapObject parameter = createSoapObject();
        SoapObject soapObject = new SoapObject("http://webservices.example", "in0");
        soapObject.addProperty("pageCount", Integer.valueOf(this.request.min));
        soapObject.addProperty("pageNum", Integer.valueOf(this.request.max));
        parameter.addSoapObject(soapObject);
        // Logs the full request text under the dev tag each time a request is built.
        Logger2.log("dev", "" + parameter.toString());
        return parameter;
    }
}
