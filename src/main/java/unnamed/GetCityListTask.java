/*
 * Calls GetCityList for one city type and delivers the cities as a Series. setCityType stores the
 * type and starts execute(false). buildRequest sends that type, and onResult copies it back into
 * list.start so the listener knows which type the reply is for. Each cityList entry becomes a
 * FileItem carrying the city name, id, userName, password and serverUrl.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class GetCityListTask extends DefaultSoapClient {
    /**
     * Written by setCityType and read by both buildRequest and onResult, so it reflects the most
     * recent setCityType call.
     */
    private int cityType;
    
    @Override
    public final String getMethodName() {
        return "GetCityList";
    }
    
    public final void setCityType(int cityType) {
        this.cityType = cityType;
        super.execute(false);
    }

    @Override
    public final void onResult(AttributeContainer result) {
        try {
            Series list = new Series();
            SoapObject root = (SoapObject) result;
            list.start = cityType;
            // cityCount becomes end and status becomes step; either failing to parse sends the
            // reply to onError.
            list.end = Integer.parseInt(root.getPropertyAsString("cityCount"));
            list.step = Integer.parseInt(root.getPropertyAsString("status"));
            SoapObject cityList = (SoapObject) root.getProperty("cityList");
            // There is no null check on cityList here, so a missing list throws and ends in the
            // catch block, while an empty one leaves list.values at its default.
            if(cityList.getPropertyCount() > 0) { 
                ArrayList<FileItem> items = new ArrayList<FileItem>();
                for(int i = 0; i < cityList.getPropertyCount(); i++) {
                    FileItem item = new FileItem();
                    SoapObject object = (SoapObject) cityList.getProperty(i);
                    // Only the city name is trimmed; a value such as " Paris " is stored as
                    // "Paris".
                    item.type = object.getPropertyAsString("cityName").trim();
                    item.name = object.getPropertyAsString("cityId");
                    item.date = object.getPropertyAsString("userName");
                    item.path = object.getPropertyAsString("password");
                    item.size = object.getPropertyAsString("serverUrl");
                    items.add(item);
                }
                list.values = items;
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
        soapObject.addProperty("type", Integer.valueOf(cityType));
        parameter.addSoapObject(soapObject);
        return parameter;
    }
}
