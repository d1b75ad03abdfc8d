/*
 * Calls getServerAddr to look up the service address. setServerInfo first writes the user name,
 * IMSI and both passwords into static ServerSettings fields, then starts the call. onResult strips
 * the query suffix from the returned address, stores it as ServerSettings.serviceUrl and also
 * delivers it in a ClientInfo together with the numeric status.
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class GetServerAddrTask extends DefaultSoapClient {

    @Override
    public final String getMethodName() {
        return "getServerAddr";
    }

    /**
     * The credentials are stored in shared static fields before execute, so they stay set for
     * later calls, not only for this one.
     */
    public final void setServerInfo(final String userName, final String imsi, final String encryptedPassword, final String password) {
        ServerSettings.userName = userName;
        ServerSettings.imsi = imsi;
        ServerSettings.encryptedPassword = encryptedPassword;
        ServerSettings.password = password;
        super.execute(true);
    }

    @Override
    public final void onResult(AttributeContainer result) {
        try {
            ClientInfo info = new ClientInfo();
            SoapObject object = (SoapObject) result;
            info.clientName = object.getPropertyAsString("serverAddr");
            // serviceUrl is overwritten only when the reply has a non-blank address; otherwise the
            // previous value is kept.
            if(AppUtils2.hasText(info.clientName)) {
                // strip the "?wsdl" suffix to get the service address
                info.clientName = ServerSettings.serviceUrl = info.clientName.replaceAll("\\?wsdl", "");
            }         
            // A non-numeric status throws after serviceUrl may already have been updated, so
            // onError can follow a changed address.
            info.clientType = Integer.parseInt(object.getPropertyAsString("status"));
            listener.onSuccess(info);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(-1, e.toString());
        }
    }

    @Override
    public final SoapObject buildRequest() {
        return createSoapObject();
    }
}
