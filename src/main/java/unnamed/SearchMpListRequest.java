/*
 * Sends the SearchMpList SOAP call for one mpName and returns an ItemBatch2 with the reply's
 * count, status and entries. setMpName stores the name; buildRequest sends it, and onResult also
 * copies it into the batch's token, which ties each result to the name searched. Each child of
 * userMpList becomes an AppSettings. Its four flags go through the inherited isTrue, and its four
 * strings are copied as they are.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class SearchMpListRequest extends DefaultSoapClient {

	@Override
	public final String getMethodName() {
		return "SearchMpList";
	}
	
	private String mpName;
	@Override
	public final void onResult(AttributeContainer attributeContainer) {
		try {
			ItemBatch2 itemBatch = new ItemBatch2();
			final SoapObject soap = (SoapObject) attributeContainer;

			itemBatch.count = Integer.valueOf(soap.getPropertyAsString("mpCount"));
			// The token is read when the reply is handled, so a setMpName call made on this same
			// object before the reply arrives changes the token of the earlier result.
			itemBatch.token = this.mpName;
			itemBatch.index = Integer.valueOf(soap.getPropertyAsString("status"));
			SoapObject objectItems = (SoapObject) soap.getProperty("userMpList");
			// If userMpList has no children, items keeps ItemBatch2's initial value. With three
			// children, items holds three AppSettings in reply order.
			if (objectItems.getPropertyCount() != 0) {
				ArrayList<AppSettings> items = new ArrayList<AppSettings>();
				for (int i = 0; i < objectItems.getPropertyCount(); i++) {
					AppSettings info = new AppSettings();
					// Each child must be a SoapObject; otherwise the cast throws and the whole
					// reply goes to onError(-1, ...).
					final SoapObject objectItem = (SoapObject) objectItems
							.getProperty(i);
					info.autoUpdate = isTrue(objectItem
							.getPropertyAsString("downloadFlag"));
					info.ringtone = objectItem.getPropertyAsString("latitude");
					info.language = objectItem.getPropertyAsString("longitude");
					info.theme = objectItem.getPropertyAsString("mpId");
					info.logLevel = objectItem.getPropertyAsString("mpName");
					info.vibrate = isTrue(objectItem
							.getPropertyAsString("onlineFlag"));
					info.autoLogin = isTrue(objectItem
							.getPropertyAsString("playbackFlag"));
					info.notifications = isTrue(objectItem
							.getPropertyAsString("ptzFlag"));
					
					
					items.add(info);
				}
				itemBatch.items = items;
			}
			listener.onSuccess(itemBatch);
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
		objectParameters1.addProperty("mpName", this.mpName);
		requestObject.addSoapObject(objectParameters1);
		return requestObject;
	}
	
	public final void setMpName(String mpName) {
		this.mpName = mpName;
		super.execute(true);
	}

}
