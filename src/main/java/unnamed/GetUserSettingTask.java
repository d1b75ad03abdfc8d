/*
 * Calls GetUserSetting without parameters and delivers the status, message and three notice flags
 * as a TransferRecord. load starts the call. Any parse failure goes to onError(-1, ...).
 */
package unnamed;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class GetUserSettingTask extends DefaultSoapClient {

    @Override
    public final String getMethodName() {
        return "GetUserSetting";
    }
    
    @Override
    public final void onResult(AttributeContainer result) {
        try {
            TransferRecord data = new TransferRecord();
            SoapObject root = (SoapObject) result;
            data.state = Integer.parseInt(root.getPrimitivePropertyAsString("status"));
            data.timestamp = root.getPrimitivePropertyAsString("retMsg");
            // The flags are read only for status 0. Any other status, such as 1, leaves targetId,
            // sourceId and remark at their defaults rather than empty strings.
            if(data.state == 0) {
                data.targetId = root.getPrimitivePropertyAsString("userLoginNoticeFlag");
                data.sourceId = root.getPrimitivePropertyAsString("puLogoutNoticeFlag");
                data.remark = root.getPrimitivePropertyAsString("alarmNoticeFlag");
            }
            listener.onSuccess(data);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(-1, e.toString());
        }
    }

    @Override
    public final SoapObject buildRequest() {
        return createSoapObject();
    }

    public final void load() {
        super.execute(true);
    }
}
