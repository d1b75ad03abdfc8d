/*
 * Calls GetBusinessCtnt without parameters and delivers a Path built from the reply. ctntNum goes
 * to x and status goes to y. Each entry of ctntList becomes a Program holding its index and
 * ctntUrl. load starts the call. Parse errors are reported through onError(-1, ...).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class GetBusinessCtntTask extends DefaultSoapClient {

    @Override
    public final String getMethodName() {
        return "GetBusinessCtnt";
    }
    
    @Override
    public final void onResult(AttributeContainer result) {
        try {
            Path list = new Path();
            SoapObject object = (SoapObject) result;
            list.x = Integer.valueOf(object.getPropertyAsString("ctntNum"));
            list.y = Integer.valueOf(object.getPropertyAsString("status"));
            SoapObject root = (SoapObject) object.getProperty("ctntList");
            ArrayList<Program> mid = new ArrayList<Program>();
            // Unlike the other list readers here, points is always assigned: an absent or empty
            // ctntList gives an empty list, not the default.
            if(root != null && root.getPropertyCount() != 0) {
                for(int i = 0; i < root.getPropertyCount(); i++) {
                    Program entity = new Program();
                    SoapObject child = (SoapObject) root.getProperty(i);
                    // index must be numeric. "3" becomes 3, while "" throws and sends the whole
                    // reply to onError.
                    entity.index = Integer.valueOf(child.getPropertyAsString("index"));
                    entity.url = child.getPrimitivePropertyAsString("ctntUrl");
                    mid.add(entity);
                }
            }
            list.points = mid;
            listener.onSuccess(list);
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
