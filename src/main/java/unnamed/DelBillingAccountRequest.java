/*
 * Sends the DelBillingAccount SOAP call with a Ticket's number and reports status and retMsg as a
 * Rank. setBillingAccount stores the Ticket before execute starts the call, because buildRequest
 * reads it. The request and reply handling match the add and edit billing account requests; only
 * the method name differs.
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class DelBillingAccountRequest extends DefaultSoapClient {
    Ticket billingAccount;

    public final void setBillingAccount(Ticket billingAccount){
        this.billingAccount = billingAccount;
        super.execute(true);
    }

    @Override public final String getMethodName() {
        return "DelBillingAccount";
    }

    @Override public final SoapObject buildRequest() {
        SoapObject auth = createSoapObject();
        SoapObject param = new SoapObject("http://webservices.vendor.example", "in0");
        param.addProperty("billingAccount", billingAccount.number);
        auth.addSoapObject(param);
        return auth;
    }

    @Override public final void onResult(AttributeContainer data) {
        try {
            Rank ret = new Rank();
            SoapObject resp = (SoapObject) data;
            // A non-numeric status throws and is reported as onError(-1, ...).
            ret.level = Integer.parseInt(resp.getPropertyAsString("status"));
            ret.label = resp.getPropertyAsString("retMsg");
            this.listener.onSuccess(ret);
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onError(-1, e.toString());
        }
    }
}
