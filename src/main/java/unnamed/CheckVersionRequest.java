/*
 * Sends the checkVersion SOAP call and reports a VersionInfo. The two request values travel
 * through ServerSettings.token and ServerSettings.retryCount, so buildRequest sends whatever those
 * static fields hold when it runs. onResult always fills newVersionFlag and fills the other fields
 * only when that flag is 1.
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class CheckVersionRequest extends DefaultSoapClient {
    /**
     * Parameters go into static ServerSettings fields rather than the instance, so concurrent calls
     * overwrite each other.
     */
    public final void setVersionParams(String token, int retryCount) {
        ServerSettings.token = token;
        ServerSettings.retryCount = retryCount;
        super.execute(true);
    }

    @Override public final String getMethodName() {
        return "checkVersion";
    }

    @Override public final SoapObject buildRequest() {
        SoapObject auth = createSoapObject();
        SoapObject param = new SoapObject("http://webservices.vendor.example", "in0");
        param.addProperty("clientVersion", ServerSettings.token);//通过token传递需要提供的版本号
        // retryCount is sent under the name loginMode.
        param.addProperty("loginMode", Integer.valueOf(ServerSettings.retryCount));
        auth.addSoapObject(param);
        return auth;
    }

    @Override public final void onResult(AttributeContainer data) {
        try {
            VersionInfo ret = new VersionInfo();
            SoapObject resp = (SoapObject) data;
            ret.newVersionFlag = Integer.parseInt(resp.getPrimitivePropertyAsString("newVersionFlag"));
            // Any flag other than 1 leaves versionCode, necessary, description, url and status at
            // their defaults (null or 0), and versionName is never set here, so callers must check
            // newVersionFlag first.
            if (ret.newVersionFlag == 1) {
                ret.versionCode = resp.getPrimitivePropertyAsString("nenwVersionCode");
                // Example: pkNecessary "1" gives necessary = 1; a non-numeric value throws, and
                // the listener gets onError(-1, ...) instead of a partly filled VersionInfo.
                ret.necessary = Integer.parseInt(resp.getPrimitivePropertyAsString("pkNecessary"));
                ret.description = resp.getPrimitivePropertyAsString("pkUpgradeDescription");
                ret.url = resp.getPrimitivePropertyAsString("pkUpgradeUrl");
                ret.status = Integer.parseInt(resp.getPrimitivePropertyAsString("status"));
            }
            this.listener.onSuccess(ret);
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onError(-1, e.toString());
        }
    }
}
