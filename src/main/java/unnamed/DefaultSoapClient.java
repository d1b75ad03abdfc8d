/*
 * Base for SOAP requests that read the URL and credentials from the static ServerSettings fields,
 * log each raw response under the tag XML with the URL it came from, and print any stack trace
 * before passing the code and message to the listener. Subclasses supply only the method name,
 * request body and result handling. createSoapObject names the body after getMethodName in the
 * shared namespace.
 */
package unnamed;

import org.ksoap2.serialization.SoapObject;

public abstract class DefaultSoapClient extends SoapClient {

	public DefaultSoapClient() {
		
	}

	@Override
	public final void onError(int code, String message, Throwable error) {
		if (error != null) {
			error.printStackTrace();
		}
		listener.onError(code, message);
	}

	@Override
	public final void onResponse(String response) {
		Logger2.log("XML", "from " + ServerSettings.serviceUrl);
		Logger2.log("XML", response);
	}

	@Override
	public final String getServiceUrl() {
		return ServerSettings.serviceUrl;
	}

	@Override
	public final String getUserName() {
		return ServerSettings.userName;
	}

	@Override
	public final String getImsi() {
		return ServerSettings.imsi;
	}

	@Override
	public final String getPassword() {
		return ServerSettings.getPassword();
	}

	public final SoapObject createSoapObject() {
		return new SoapObject(namespace, this.getMethodName());
	}
}
