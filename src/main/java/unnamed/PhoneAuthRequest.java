/*
 * Sends the PhoneAuth SOAP call with a phone number and an int type, and returns the reply's
 * status and retMsg as a StatusMessage. setPhoneAuthParams stores both values for buildRequest and
 * starts the call with execute(false).
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class PhoneAuthRequest extends DefaultSoapClient {

	@Override
	public final String getMethodName() {
		return "PhoneAuth";
	}
	private String phoneNumber;
	private int authType;

	public final void setPhoneAuthParams(String phoneNumber, int authType) {
		this.phoneNumber = phoneNumber;
		this.authType = authType;
		super.execute(false);
	}

	@Override
	public final void onResult(AttributeContainer attributeContainer) {
		try {
			StatusMessage statusMessage = new StatusMessage();
			final SoapObject soap = (SoapObject) attributeContainer;
			// A status of "2" becomes 2. A missing status or retMsg throws and is reported through
			// onError(-1, ...).
			statusMessage.status = Integer.valueOf(soap.getPrimitivePropertyAsString("status"));
			statusMessage.message = soap.getPrimitivePropertyAsString("retMsg");
			listener.onSuccess(statusMessage);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(-1, e.toString());
		}
	}

	@Override
	public final SoapObject buildRequest() {
		final SoapObject requestObject = createSoapObject();
		final SoapObject objectParameters1 = new SoapObject("http://webservices.vendor.example",
				"in0");
		objectParameters1.addProperty("phoneNum", phoneNumber);
		// authType is boxed, so it is added as an Integer property named type.
		objectParameters1.addProperty("type", Integer.valueOf(authType));
		requestObject.addSoapObject(objectParameters1);
		return requestObject;
	}
}
