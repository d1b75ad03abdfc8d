/*
 * Sends the SetMpBillingStat SOAP call with a billing state and an mpId from a UserProfile, and
 * returns a TimeSlot holding the reply's retMsg and status. setParams stores the profile and
 * starts the call.
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class SetMpBillingStatRequest extends DefaultSoapClient {

	@Override
	public final String getMethodName() {
		return "SetMpBillingStat";
	}
	/**
	 * Set by setParams and read by buildRequest; it is null until setParams runs.
	 */
	UserProfile params;

	@Override
	public final void onResult(AttributeContainer attributeContainer) {
		try {
			TimeSlot timeSlot = new TimeSlot();
			final SoapObject soap = (SoapObject) attributeContainer;
			timeSlot.label = soap.getPropertyAsString("retMsg");
			// Integer.parseInt gives a primitive int, so "0" gives 0. Bad text throws into the
			// catch and becomes onError(-1, ...).
			timeSlot.duration = Integer.parseInt(soap
					.getPropertyAsString("status"));
			listener.onSuccess(timeSlot);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(-1, e.toString());
		}
	}


	public final void setParams(UserProfile params) {
		this.params = params;
		super.execute(true);
	}

	@Override
	public final SoapObject buildRequest() {
		final SoapObject requestObject = createSoapObject();
		final SoapObject objectParameters1 = new SoapObject("http://webservices.vendor.example",
				"in0");
		objectParameters1.addProperty("billingStat", this.params.nickname);
		objectParameters1.addProperty("mpId", this.params.avatarUrl);

		requestObject.addSoapObject(objectParameters1);
		return requestObject;
	}

}
