/*
 * Calls the GetAreaInfo SOAP method and returns the child areas of one parent as a Selection.
 * setRequest stores an Option and starts execute(false). buildRequest sends the Option's index as
 * areaLevel and its name as parentAreaId. onResult echoes the Option back in page.option so the
 * listener can tell which query the reply answers. Any parse or cast failure is reported through
 * onError(-1, ...).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class GetAreaInfoTask extends DefaultSoapClient {
    private Option request;

    @Override
    public final String getMethodName() {
        return "GetAreaInfo";
    }

    @Override
    public final void onResult(AttributeContainer result) {
        try {
            Selection page = new Selection();
            page.option = request;
            SoapObject root = (SoapObject) result;
            // The status text becomes page.count; a non-numeric status throws and skips onSuccess.
            page.count = Integer.valueOf(root.getPropertyAsString("status"));
            SoapObject areaInfoList = (SoapObject) root.getProperty("areaInfoList");
            ArrayList<Channel> list = new ArrayList<Channel>();
            // page.entries is assigned only when at least one area came back, so an empty reply
            // leaves it at its default, not an empty list.
            if(areaInfoList != null && areaInfoList.getPropertyCount() != 0) {
                for(int i = 0; i < areaInfoList.getPropertyCount(); i++) {
                    Channel entity = new Channel();
                    SoapObject object = (SoapObject) areaInfoList.getProperty(i);
                    // The fields are stored crosswise as written: areaId goes to name, areaName to
                    // url and parentAreaId to icon.
                    entity.name = object.getPropertyAsString("areaId");
                    entity.url = object.getPropertyAsString("areaName");
                    entity.icon = object.getPropertyAsString("parentAreaId");
                    list.add(entity);
                }
                page.entries = list;
            }
            listener.onSuccess(page);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(-1, e.toString());
        }
    }

    public final void setRequest(Option request) {
        this.request = request;
        super.execute(false);
    }
    
    @Override
    public final SoapObject buildRequest() {
        SoapObject parameter = createSoapObject();
        SoapObject item = new SoapObject("http://webservices.example", "in0");
        item.addProperty("areaLevel", Integer.valueOf(request.index));
        item.addProperty("parentAreaId", request.name);
        parameter.addSoapObject(item);
        return parameter;
    }
}
