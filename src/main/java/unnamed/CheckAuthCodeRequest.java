/*
 * Sends the CheckAuthCode SOAP call built from a Setting and reports status and retMsg as a
 * Result. setAuthInfo stores the Setting and calls execute(false), where most sibling requests
 * pass true; buildRequest then reads the stored Setting.
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class CheckAuthCodeRequest extends DefaultSoapClient {
    private Setting authInfo;

    public final void setAuthInfo (Setting authInfo) {
        this.authInfo = authInfo;
        super.execute(false);
    }

    @Override public final String getMethodName() {
        return "CheckAuthCode";
    }

    @Override public final SoapObject buildRequest() {
        SoapObject auth = createSoapObject();
        SoapObject param = new SoapObject("http://webservices.vendor.example", "in0");
        // The Setting's value is sent as the authentication code and its key as the phone number.
        param.addProperty("authenticationCode", authInfo.value);
        param.addProperty("phoneNum", authInfo.key);
        auth.addSoapObject(param);
        return auth;
    }

    @Override public final void onResult(AttributeContainer data) {
        try {
            Result ret = new Result();
            SoapObject resp = (SoapObject) data;
            // status is read with getPrimitivePropertyAsString while retMsg uses
            // getPropertyAsString; a non-numeric status ends in onError(-1, ...).
            ret.code = Integer.valueOf(resp.getPrimitivePropertyAsString("status"));
            ret.message = resp.getPropertyAsString("retMsg");
            this.listener.onSuccess(ret);
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onError(-1, e.toString());
        }
    }
}
