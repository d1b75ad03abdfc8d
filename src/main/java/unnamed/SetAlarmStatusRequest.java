/*
 * Sends the SetAlarmStatus SOAP call from a PuInfo and passes the reply's status to the listener
 * as a bare Integer. setParams stores the PuInfo and starts the call.
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class SetAlarmStatusRequest extends DefaultSoapClient {

	@Override
	public final String getMethodName() {
		return "SetAlarmStatus";
	}
	private PuInfo params;

	@Override
	public final void onResult(AttributeContainer attributeContainer) {
		try {
			final SoapObject soap = (SoapObject) attributeContainer;
			String status = soap.getPrimitivePropertyAsString("status");
			listener.onSuccess(Integer.valueOf(status));
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(-1, e.toString());
		}

	}


	public final void setParams(PuInfo params) {
		this.params = params;
		super.execute(true);
	}

	@Override
	public final SoapObject buildRequest() {
		final SoapObject requestObject = createSoapObject();
		final SoapObject objectParameters1 = new SoapObject("http://webservices.vendor.example",
				"in0");
		// puId is boxed with Integer.valueOf and sent as alarmStatus; puName and puAddress go out
		// as channelId and puId.
		objectParameters1.addProperty("alarmStatus", Integer.valueOf(this.params.puId));
		objectParameters1.addProperty("channelId", this.params.puName);
		objectParameters1.addProperty("puId", this.params.puAddress);

		requestObject.addSoapObject(objectParameters1);
		return requestObject;
	}

}
