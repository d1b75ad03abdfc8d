/*
 * Holds the input for one HTTP request: a URL and an optional body. The body is either a byte
 * array or a stream with its length, and HttpTask uses its presence to choose POST over GET.
 * dispose clears these references before the base disposal runs.
 */
package unnamed;

import java.io.InputStream;

public abstract class RequestData extends BaseTask2 {

    byte data[];
    public boolean finished;
    InputStream stream;
    long streamLength;
    protected String url;

    protected static final int BUFFER_SIZE = 12288;

    private RequestData(String s) {
        url = s;
    }

    private void setStream(InputStream inputstream, long l)
    {
        stream = inputstream;
        streamLength = l;
    }

    private void setData(byte bytes[])
    {
        data = bytes;
    }

    private static boolean validate(byte bytes[])
    {
        return false;
    }

    private String getUrl()
    {
        return url;
    }

    @Override
    public void dispose()
    {
        url = null;
        data = null;
        stream = null;
        super.dispose();
    }
}
