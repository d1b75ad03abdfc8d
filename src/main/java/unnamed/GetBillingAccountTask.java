/*
 * Calls GetBillingAccount, which takes no parameters, and reports the status, message and account
 * fields as an Event. load starts the call. onResult reads billingAccount and billingAccountSts
 * only when status is 0.
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class GetBillingAccountTask extends DefaultSoapClient {

    @Override
    public final String getMethodName() {
        return "GetBillingAccount";
    }
    
    @Override
    public final void onResult(AttributeContainer result) {
        try {
            Event entity = new Event();
            SoapObject root = (SoapObject) result;
            entity.level = Integer.parseInt(root.getPrimitivePropertyAsString("status"));
            entity.time = root.getPrimitivePropertyAsString("retMsg");
            // A non-zero status, for example 1, gives empty strings for title and url rather than
            // reading fields the reply may lack.
            if(entity.level == 0) {
                entity.title = root.getPrimitivePropertyAsString("billingAccount");
                entity.url = root.getPrimitivePropertyAsString("billingAccountSts");
            } else {
                entity.title = "";
                entity.url = "";
            }
            listener.onSuccess(entity);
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
