/*
 * Sends the SetPuLogoutNotice SOAP call with one notice flag string and returns a PageInfo built
 * from the reply's status and retMsg. setNoticeFlag stores the flag for buildRequest and then
 * starts the call.
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class SetPuLogoutNoticeRequest extends DefaultSoapClient {
	private String noticeFlag;

	@Override
	public final String getMethodName() {
		return "SetPuLogoutNotice";
	}

	@Override
	public final void onResult(AttributeContainer attributeContainer) {
		try {
			PageInfo pageInfo = new PageInfo();
			final SoapObject soap = (SoapObject) attributeContainer;
			// pageCount holds the parsed status. A missing status or retMsg throws and becomes
			// onError(-1, e.toString()).
			pageInfo.pageCount = Integer.valueOf(soap.getPrimitivePropertyAsString("status"));
			pageInfo.pageTitle = soap.getPropertyAsString("retMsg");
			listener.onSuccess(pageInfo);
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
		objectParameters1.addProperty("noticeFlag", this.noticeFlag);
		requestObject.addSoapObject(objectParameters1);
		return requestObject;
	}

	public final void setNoticeFlag(String noticeFlag) {
		this.noticeFlag = noticeFlag;
		super.execute(true);
	}
}
