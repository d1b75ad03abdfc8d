/*
 * Sends the GetVauUrl SOAP call built from five DeviceStatus fields. setParams stores the
 * DeviceStatus and then calls the inherited execute, and buildRequest reads that stored value.
 * onResult reads videoPlayUrl, the optional ptzUrl and status, and any failed cast or parse is
 * reported through onError with code -1.
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

/**
 * Asks the server for play URLs of one device and hands the reply to the listener as a VauUrlInfo.
 */
public final class GetVauUrlRequest extends DefaultSoapClient {

	@Override
	public final String getMethodName() {
		return "GetVauUrl";
	}
	private DeviceStatus params;

	@Override
	public final void onResult(AttributeContainer attributeContainer) {
		try {
			VauUrlInfo vauUrlInfo = new VauUrlInfo();
			final SoapObject soap = (SoapObject) attributeContainer;
			vauUrlInfo.playUrl = soap.getPrimitivePropertyAsString("videoPlayUrl");
			// ptzUrl may be absent from the reply; the field then keeps its initial value.
			if (soap.hasProperty("ptzUrl")) {
				vauUrlInfo.ptzUrl = soap.getPrimitivePropertyAsString("ptzUrl");
			}
			// status must be decimal text: "0" gives 0, while a missing or non-numeric status
			// throws and the listener gets onError(-1, e.toString()) instead of onSuccess.
			vauUrlInfo.status = Integer
					.parseInt(soap.getPrimitivePropertyAsString("status"));
			listener.onSuccess(vauUrlInfo);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(-1, e.toString());
		}
	}


	public final void setParams(DeviceStatus params) {
		this.params = params;
		super.execute(true);
	}

	@Override
	public final SoapObject buildRequest() {
		final SoapObject requestObject = createSoapObject();
		final SoapObject objectParameters1 = new SoapObject("http://webservices.vendor.example",
				"in0");
		// The three int fields are boxed with Integer.valueOf before being added, and a null
		// params throws a NullPointerException here.
		objectParameters1.addProperty("mcuIp", this.params.deviceId);
		objectParameters1.addProperty("mpId", this.params.deviceName);
		objectParameters1.addProperty("netType", Integer.valueOf(this.params.channelCount));
		objectParameters1.addProperty("playMethod", Integer.valueOf(this.params.online));
		objectParameters1.addProperty("streamingType", Integer.valueOf(this.params.alarmLevel));
		requestObject.addSoapObject(objectParameters1);
		return requestObject;
	}

}
