/*
 * Sends the DelMP SOAP call with a Notice's content as the mpid and reports status and retMsg as a
 * Status. setMpInfo stores the Notice and then starts the call, so buildRequest can read it.
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class DelMpRequest extends DefaultSoapClient {
    Notice mpInfo;

    public final void setMpInfo(Notice mpInfo) {
        this.mpInfo = mpInfo;
        super.execute(true);
    }

    @Override public final String getMethodName() {
        return "DelMP";
    }

    @Override public final SoapObject buildRequest() {
        SoapObject auth = createSoapObject();
        SoapObject param = new SoapObject("http://webservices.vendor.example", "in0");
        param.addProperty("mpid", mpInfo.content);
        auth.addSoapObject(param);
        return auth;
    }

    @Override public final void onResult(AttributeContainer data) {
        try {
            Status ret = new Status();
            SoapObject resp = (SoapObject) data;
            // status is parsed with Integer.parseInt; a non-numeric value ends in onError(-1,
            // ...), and no Status reaches onSuccess.
            ret.code = Integer.parseInt(resp.getPropertyAsString("status"));
            ret.text = resp.getPropertyAsString("retMsg");
            this.listener.onSuccess(ret);
        } catch (Exception e){
            e.printStackTrace();
            this.listener.onError(-1, e.toString());
        }
    }
}
