package unnamed;

import android.content.Context;

import com.ixvelor.android.globaleyes.MainFrontActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * Streams one URL to savePath over plain HTTP, honouring a proxy, and reports progress through the
 * listener passed to the superclass.
 */
public final class FileDownloadRunner extends BaseTask3 {

    private File targetFile;
    private FileOutputStream outputStream;
    private InputStream inputStream;

    private HttpURLConnection connection;

    private int contentLength;
    private int downloadedBytes;

    /**
     * Negative of FileDownloadRunnerRequest.REQUEST_CODE.
     */
    public static final int TASK_CODE = -131095;

    final FileCopyTask owner;
    final Context context;
    final String url;
    final String savePath;

    private boolean finished;

    public FileDownloadRunner(FileCopyTask owner, Context context, String url, String savePath, ProgressListener2 callback) {
        super(0, callback);
        this.owner = owner;
        this.context = context;
        this.url = url;
        this.savePath = savePath;
        downloadedBytes = 0;
        finished = false;
    }



    @Override
    public final int getCode() {
        return TASK_CODE;
    }



    @Override
    public final void invoke() throws IOException {
        String proxyHost = NetworkUtil.getProxyHost();

        // With no proxy host, the JVM-wide proxy properties are cleared so that other connections
        // do not go through an old proxy.
        if (proxyHost == null || proxyHost.length() <= 0) {
            URL urlObj = null;
            urlObj = new URL(url);
            connection = (HttpURLConnection) urlObj.openConnection();
            System.getProperties().remove("proxySet");
            System.getProperties().remove("http.proxyHost");
            System.getProperties().remove("http.proxyPort");
        } else {
            if (NetworkUtil.useProxy()) {
                URL urlObj = null;
                urlObj = new URL(url);
                Proxy p = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, NetworkUtil.getProxyPort()));
                connection = (HttpURLConnection) urlObj.openConnection(p);
            } else {
                // A proxy host is known but useProxy is off, so the connection is made directly.
                URL url2 = new URL(url);
                connection = (HttpURLConnection) url2.openConnection();
            }
        }
        // 设置请求属性
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(20 * 1000);
        connection.setReadTimeout(30 * 1000);
        connection.setDoInput(true);
        connection.setDoOutput(false);
        connection.setUseCaches(false);
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Charset", "UTF-8");
        // Any status other than 200 returns without a listener event and without recording
        // traffic.
        if (connection.getResponseCode() == 200) {

            int bufferSize = 1024;
            byte[] bufferBytes = new byte[bufferSize];
            int readBytes = 0;

            // This is -1 when the server sends no length, and that value is passed on to the
            // horizontal progress event as it is.
            contentLength = connection.getContentLength();
            handler.onEventWithCount(ProgressKind.horizontal, contentLength);
            targetFile = new File(savePath);
            // Any old file at savePath is replaced.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            targetFile.createNewFile();
            outputStream = new FileOutputStream(targetFile);
            try {
                inputStream = connection.getInputStream();
                // 读取信息
                while (AppUtils.isSdCardAvailable() && NetworkUtil.isNetworkAvailable(context) ) {
                    readBytes = inputStream.read(bufferBytes);
                    if (readBytes == -1) {
                        finished = true;
                        break;
                    } else {
                        // If the file is deleted during the download, that counts as a stop.
                        if (!targetFile.exists()) {
                            break;
                        }
                        outputStream.write(bufferBytes, 0, readBytes);
                        downloadedBytes += readBytes;
                        Thread.yield();
                    }
                }
            } finally {
                try {
                    outputStream.close();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } finally {
                    connection.disconnect();
                }
            }

            // Bytes are recorded even for a partial download, but only when an account exists.
            AppPrefs.getInstance();
            if (AppPrefs.getNetworkType(MainFrontActivity.instance.getApplicationContext()) != null) {
                AppUtils.appContext = MainFrontActivity.instance.getApplicationContext();
                AppUtils.recordTraffic(downloadedBytes, AppPrefs.getNetworkType(MainFrontActivity.instance.getApplicationContext()));
            }

            // Complete only when end of stream was reached; every early stop is reported as
            // cancel.
            if (this.finished) {
                this.handler.onEvent(ProgressKind.complete);
            } else {
                this.handler.onEvent(ProgressKind.cancel);
            }
        }
    }



    @Override
    public final void cancel() {
        this.cancelled = true;
        super.cancel();
    }

}
