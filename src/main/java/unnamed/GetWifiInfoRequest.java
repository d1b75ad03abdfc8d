/*
 * Sends the GetWifiInfo SOAP call for one puId and gives the listener a PageList built from the
 * reply. setPuId stores the id for buildRequest and then starts the call. onResult copies status
 * and retMsg, then turns each child of wifiList into a ServerConfig. A missing property, a failed
 * cast or a non-numeric status ends in onError(-1, ...).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class GetWifiInfoRequest extends DefaultSoapClient {

	/**
	 * Set by setPuId and read by buildRequest; it is null until setPuId runs.
	 */
	private String puId;
	
	@Override
	public final String getMethodName() {
		return "GetWifiInfo";
	}

	@Override
	public final void onResult(AttributeContainer attributeContainer) {
		try {
		PageList pageList = new PageList();
		SoapObject soapObject = (SoapObject) attributeContainer;
		  
		// The numeric status is kept in pageNum, so "1" becomes 1.
		pageList.pageNum = Integer.parseInt(soapObject.getPrimitivePropertyAsString("status"));
		pageList.message = soapObject.getPrimitivePropertyAsString("retMsg");
		SoapObject itemsSoapObject = (SoapObject) soapObject.getProperty("wifiList");
		if(itemsSoapObject.equals("anyType{}")) {
			pageList.items = null;
		}else if(itemsSoapObject.getPropertyCount()!=0) {
			 ArrayList<ServerConfig> items = new ArrayList<ServerConfig>();
			 for (int i = 0; i < itemsSoapObject.getPropertyCount(); i++) {
				ServerConfig network = new ServerConfig();
				SoapObject objectItem = (SoapObject) itemsSoapObject.getProperty(i);
				
				// Each child must itself be a SoapObject; its four string properties fill the
				// ServerConfig, with ssid stored in scheme.
				network.host = objectItem.getPropertyAsString("inUse");
				network.port = objectItem.getPropertyAsString("security");
				network.path = objectItem.getPropertyAsString("signal");
				network.scheme = objectItem.getPropertyAsString("ssid");
				
				items.add(network);
			}
			 pageList.items = items;
		}
		
		
		listener.onSuccess(pageList);
		}catch(Exception e) {
			e.printStackTrace();
			listener.onError(-1, e.toString());
		}

	}

	@Override
	public final SoapObject buildRequest() {
		final SoapObject requestObject = createSoapObject();
		final SoapObject objectParameters1 = new SoapObject("http://webservices.vendor.example",
				"in0");
		objectParameters1.addProperty("puId", this.puId);
		requestObject.addSoapObject(objectParameters1);
		return requestObject;
	}

	public final void setPuId(String puId) {
		this.puId = puId;
		super.execute(true);
	}

}
