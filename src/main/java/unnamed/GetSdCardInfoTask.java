/*
 * Calls getSDCardInfo for one id and delivers status, message and card details as a PageResult.
 * setRequest stores a NameRecord and starts execute. buildRequest sends its name as puId. onResult
 * turns each sdcardList entry into a LoginInfo holding available capacity, capacity, disk number
 * and status. Parse failures are reported through onError(-1, ...).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class GetSdCardInfoTask extends DefaultSoapClient {
    /**
     * Package-visible and assigned by setRequest; buildRequest reads its name, so it must be set
     * before execute runs.
     */
    NameRecord request;

    @Override
    public final String getMethodName() {
        return "getSDCardInfo";
    }

    @Override
    public final void onResult(AttributeContainer result) {
        try {
            PageResult page = new PageResult();
            SoapObject root = (SoapObject) result;
            // status and retMsg are read before the card list, so they are filled even when the
            // reply has no cards.
            page.pageNum = Integer.parseInt(root.getPrimitivePropertyAsString("status"));
            page.title = root.getPrimitivePropertyAsString("retMsg");
            // hasProperty is checked first, so a reply without sdcardList yields null entries
            // instead of an exception.
            SoapObject cardList = root.hasProperty("sdcardList") ? (SoapObject) root.getProperty("sdcardList") : null;
            if(cardList == null) {
                page.entries = null;
            } else if(cardList.getPropertyCount() > 0) {  
                ArrayList<LoginInfo> mid = new ArrayList<LoginInfo>();
                for(int i = 0; i < cardList.getPropertyCount(); i++) {
                    LoginInfo info = new LoginInfo();
                    SoapObject object = (SoapObject) cardList.getProperty(i);
                    // an empty element comes back from ksoap2 as "anyType{}"
                    if(object.getPropertyAsString("availableCapacity").equals("anyType{}")) {
                        // An empty availableCapacity is stored as "0.0", so the field always holds
                        // a numeric-looking string.
                        info.account = "0.0";
                    } else {
                        info.account = object.getPropertyAsString("availableCapacity");
                    }
                    info.password = object.getPropertyAsString("capacity");
                    info.token = object.getPropertyAsString("diskNumber");
                    info.server = object.getPropertyAsString("status");
                    mid.add(info);
                }
                page.entries = mid;
            }
            listener.onSuccess(page);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(-1, e.toString());
        }
    }
    
    /**
     * Stores the request, then starts the call with execute(true).
     */
    public final void setRequest(NameRecord request) {
        this.request = request;
        super.execute(true);
    }
    
    @Override
    public final SoapObject buildRequest() {
        SoapObject parameter = createSoapObject();
        SoapObject soapObject = new SoapObject("http://webservices.example", "in0");
        soapObject.addProperty("puId", request.name);
        parameter.addSoapObject(soapObject);
        return parameter;
    }
}
