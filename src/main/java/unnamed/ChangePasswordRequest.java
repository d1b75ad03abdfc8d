/*
 * Sends the ChangePassword SOAP call and hands the numeric status to the listener. changePassword
 * saves both arguments before execute starts the call, because buildRequest and onResult read them
 * later. Both places choose the same way: a rawPassword that passes hasText is sent encoded,
 * otherwise newPassword is sent as given.
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

/**
 * SOAP call ChangePassword; on status 0 it also updates the stored credentials in ServerSettings.
 */
public final class ChangePasswordRequest extends DefaultSoapClient {
    private String rawPassword;
    private String newPassword;

    public final void changePassword(String rawPassword, String newPassword) {
        this.rawPassword = rawPassword;
        this.newPassword = newPassword;
        super.execute(true);
    }

    @Override public final String getMethodName() {
        return "ChangePassword";
    }

    @Override public final SoapObject buildRequest() {
        SoapObject auth = createSoapObject();
        SoapObject param = new SoapObject("http://webservices.vendor.example", "in0");
        // This branch must match the one in onResult, so that the stored ServerSettings.password
        // equals the value the server was sent.
        if (AppUtils2.hasText(rawPassword)) {
            param.addProperty("newPassword", PasswordEncoder.encode(rawPassword));
        } else {
            param.addProperty("newPassword", newPassword);

        }
        auth.addSoapObject(param);
        return auth;
    }

    @Override public final void onResult(AttributeContainer data) {
        try {
            SoapObject resp = (SoapObject) data;
            // Integer.valueOf throws on a non-numeric status, which lands in the catch and is
            // reported as onError(-1, ...).
            int status = Integer.valueOf(resp.getPropertyAsString("status"));
            // Only status 0 changes ServerSettings; other statuses are still passed to onSuccess
            // unchanged.
            if (status == 0) {
                // encryptedPassword receives rawPassword as passed, whichever branch below runs.
                ServerSettings.encryptedPassword = rawPassword;
                if (AppUtils2.hasText(rawPassword)) {
                    ServerSettings.password = PasswordEncoder.encode(rawPassword);
                } else {
                    ServerSettings.password = newPassword;
                }
            }
            this.listener.onSuccess(status);
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onError(-1, e.toString());
        }
    }
}
