/*
 * Sends the login SOAP call with a client version and a login mode, and returns a VersionInfo that
 * describes any available upgrade. setLoginParams stores both values in static ServerSettings
 * fields, and buildRequest reads them back, so the request uses whatever those fields hold when it
 * is built. onResult reads newVersionFlag and userType first. The upgrade fields and status are
 * read only when the flag is 1.
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class LoginRequest extends DefaultSoapClient {

	@Override
	public final String getMethodName() {
		return "login";
	}
	

	/**
	 * Both values go into static ServerSettings fields, so they outlive this call and are shared with
	 * anything else reading them.
	 */
	public final void setLoginParams(String clientVersion, int loginMode) {
		ServerSettings.token = clientVersion;
		ServerSettings.retryCount = loginMode;
		super.execute(true);
	}

	@Override
	public final void onResult(AttributeContainer attributeContainer) {
		try {
			VersionInfo versionInfo = new VersionInfo();
			final SoapObject soap = (SoapObject) attributeContainer;

			versionInfo.newVersionFlag = Integer.parseInt(soap
					.getPrimitivePropertyAsString("newVersionFlag"));
			versionInfo.versionName = soap
					.getPrimitivePropertyAsString("userType");
			// With a newVersionFlag of 0, the upgrade fields and status keep their initial values.
			// With 1, a missing pkNecessary or status throws, and the listener gets onError
			// instead of a partial result.
			if (versionInfo.newVersionFlag == 1) {
				versionInfo.versionCode = soap
						.getPrimitivePropertyAsString("nenwVersionCode");
				versionInfo.necessary = Integer.parseInt(soap
						.getPrimitivePropertyAsString("pkNecessary"));
				versionInfo.description = soap
						.getPrimitivePropertyAsString("pkUpgradeDescription");
				versionInfo.url = soap
						.getPrimitivePropertyAsString("pkUpgradeUrl");
				versionInfo.status = Integer.parseInt(soap
						.getPrimitivePropertyAsString("status"));
			}
			listener.onSuccess(versionInfo);
		} catch (Exception e) {
			// Failures are not printed here; they reach the listener only as onError(-1,
			// e.toString()).
			listener.onError(-1, e.toString());
		}
	}

	@Override
	public final SoapObject buildRequest() {
		final SoapObject requestObject = createSoapObject();
		final SoapObject objectParameters1 = new SoapObject("http://webservices.vendor.example",
				"in0");
		objectParameters1.addProperty("clientVersion", ServerSettings.token);
		objectParameters1.addProperty("loginMode", Integer.valueOf(ServerSettings.retryCount));

		requestObject.addSoapObject(objectParameters1);
		return requestObject;
	}

}
