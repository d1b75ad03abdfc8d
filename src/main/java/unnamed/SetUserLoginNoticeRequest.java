package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

/**
 * SOAP call SetUserLoginNotice: switches the user-login notice on ("1") or off ("0"); the reply
 * status and text come back as a ResponseCode. The operation's name follows its siblings'
 * pattern (SetPuLogoutNotice, SetAlarmNoice); the code does not name it elsewhere.
 */
public final class SetUserLoginNoticeRequest extends DefaultSoapClient {
	private String noticeFlag;

	@Override
	public final String getMethodName() {
		return "SetUserLoginNotice";
	}

	@Override
	public final void onResult(AttributeContainer attributeContainer) {
		try {
			ResponseCode responseCode = new ResponseCode();
			final SoapObject soap = (SoapObject) attributeContainer;
			// A missing or non-numeric status throws here and reaches the listener as onError(-1,
			// ...), never as onSuccess.
			responseCode.code = Integer.valueOf(soap.getPrimitivePropertyAsString("status"));
			responseCode.message = soap.getPropertyAsString("retMsg");
			listener.onSuccess(responseCode);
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
		objectParameters1.addProperty("noticeFlag", this.noticeFlag);
		requestObject.addSoapObject(objectParameters1);
		return requestObject;
	}

	/**
	 * Storing the flag also sends the call, so each call of setKey makes one request.
	 */
	public final void setKey(String noticeFlag) {
		this.noticeFlag = noticeFlag;
		super.execute(true);
	}
}
