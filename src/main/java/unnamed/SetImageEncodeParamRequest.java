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
			ImageEncodeResult info = new ImageEncodeResult();
			final SoapObject soap = (SoapObject) attributeContainer;
			info.deviceName = soap.getPropertyAsString("retMsg");
			info.deviceType = Integer.valueOf(soap
					.getPropertyAsString("status"));
			
			listener.onResult(info);
		} catch (Exception e) {
			// Only a stack trace is printed here; the listener gets neither a result nor an error.
			e.printStackTrace();
		}

	}


	public final void setParams(SystemInfo params) {
		this.params = params;
		super.execute(true);
	}

	@Override
	public final SoapObject buildRequest() {
		final SoapObject requestObject = getServiceUrl();
		final SoapObject objectParameters1 = new SoapObject("http://webservices.vendor.example",
				"in0");
		// SystemInfo fields map by position to audioFlag, mpId and paramId.
		objectParameters1.addProperty("audioFlag", this.params.systemName);
		objectParameters1.addProperty("mpId", this.params.systemVersion);
		objectParameters1.addProperty("paramId", this.params.systemModel);

		requestObject.addSoapObject(objectParameters1);
		return requestObject;
	}

}
