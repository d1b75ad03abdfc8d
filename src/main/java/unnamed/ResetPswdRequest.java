/*
 * Sends the ResetPswd SOAP call with an authentication code, a new password and a phone number
 * taken from a SearchCriteria, and returns a ReplyStatus. setParams stores the SearchCriteria and
 * starts the call with execute(false). buildRequest reads keyword, startTime and endTime from it.
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class ResetPswdRequest extends DefaultSoapClient {
	@Override
	public final String getMethodName() {
		return "ResetPswd";
	}
	private SearchCriteria params;

	@Override
	public final void onResult(AttributeContainer attributeContainer) {
		try {
			ReplyStatus replyStatus = new ReplyStatus();
			final SoapObject soap = (SoapObject) attributeContainer;
			// statusCode comes from status and statusText from retMsg. If either is missing, the
			// code throws into the catch, so the listener never sees a half-filled ReplyStatus.
			replyStatus.statusCode = Integer.valueOf(soap.getPrimitivePropertyAsString("status"));
			replyStatus.statusText = soap.getPropertyAsString("retMsg");

			listener.onSuccess(replyStatus);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(-1, e.toString());
		}
	}
	

	public final void setParams(SearchCriteria params) {
		this.params = params;
		super.execute(false);
	}

	@Override
	public final SoapObject buildRequest() {
		final SoapObject requestObject = createSoapObject();
		final SoapObject objectParameters1 = new SoapObject("http://webservices.vendor.example",
				"in0");
		objectParameters1.addProperty("authenticationCode", params.keyword);
		objectParameters1.addProperty("newPassword", params.startTime);
		objectParameters1.addProperty("phoneNum", params.endTime);
		requestObject.addSoapObject(objectParameters1);
		return requestObject;
	}

}
