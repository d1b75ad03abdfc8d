/*
 * Calls the GetAlarmTime SOAP method for one id and turns the reply into a Catalog for the
 * listener. setRequest stores a Link and starts execute. buildRequest sends the Link's url as mpId
 * inside an in0 element. onResult copies each entry of alarmTimeList into an AlarmItem and reads
 * the top-level alarmPolicy, status and retMsg. Any exception while casting or parsing the reply
 * goes to listener.onError with code -1, so onSuccess never receives a half-built Catalog.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class GetAlarmTimeTask extends DefaultSoapClient {
    /**
     * Assigned by setRequest just before execute; buildRequest reads its url, so it has to be set
     * first.
     */
    private Link request;

    @Override
    public final String getMethodName() {
        return "GetAlarmTime";
    }
    
    @Override
    public final void onResult(AttributeContainer result) {
        try {
            Catalog catalog = new Catalog();
            SoapObject root = (SoapObject) result;
            SoapObject alarmList = (SoapObject) root.getProperty("alarmTimeList");
            // When alarmTimeList is missing or has no entries, catalog.list is never assigned and
            // keeps whatever default Catalog gives it.
            if(alarmList != null  && alarmList.getPropertyCount() != 0) {
                ArrayList<AlarmItem> list = new ArrayList<AlarmItem>();
                for(int i = 0; i < alarmList.getPropertyCount(); i++) {
                    SoapObject object = (SoapObject) alarmList.getProperty(i);
                    AlarmItem entity = new AlarmItem();
                    // Each start and end time is copied only when the reply carries it, so a
                    // missing one leaves the AlarmItem slot it maps to at its default.
                    if(object.getProperty("endTime1") != null) {
                        entity.slot2Start = object.getPropertyAsString("endTime1");
                    }
                    if(object.getProperty("endTime2") != null) {
                        entity.slot3Start = object.getPropertyAsString("endTime2");
                    }
                    if(object.getProperty("endTime3") != null) {
                        entity.slot1End = object.getPropertyAsString("endTime3");
                    }
                    if(object.getProperty("startTime1") != null) {
                        entity.slot1Start = object.getPropertyAsString("startTime1");
                    }
                    if(object.getProperty("startTime2") != null) {
                        entity.slot2End = object.getPropertyAsString("startTime2");
                    }
                    if(object.getProperty("startTime3") != null) {
                        entity.slot3End = object.getPropertyAsString("startTime3");
                    }
                    entity.status = object.getPropertyAsString("status");
                    entity.week = object.getPropertyAsString("week");
                    list.add(entity);
                }
                catalog.list = list;
            }
            catalog.title = root.getPropertyAsString("alarmPolicy");
            // status must parse as an integer: "0" gives total 0, while an empty or non-numeric
            // value throws and ends in onError.
            catalog.total = Integer.valueOf(root.getPropertyAsString("status"));
            catalog.description = root.getPropertyAsString("retMsg");
            listener.onSuccess(catalog);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(-1, e.toString());
        }
    }
    
    @Override
    public final SoapObject buildRequest() {
        SoapObject parameter = createSoapObject();
        SoapObject soapObject = new SoapObject("http://webservices.example", "in0");
        soapObject.addProperty("mpId", request.url);
        parameter.addSoapObject(soapObject);
        return parameter;
    }

    /**
     * Stores the request, then starts the call with execute(true).
     */
    public final void setRequest(Link request) {
        this.request = request;
        super.execute(true);
    }
}
