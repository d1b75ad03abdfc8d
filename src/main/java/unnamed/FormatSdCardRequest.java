/*
 * Sends the FormatSDCard SOAP call built from a Credentials object and reports status and retMsg
 * as a Tag. setSdCardInfo stores the object and then starts the call, so buildRequest can read it.
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class FormatSdCardRequest extends DefaultSoapClient {
    Credentials sdCardInfo;

    public final void setSdCardInfo (Credentials sdCardInfo) {
        this.sdCardInfo = sdCardInfo;
        super.execute(true);
    }

    @Override public final String getMethodName() {
        return "FormatSDCard";
    }

    @Override public final SoapObject buildRequest() {
        SoapObject auth = createSoapObject();
        SoapObject param = new SoapObject("http://webservices.vendor.example", "in0");
        // Credentials fields are reused: account is sent as puId and password as diskNumber.
        param.addProperty("puId", sdCardInfo.account);
        param.addProperty("diskNumber", sdCardInfo.password);
        auth.addSoapObject(param);
        return auth;
    }

    @Override public final void onResult(AttributeContainer data) {
        try {
            Tag ret = new Tag();
            SoapObject resp = (SoapObject) data;
            // status goes into count and retMsg into label; a non-numeric status is reported as
            // onError(-1, ...).
            ret.count = Integer.parseInt(resp.getPrimitivePropertyAsString("status"));
            ret.label = resp.getPrimitivePropertyAsString("retMsg");
            this.listener.onSuccess(ret);
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onError(-1, e.toString());
        }
    }
}
