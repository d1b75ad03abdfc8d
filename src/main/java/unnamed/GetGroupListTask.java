/*
 * Calls GetGroupList without parameters and delivers the groups as a Grid. groupCount goes to
 * width and status goes to height. Each groupList entry becomes an AlarmRecord holding groupId,
 * groupName, pId and the numeric mpCount in level. load starts the call, and any parse failure
 * goes to onError(-1, ...).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class GetGroupListTask extends DefaultSoapClient {

    @Override
    public final String getMethodName() {
        return "GetGroupList";
    }
    
    @Override
    public final void onResult(AttributeContainer result) {
        try {
            Grid grid = new Grid();
            SoapObject root = (SoapObject) result;
            grid.width = Integer.parseInt(root.getPropertyAsString("groupCount"));
            grid.height = Integer.parseInt(root.getPropertyAsString("status"));
            SoapObject groupList = (SoapObject) root.getProperty("groupList");
            ArrayList<AlarmRecord> list = new ArrayList<AlarmRecord>();
            // grid.cells is assigned only when groupList exists and is non-empty; otherwise it
            // keeps its default.
            if(groupList != null && groupList.getPropertyCount() != 0) {
                for(int i = 0; i < groupList.getPropertyCount(); i++) {
                    AlarmRecord entity = new AlarmRecord();
                    SoapObject object = (SoapObject) groupList.getProperty(i);
                    entity.id = object.getPropertyAsString("groupId");
                    entity.name = object.getPrimitivePropertyAsString("groupName");
                    // mpCount must parse as an integer: "12" gives level 12, and a blank value
                    // throws, so no part of the Grid reaches onSuccess.
                    entity.level = Integer.valueOf(object.getPrimitivePropertyAsString("mpCount"));
                    entity.description = object.getPropertyAsString("pId");
                    list.add(entity);
                }
                grid.cells = list;
            }
            listener.onSuccess(grid);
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
