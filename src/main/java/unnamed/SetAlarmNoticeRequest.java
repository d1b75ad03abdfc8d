/*
 * Sends one notice flag string through the SOAP method named by getMethodName and returns an
 * ErrorInfo holding the reply's status and retMsg. setNoticeFlag stores the flag for buildRequest
 * and then starts the call.
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class SetAlarmNoticeRequest extends DefaultSoapClient {

	private String noticeFlag;
	
	@Override
	public final String getMethodName() {
		return "SetAlarmNoice";
	}

	@Override
	public final void onResult(AttributeContainer attributeContainer) {
		try {
			ErrorInfo errorInfo = new ErrorInfo();
			final SoapObject soap = (SoapObject) attributeContainer;
			// errorCode is the parsed status, so "0" gives 0. A non-numeric value reaches the
			// catch and becomes onError(-1, ...).
			errorInfo.errorCode = Integer.valueOf(soap.getPrimitivePropertyAsString("status"));
			errorInfo.errorMsg = soap.getPropertyAsString("retMsg");
			listener.onSuccess(errorInfo);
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

	public final void setNoticeFlag(String noticeFlag) {
		this.noticeFlag = noticeFlag;
		super.execute(true);
	}

}
