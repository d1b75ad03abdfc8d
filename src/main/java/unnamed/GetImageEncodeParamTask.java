/*
 * Calls GetImageEncodeParam for one id and stream type and delivers the result as a Question.
 * setRequest stores a Param and starts the call. buildRequest sends the Param's key as mpId and
 * its value as streamType. onResult turns each imageEncodeParamList entry into a ContactInfo and
 * reads audioFlag, retMsg and status from the top level.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class GetImageEncodeParamTask extends DefaultSoapClient {
    /**
     * Set by setRequest before execute; buildRequest reads key and value from it.
     */
    private Param request;

    @Override
    public final String getMethodName() {
        return "GetImageEncodeParam";
    }

    @Override
    public final void onResult(AttributeContainer result) {
        try {
            Question entity = new Question();
            SoapObject root = (SoapObject) result;
            SoapObject paramsList = (SoapObject) root.getProperty("imageEncodeParamList");
            // options is assigned only when the list exists and has entries, so an empty reply
            // keeps the Question default.
            if(paramsList != null && paramsList.getPropertyCount() != 0) {
                ArrayList<ContactInfo> list = new ArrayList<ContactInfo>();
                for(int i = 0; i < paramsList.getPropertyCount(); i++) {
                    ContactInfo item = new ContactInfo();
                    SoapObject object = (SoapObject) paramsList.getProperty(i);
                    // The reply fields are stored crosswise as written: inUse goes to phone,
                    // paramId to email and paramName to address.
                    item.phone = object.getPropertyAsString("inUse");
                    item.email = object.getPropertyAsString("paramId");
                    item.address = object.getPropertyAsString("paramName");
                    list.add(item);
                }
                entity.options = list;
            }
            // A reply without audioFlag gives an empty name instead of reading a missing property.
            if(root.getProperty("audioFlag") == null) {
                entity.name = "";
            } else {
                entity.name = root.getPropertyAsString("audioFlag");
            }
            entity.hint = root.getPropertyAsString("retMsg");
            // status is parsed last, so a non-numeric status still sends the whole reply to
            // onError even after the list was built.
            entity.maxCount = Integer.valueOf(root.getPropertyAsString("status"));
            listener.onSuccess(entity);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(-1, e.toString());
        }
    }

    public final void setRequest(Param request) {
        this.request = request;
        super.execute(true);
    }
    
    @Override
    public final SoapObject buildRequest() {
        SoapObject parameter = createSoapObject();
        SoapObject soapObject = new SoapObject("http://webservices.example", "in0");
        soapObject.addProperty("mpId", request.key);
        soapObject.addProperty("streamType", request.value);
        parameter.addSoapObject(soapObject);
        return parameter;
    }
}
