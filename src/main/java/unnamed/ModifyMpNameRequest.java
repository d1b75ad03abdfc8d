/*
 * Sends the ModifyMpName SOAP call and passes the reply's numeric status to the listener as an
 * Integer. setParams stores a Credentials2 and starts the call. buildRequest sends its userName as
 * mpId and its password as mpName.
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class ModifyMpNameRequest extends DefaultSoapClient {
	private Credentials2 params;

	@Override
	public final String getMethodName() {
		return "ModifyMpName";
	}

	@Override
	public final void onResult(AttributeContainer attributeContainer) {
		try {
			final SoapObject soap = (SoapObject) attributeContainer;
			final String status = soap.getPrimitivePropertyAsString("status");
			// Integer.valueOf throws on a non-numeric status, which lands in the catch and becomes
			// onError(-1, ...).
			listener.onSuccess(Integer.valueOf(status));
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(-1, e.toString());
		}
	}

	public final void setParams(Credentials2 params) {
		this.params = params;
		super.execute(true);
	}

	@Override
	public final SoapObject buildRequest() {
		final SoapObject requestObject = createSoapObject();
		final SoapObject objectParameters1 = new SoapObject("http://webservices.vendor.example",
				"in0");
		objectParameters1.addProperty("mpId", this.params.userName);
		objectParameters1.addProperty("mpName", this.params.password);
		requestObject.addSoapObject(objectParameters1);
		return requestObject;
	}

}
