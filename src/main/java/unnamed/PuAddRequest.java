/*
 * Sends the PuAdd SOAP call built from four MediaInfo values and returns an OperationResult
 * holding the reply's status and retMsg. setParams stores the MediaInfo and starts the call, and
 * buildRequest reads it.
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class PuAddRequest extends DefaultSoapClient {

	@Override
	public final String getMethodName() {
		return "PuAdd";
	}
	private MediaInfo params;

	@Override
	public final void onResult(AttributeContainer attributeContainer) {
		try {
			OperationResult operationResult = new OperationResult();
			final SoapObject soap = (SoapObject) attributeContainer;
			// result is the parsed status, so "0" gives 0. A non-numeric status throws, and the
			// listener gets onError(-1, ...) instead.
			operationResult.result = Integer.valueOf(soap.getPrimitivePropertyAsString("status"));
			operationResult.resultMsg = soap.getPropertyAsString("retMsg");

			listener.onSuccess(operationResult);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(-1, e.toString());
		}
	}

	public final void setParams(MediaInfo params) {
		this.params = params;
		super.execute(true);
	}

	@Override
	public final SoapObject buildRequest() {
		final SoapObject requestObject = createSoapObject();
		final SoapObject objectParameters1 = new SoapObject("http://webservices.vendor.example",
				"in0");
		// The order of these addProperty calls sets the order of the four children inside in0.
		objectParameters1.addProperty("activeNum", this.params.mpId);
		objectParameters1.addProperty("areaId", this.params.mpName);
		objectParameters1.addProperty("puName", this.params.url);
		objectParameters1.addProperty("puSn", this.params.format);

		requestObject.addSoapObject(objectParameters1);
		return requestObject;
	}

}
