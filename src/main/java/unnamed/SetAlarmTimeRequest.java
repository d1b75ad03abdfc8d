/*
 * Sends the SetAlarmTime SOAP call with an mpId and an alarmTimeList that holds one AlarmTime
 * entry per configured day, and returns the reply's status and retMsg in a ChannelInfo. setParams
 * stores a ParamMap whose name becomes mpId and whose params map holds the AlarmItem values.
 * buildRequest walks days 1 to 7 in order and logs the finished request before returning it.
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class SetAlarmTimeRequest extends DefaultSoapClient {

	@Override
	public final String getMethodName() {
		return "SetAlarmTime";
	}
	private ParamMap params;

	@Override
	public final void onResult(AttributeContainer attributeContainer) {
		try {
			ChannelInfo channelInfo = new ChannelInfo();
			final SoapObject soap = (SoapObject) attributeContainer;
			// channelId holds the parsed status, and a non-numeric status goes to onError(-1,
			// ...).
			channelInfo.channelId = Integer.valueOf(soap.getPropertyAsString("status"));
			channelInfo.channelName = soap.getPropertyAsString("retMsg");
			
			listener.onSuccess(channelInfo);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(-1, e.toString());
		}
	}

	public final void setParams(ParamMap params) {
		this.params = params;
		super.execute(true);
	}

	@Override
	public final SoapObject buildRequest() {
		final SoapObject requestObject = createSoapObject();
		final SoapObject objectParameters1 = new SoapObject("http://webservices.vendor.example",
				"in0");
		objectParameters1.addProperty("mpId", this.params.name);

		SoapObject objectParamList = new SoapObject("http://webservices.vendor.example", "alarmTimeList");
		// entries are keyed by day of week, "1" to "7"; missing days are skipped
		for (int i = 1; i <= 7; i++) {
			// The cast expects every map value to be an AlarmItem; any other type throws inside
			// buildRequest, outside onResult's catch.
			AlarmItem item = (AlarmItem) this.params.params.get(String.valueOf(i));
			// Days missing from the map add nothing. For example, keys "2" and "5" give two
			// AlarmTime children, day 2 first, and keys other than "1" to "7" are never read.
			if(item == null) continue;
			SoapObject objectParam = new SoapObject("http://webservices.vendor.example", "AlarmTime");
			objectParam.addProperty("endTime1", item.slot2Start);
			objectParam.addProperty("endTime2", item.slot3Start);
			objectParam.addProperty("endTime3", item.slot1End);
			objectParam.addProperty("startTime1", item.slot1Start);
			objectParam.addProperty("startTime2", item.slot2End);
			objectParam.addProperty("startTime3", item.slot3End);
			// week and status are copied from the item as they are, with no check against the loop
			// day.
			objectParam.addProperty("week", item.week);
			objectParam.addProperty("status", item.status);
			
			objectParamList.addSoapObject(objectParam);
		}
		// alarmTimeList is added even when no day matched, so in that case the request carries an
		// empty list.
		objectParameters1.addSoapObject(objectParamList);
		requestObject.addSoapObject(objectParameters1);
		Logger2.log("debug", "getSoapObject : " + requestObject.toString());
		return requestObject;
	}

}
