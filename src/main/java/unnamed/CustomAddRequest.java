/*
 * Sends the CustomAdd SOAP call from the five string fields of a Banner and returns the reply as a
 * MenuItem. setCustomAddData stores the Banner and starts the call with execute(false).
 * buildRequest maps each Banner field onto a differently named request parameter, and onResult
 * maps reply fields onto MenuItem fields.
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class CustomAddRequest extends DefaultSoapClient {
    private Banner customAddData;

    public final void setCustomAddData(Banner customAddData){
        this.customAddData = customAddData;
        super.execute(false);
    }

    @Override public final String getMethodName() {
        return "CustomAdd";
    }

    @Override public final SoapObject buildRequest() {
        SoapObject auth = createSoapObject();
        SoapObject param = new SoapObject("http://webservices.vendor.example", "in0");
        // Mapping used: title to areaId, subtitle to authenticationCode, image to customName, link
        // to phoneNum, category to userPassword, so callers must fill the Banner in that sense.
        param.addProperty("areaId", customAddData.title);
        param.addProperty("authenticationCode", customAddData.subtitle);
        param.addProperty("customName", customAddData.image);
        param.addProperty("phoneNum", customAddData.link);
        param.addProperty("userPassword", customAddData.category);
        auth.addSoapObject(param);
        return auth;
    }

    @Override public final void onResult(AttributeContainer data) {
        try {
            MenuItem ret = new MenuItem();
            SoapObject resp = (SoapObject) data;
            // status lands in position and respMsg in name; a non-numeric status goes to
            // onError(-1, ...).
            ret.position = Integer.valueOf(resp.getPrimitivePropertyAsString("status"));
            ret.name = resp.getPropertyAsString("respMsg");
            ret.icon = resp.getPropertyAsString("userAccount");
            // A null userAccount becomes an empty string so the listener sees "" rather than null
            // in icon; url gets the same fallback below.
            if (ret.icon == null) {
                ret.icon = "";
            }
            ret.url = resp.getPrimitivePropertyAsString("userPassword");
            if (ret.url == null) {
                ret.url = "";
            }
            this.listener.onSuccess(ret);
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onError(-1, e.toString());
        }
    }
}
