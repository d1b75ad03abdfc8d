/*
 * Calls getMpListForAlarm without parameters and delivers the returned ids and names as an
 * ItemBatch of AreaInfo entries. load starts the call. onResult copies mpId and mpName from each
 * entry of mpListForAlarm. Failures while reading or parsing go to onError(-1, ...).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class GetMpListForAlarmTask extends DefaultSoapClient {

    @Override
    public final String getMethodName() {
        return "getMpListForAlarm";
    }
    
    @Override
    public final void onResult(AttributeContainer result) {
        try {
            ItemBatch data = new ItemBatch();
            SoapObject root = (SoapObject) result;
            SoapObject alarmMpList = (SoapObject) root.getProperty("mpListForAlarm");
            // mpListForAlarm is not null-checked, so a missing list ends in the catch block. When
            // the list is empty, neither items nor total is set and both keep their defaults.
            if(alarmMpList.getPropertyCount() != 0) {
                ArrayList<AreaInfo> list = new ArrayList<AreaInfo>();
                for(int i = 0; i < alarmMpList.getPropertyCount(); i++) {
                    AreaInfo item = new AreaInfo();
                    SoapObject object = (SoapObject) alarmMpList.getProperty(i);
                    item.areaId = object.getPropertyAsString("mpId");
                    item.areaName = object.getPropertyAsString("mpName");
                    list.add(item);
                }
                data.items = list;
                // total is parsed only inside the non-empty branch, so the status of an empty
                // reply is never read.
                data.total = Integer.parseInt(root.getPropertyAsString("status"));
            }
            listener.onSuccess(data);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(-1, e.toString());
        }
    }

    @Override
    public final SoapObject buildRequest() {
        return createSoapObject();
    }

    public final void load() {
        super.execute(true);
    }
}
