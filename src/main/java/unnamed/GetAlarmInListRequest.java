/*
 * Fetches one page of the alarm-in list with the GetAlarmInList SOAP call and returns it as a
 * PagedList. setPageInfo stores a Size whose width and height carry the page count and page
 * number, then starts the call; buildRequest and onResult both read that stored Size. Each reply
 * entry becomes an Article, and the reply's count and status go into page and pageCount.
 */
package unnamed;

import java.util.ArrayList;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public final class GetAlarmInListRequest extends DefaultSoapClient {
    private Size pageInfo;

    public final void setPageInfo(Size pageInfo){
        this.pageInfo = pageInfo;
        super.execute(true);
    }

    @Override public final String getMethodName() {
        return "GetAlarmInList";
    }

    @Override public final SoapObject buildRequest() {
        SoapObject auth = createSoapObject();
        SoapObject param = new SoapObject("http://webservices.vendor.example", "in0");
        param.addProperty("pageCount", Integer.valueOf(pageInfo.width));
        param.addProperty("pageNum", Integer.valueOf(pageInfo.height));
        auth.addSoapObject(param);
        return auth;
    }

    @Override public final void onResult(AttributeContainer data) {
        try {
            PagedList ret = new PagedList();
            // Echoing the request Size lets the listener see which page this reply answers.
            ret.size = this.pageInfo;
            SoapObject rep = (SoapObject) data;
            SoapObject list = (SoapObject) rep.getProperty("alarmInList");
            // A null or empty alarmInList leaves ret.items as PagedList initialises it.
            if (list != null && list.getPropertyCount() != 0) {
                ArrayList result = new ArrayList();
                for (int i = 0; i < list.getPropertyCount(); i++) {
                    Article item = new Article();
                    SoapObject obj = (SoapObject) list.getProperty(i);
                    // Fields are mapped across names: puName to link, channelId to author,
                    // alarmStatus to title, puId to summary, puLogoutAlarmStatus to coverUrl.
                    item.link = obj.getPropertyAsString("puName");
                    item.author = obj.getPropertyAsString("channelId");
                    item.title = obj.getPropertyAsString("alarmStatus");
                    item.summary = obj.getPropertyAsString("puId");
                    item.coverUrl = obj.getPropertyAsString("puLogoutAlarmStatus");
                    result.add(item);
                }
                ret.items = result;
            }
            // count goes into page and status into pageCount; if either is non-numeric, the
            // listener gets onError(-1, ...) even though the items were already built.
            ret.page = Integer.valueOf(rep.getPropertyAsString("count"));
            ret.pageCount = Integer.valueOf(rep.getPropertyAsString("status"));
            this.listener.onSuccess(ret);
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onError(-1, e.toString());
        }
    }
}
