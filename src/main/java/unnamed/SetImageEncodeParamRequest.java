/*
 * Sends the SetImageEncodeParam SOAP call built from three SystemInfo strings and returns a
 * DeviceInfo that carries the reply's retMsg and status. setParams stores the SystemInfo and
 * starts the call.
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class SetImageEncodeParamRequest extends DefaultSoapClient {

	@Override
	public final String getMethodName() {
		return "SetImageEncodeParam";
	}
	private SystemInfo params;

	@Override
	public final void onResult(AttributeContainer attributeContainer) {
		try {
			DeviceInfo info = new DeviceInfo();
			final SoapObject soap = (SoapObject) attributeContainer;
			info.deviceName = soap.getPropertyAsString("retMsg");
			// deviceType is the parsed status, so "1" gives 1. A missing or non-numeric status
			// skips onSuccess and reports onError(-1, ...).
			info.deviceType = Integer.valueOf(soap
					.getPropertyAsString("status"));
			
			listener.onSuccess(info);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(-1, e.toString());
		}

	}


	public final void setParams(SystemInfo params) {
		this.params = params;
		super.execute(true);
	}

	@Override
	public final SoapObject buildRequest() {
		final SoapObject requestObject = createSoapObject();
		final SoapObject objectParameters1 = new SoapObject("http://webservices.vendor.example",
				"in0");
		// systemName, systemVersion and systemModel go out as audioFlag, mpId and paramId.
		objectParameters1.addProperty("audioFlag", this.params.systemName);
		objectParameters1.addProperty("mpId", this.params.systemVersion);
		objectParameters1.addProperty("paramId", this.params.systemModel);

		requestObject.addSoapObject(objectParameters1);
		return requestObject;
	}

}
