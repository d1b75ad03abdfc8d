/*
 * Performs one HTTP request described by a RequestData, using Apache HttpClient. It sends a GET
 * when the data carries no body, and otherwise a POST whose entity is the stream or the byte
 * array. invoke creates a fresh client and request and keeps both in fields, so cancel and dispose
 * can abort a request in flight. On a 200 response it submits the request data with WAKE_UP
 * priority. Any failure, including a non-200 status, leaves invoke unchecked through sneakyThrow.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class HttpTask extends BaseTask3 {

    public HttpClient client;
    public HttpRequestBase request;
    public RequestData requestData;
    protected static final int FAILURE_CODE = 0xffffd000;
    public static final int SUCCESS_CODE = 0xffffd001;

    private HttpTask(RequestData requestdata) {
        super(0);
        requestData = requestdata;
    }

    @Override
    public final void invoke() {
        try {
            if(requestData != null && requestData.url != null) {
                HttpRequestBase httprequestbase;
                client = new DefaultHttpClient();
                // Both the connect and socket timeouts are 60000 ms, that is 60 seconds.
                client.getParams().setParameter("http.connection.timeout", Integer.valueOf(60000));
                client.getParams().setParameter("http.socket.timeout", Integer.valueOf(60000));
                // A body of either kind selects POST; when both are set, the stream wins and the
                // byte array is ignored.
                if(requestData.data != null || requestData.stream != null) {
                    HttpPost httppost = new HttpPost(URI.create(requestData.url));
                    httprequestbase = httppost;
                    request = httprequestbase;
                    if(requestData.stream != null) {
                        InputStream inputstream = requestData.stream;
                        long l = requestData.streamLength;
                        // The caller-supplied length is passed as the entity's content length.
                        httppost.setEntity(new InputStreamEntity(inputstream, l));
                    } else {
                        ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(requestData.data);
                        // The array length gives the exact content length, for example 12 bytes
                        // for a 12-byte array.
                        InputStreamEntity inputstreamentity = new InputStreamEntity(bytearrayinputstream, requestData.data.length);
                        httppost.setEntity(inputstreamentity);
                    }
                } else {
                    httprequestbase = new HttpGet(URI.create(requestData.url));
                    request = httprequestbase;
                }
                HttpResponse httpresponse;
                httpresponse = client.execute(httprequestbase);
                StatusLine statusline = httpresponse.getStatusLine();
                // Only status 200 counts as success; any other code, including 204 or a redirect,
                // throws with the code in the message.
                if(statusline.getStatusCode() != 200)
                    throw new Exception((new StringBuilder("Http response code is : ")).append(statusline.getStatusCode()).toString());
                RequestData requestdata = requestData;
                // The response body is read to the end, but the bytes are not kept.
                EntityUtils.toByteArray(httpresponse.getEntity());
                submit(requestData, Priority.WAKE_UP);
            }
        } catch (Throwable throwable) {
            // The call always throws, so invoke never declares checked exceptions yet still
            // propagates them.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void dispose()
    {
        // The request is aborted before the connection manager shuts down, ending any transfer
        // still running.
        if(request != null)
            request.abort();
        if(client != null)
            client.getConnectionManager().shutdown();
        client = null;
        requestData = null;
        super.dispose();
    }

    @Override
    public final void cancel()
    {
        if(request != null)
            request.abort();
    }

    @Override
    public final void sendRequest()
    {
        // The cancelled flag is set before the base request logic runs.
        cancelled = true;
        super.sendRequest();
    }

    @Override
    public final int getCode()
    {
        // The same value as SUCCESS_CODE.
        return 0xffffd001;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast erases to Throwable at runtime, so the original exception is thrown
        // unchanged.
        throw (T) thrown;
    }
}
