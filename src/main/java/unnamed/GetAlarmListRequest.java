/*
 * Fetches a page of alarms with the GetAlarmList SOAP call and returns a ZoneGrid. setAlarmQuery
 * stores a Zone whose name is sent as mpId, whose x and y are sent as page count and page number,
 * and whose startTime and endTime are sent as the time window. onResult echoes that Zone, turns
 * each alarm entry into a MediaSet, and puts alarmNum and status into width and height.
 */
package unnamed;

import java.util.ArrayList;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class GetAlarmListRequest extends DefaultSoapClient {
    private Zone alarmQuery;

    public final void setAlarmQuery(Zone alarmQuery){
        this.alarmQuery = alarmQuery;
        super.execute(true);
    }

    @Override public final String getMethodName() {
        return "GetAlarmList";
    }

    @Override public final SoapObject buildRequest() {
        SoapObject auth = createSoapObject();
        SoapObject param = new SoapObject("http://webservices.vendor.example", "in0");
        param.addProperty("mpId", alarmQuery.name);
        param.addProperty("pageCount", Integer.valueOf(alarmQuery.x));
        param.addProperty("pageNum", Integer.valueOf(alarmQuery.y));
        param.addProperty("startTime", alarmQuery.startTime);
        param.addProperty("endTime", alarmQuery.endTime);
        auth.addSoapObject(param);
        return auth;
    }

    @Override public final void onResult(AttributeContainer data) {
        try {
            ZoneGrid zoneGrid = new ZoneGrid();
            zoneGrid.zone = alarmQuery;
            SoapObject resp = (SoapObject) data;
            SoapObject alarmList = (SoapObject) resp.getProperty("alarmList");
            // There is no null check here: a null alarmList throws NullPointerException, which the
            // catch reports as onError(-1, ...); an empty list leaves zoneGrid.items as ZoneGrid
            // initialises it.
            if (alarmList.getPropertyCount() != 0) {
                ArrayList list = new ArrayList();
                for (int i = 0; i < alarmList.getPropertyCount(); i++) {
                    MediaSet obj = new MediaSet();
                    SoapObject alarm = (SoapObject) alarmList.getProperty(i);
                    obj.mediaList = alarm.getPropertyAsString("additionalInfo");
                    obj.description = alarm.getPropertyAsString("serverUrl");
                    // buildUrls runs on the serverUrl value, and anything it throws aborts the
                    // whole list and reports onError(-1, ...).
                    obj.buildUrls(obj.description);
                    // alarmCode is stored in title and alarmOccurTime in cover, while
                    // additionalInfo went into mediaList above.
                    obj.title = alarm.getPropertyAsString("alarmCode");
                    obj.cover = alarm.getPropertyAsString("alarmOccurTime");
                    list.add(obj);
                }
                zoneGrid.items = list;
            }
            zoneGrid.width = Integer.valueOf(resp.getPropertyAsString("alarmNum"));
            zoneGrid.height = Integer.valueOf(resp.getPropertyAsString("status"));
            this.listener.onSuccess(zoneGrid);
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onError(-1, e.toString());
        }
    }
}
