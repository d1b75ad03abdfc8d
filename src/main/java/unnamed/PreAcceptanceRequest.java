/*
 * Sends the PreAcceptance SOAP call from three AccountInfo strings and returns a CodeResult with
 * the reply's status and respMsg. setParams stores the AccountInfo for buildRequest and then
 * starts the call.
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class PreAcceptanceRequest extends DefaultSoapClient {

	@Override
	public final String getMethodName() {
		return "PreAcceptance";
	}
	private AccountInfo params;

	@Override
	public final void onResult(AttributeContainer attributeContainer) {
		try {
			CodeResult codeResult = new CodeResult();
			final SoapObject soap = (SoapObject) attributeContainer;
			codeResult.code = Integer.valueOf(soap.getPrimitivePropertyAsString("status"));
			// This reply's text is read from respMsg, not retMsg, and through getPropertyAsString
			// rather than the primitive getter.
			codeResult.text = soap.getPropertyAsString("respMsg");
			listener.onSuccess(codeResult);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(-1, e.toString());
		}
	}


	public final void setParams(AccountInfo params) {
		this.params = params;
		super.execute(true);
	}

	@Override
	public final SoapObject buildRequest() {
		final SoapObject requestObject = createSoapObject();
		final SoapObject objectParameters1 = new SoapObject("http://webservices.vendor.example",
				"in0");
		// accountId, accountName and bankName are sent as content, userName and userPhone; a null
		// params throws a NullPointerException here.
		objectParameters1.addProperty("content", this.params.accountId);
		objectParameters1.addProperty("userName", this.params.accountName);
		objectParameters1.addProperty("userPhone", this.params.bankName);

		requestObject.addSoapObject(objectParameters1);
		return requestObject;
	}
}
