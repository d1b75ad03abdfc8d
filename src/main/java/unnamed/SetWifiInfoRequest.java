package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

/**
 * SOAP call SetWifiInfo: joins a device to a Wi-Fi network; the reply status and text come back
 * as a Notice2.
 */
public final class SetWifiInfoRequest extends DefaultSoapClient {
	private AddressInfo addressInfo;

	@Override
	public final String getMethodName() {
		return "SetWifiInfo";
	}

	@Override
	public final void onResult(AttributeContainer attributeContainer) {
		try {
			Notice2 notice = new Notice2();
			final SoapObject soap = (SoapObject) attributeContainer;
			// A missing or non-numeric status throws and ends in onError(-1, ...) instead of
			// onSuccess.
			notice.noticeType = Integer.valueOf(soap.getPrimitivePropertyAsString("status"));
			notice.noticeText = soap.getPropertyAsString("retMsg");
			listener.onSuccess(notice);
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
		// province carries the device id, city the password, district the security code and
		// street the SSID.
		objectParameters1.addProperty("puId", this.addressInfo.province);
		objectParameters1.addProperty("password", this.addressInfo.city);
		objectParameters1.addProperty("security", this.addressInfo.district);
		objectParameters1.addProperty("ssid", this.addressInfo.street);
		requestObject.addSoapObject(objectParameters1);
		return requestObject;
	}

	/**
	 * Sends the call at once. addressInfo must be non-null, since buildRequest reads four of its
	 * fields.
	 */
	public final void setAddressInfo(AddressInfo addressInfo) {
		this.addressInfo = addressInfo;
		super.execute(true);
	}
}
