// Stand-in for the video-surveillance platform the app talks to: its SOAP web service
// (McuService), its file downloads and its PTZ (pan/tilt/zoom) UDP endpoint, on 127.0.0.1 only.
package platform;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import platform.PlatformState.Account;
import platform.PlatformState.Alarm;
import platform.PlatformState.Device;

/**
 * The platform stand-in. {@link #start(Path)} loads the seed and listens on 127.0.0.1 on free
 * ports: HTTP for the SOAP service ({@code POST /services/McuService}) and the downloads
 * ({@code GET /download/help.html}, {@code /download/app.apk}, {@code /alarm/<id>/<n>.jpg},
 * {@code /alarm/<id>.mp4}, {@code /business/<n>.jpg}), and UDP for the PTZ messages (SIP INFO with
 * an XML body) that GetVauUrl points the player at. Every request and every PTZ message is logged
 * to stdout. Run by itself: {@code java platform.PlatformServer [port] [seed file]}.
 */
public final class PlatformServer {

    /** Default seed file, relative to the project directory. */
    public static final String DEFAULT_SEED = "stubs/platform/seed.properties";

    private static final Pattern OP_ID = Pattern.compile("OpId=\"(\\d+)\"");
    private static final Pattern DEST_ID = Pattern.compile("DestID=\"([^\"]*)\"");

    private final HttpServer http;
    private final DatagramSocket udp;
    private final ExecutorService executor;
    private final Thread udpThread;
    private final McuService service;
    private final PlatformState state;
    private final List<String> ptzMessages = Collections.synchronizedList(new ArrayList<>());
    private final List<Integer> ptzCommands = Collections.synchronizedList(new ArrayList<>());
    private final List<String> methods = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean stopped;

    private PlatformServer(PlatformState state, int port) throws IOException {
        this.state = state;
        this.service = new McuService(this, state);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        this.udp = new DatagramSocket(new InetSocketAddress(loopback, 0));
        try {
            this.http = HttpServer.create(new InetSocketAddress(loopback, port), 16);
        } catch (IOException e) {
            udp.close();
            throw e;
        }
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "platform-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        this.udpThread = new Thread(this::receivePtz, "platform-ptz");
        udpThread.setDaemon(true);
    }

    /** Loads the seed and starts on 127.0.0.1 with a free HTTP port and a free UDP port. */
    public static PlatformServer start(Path seed) throws IOException {
        return start(seed, 0);
    }

    /** Loads the seed and starts on 127.0.0.1:port (0 for a free port). */
    public static PlatformServer start(Path seed, int port) throws IOException {
        PlatformServer s = new PlatformServer(PlatformState.load(seed), port);
        s.http.start();
        s.udpThread.start();
        s.log("[platform] listening on " + s.serviceUrl() + ", PTZ on udp 127.0.0.1:" + s.ptzPort() + ", seed " + seed);
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The UDP port that receives PTZ messages. */
    public int ptzPort() {
        return udp.getLocalPort();
    }

    /** http://127.0.0.1:PORT */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** http://127.0.0.1:PORT/services/McuService */
    public String serviceUrl() {
        return baseUrl() + "/services/McuService";
    }

    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        http.stop(0);
        udp.close();
        executor.shutdownNow();
        log("[platform] stopped");
    }

    // ------------------------------------------------------------------ accessors for tests

    /** The SOAP method names received, in order. */
    public List<String> requests() {
        synchronized (methods) {
            return new ArrayList<>(methods);
        }
    }

    /** Every PTZ datagram received, as text, in order. */
    public List<String> ptzMessages() {
        synchronized (ptzMessages) {
            return new ArrayList<>(ptzMessages);
        }
    }

    /** The PTZ command code (OpId) of every PTZ message received, in order. */
    public List<Integer> ptzCommands() {
        synchronized (ptzCommands) {
            return new ArrayList<>(ptzCommands);
        }
    }

    /** The last verification code sent to phone (PhoneAuth), or null. */
    public String verificationCode(String phone) {
        synchronized (state) {
            return state.codes.get(phone);
        }
    }

    /** The last verification code sent to any phone, or null. */
    public String lastVerificationCode() {
        synchronized (state) {
            return state.lastCode;
        }
    }

    /** Every short message the platform "sent", as "phone: text", in order. */
    public List<String> messages() {
        synchronized (state) {
            return new ArrayList<>(state.messages);
        }
    }

    /** The account's current password, or null when there is no such account. */
    public String password(String user) {
        synchronized (state) {
            Account a = state.account(user);
            return a == null ? null : a.password;
        }
    }

    /** The account's role (what login answers as userType), or null. */
    public String role(String user) {
        synchronized (state) {
            Account a = state.account(user);
            return a == null ? null : a.role;
        }
    }

    /** The account's billing account number ("" when none), or null when there is no such account. */
    public String billingAccount(String user) {
        synchronized (state) {
            Account a = state.account(user);
            return a == null ? null : a.billingAccount;
        }
    }

    /** Sets the state the billing side gives the account's billing number (0 not verified, 1 verified, 2 failed, 3 in arrears). */
    public void setBillingStatus(String user, String status) {
        synchronized (state) {
            state.account(user).billingStatus = status;
        }
    }

    /** The account's notice switches as "login logout alarm" flags, e.g. "1 1 0", or null. */
    public String notices(String user) {
        synchronized (state) {
            Account a = state.account(user);
            return a == null ? null : a.loginNotice + " " + a.logoutNotice + " " + a.alarmNotice;
        }
    }

    /** The ids of the devices the account sees, in list order. */
    public List<String> deviceIds(String user) {
        synchronized (state) {
            Account a = state.account(user);
            return a == null ? new ArrayList<>() : new ArrayList<>(a.mpIds);
        }
    }

    /** The device's current name, or null when there is no such device. */
    public String deviceName(String mpId) {
        synchronized (state) {
            Device d = state.devices.get(mpId);
            return d == null ? null : d.name;
        }
    }

    /** The current client version: a client older than this is offered /download/app.apk. */
    public String currentVersion() {
        synchronized (state) {
            return state.currentVersion;
        }
    }

    public void setCurrentVersion(String version) {
        synchronized (state) {
            state.currentVersion = version;
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if ("/services/McuService".equals(path)) {
                if ("POST".equals(method)) {
                    soap(ex);
                } else if ("GET".equals(method) || "HEAD".equals(method)) {
                    send(ex, 200, "text/plain;charset=utf-8", "McuService\n".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 405, "text/plain;charset=utf-8", new byte[0]);
                }
                return;
            }
            if (!"GET".equals(method) && !"HEAD".equals(method)) {
                log("[http] " + method + " " + path + " -> 405");
                send(ex, 405, "text/plain;charset=utf-8", new byte[0]);
                return;
            }
            byte[] body = null;
            String type = "application/octet-stream";
            Matcher m;
            if ("/download/help.html".equals(path)) {
                body = helpPage().getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=utf-8";
            } else if ("/download/app.apk".equals(path)) {
                body = apk();
                type = "application/vnd.android.package-archive";
            } else if ((m = Pattern.compile("/alarm/([^/]+)/(\\d+)\\.jpg").matcher(path)).matches()) {
                Alarm a = alarm(m.group(1));
                int n = Integer.parseInt(m.group(2));
                if (a != null && n >= 1 && n <= a.pictures) {
                    body = jpeg(a.id.hashCode() * 31 + n);
                    type = "image/jpeg";
                }
            } else if ((m = Pattern.compile("/alarm/([^/]+)\\.mp4").matcher(path)).matches()) {
                Alarm a = alarm(m.group(1));
                if (a != null && a.video) {
                    body = mp4();
                    type = "video/mp4";
                }
            } else if ((m = Pattern.compile("/business/(\\d+)\\.jpg").matcher(path)).matches()) {
                synchronized (state) {
                    if (state.business.contains(Integer.valueOf(m.group(1)))) {
                        body = jpeg(1000 + Integer.parseInt(m.group(1)));
                        type = "image/jpeg";
                    }
                }
            }
            if (body == null) {
                log("[http] GET " + path + " -> 404");
                send(ex, 404, "text/plain;charset=utf-8", "not found\n".getBytes(StandardCharsets.UTF_8));
            } else {
                log("[http] GET " + path + " -> 200 (" + body.length + " bytes)");
                send(ex, 200, type, "HEAD".equals(method) ? null : body);
            }
        } catch (RuntimeException e) {
            log("[http] error: " + e);
            send(ex, 500, "text/plain;charset=utf-8", new byte[0]);
        } finally {
            ex.close();
        }
    }

    private void soap(HttpExchange ex) throws IOException {
        byte[] request;
        try (InputStream in = ex.getRequestBody()) {
            request = in.readAllBytes();
        }
        Soap.Request r = null;
        String reply;
        int code = 200;
        try {
            r = Soap.parse(request);
            methods.add(r.method);
            reply = service.handle(r);
            log("[soap] " + r.method + " user=" + (r.user == null ? "-" : r.user) + " " + r.describe() + " -> "
                    + summary(reply));
        } catch (Soap.Fault f) {
            code = 500;
            reply = Soap.fault(f.code, f.getMessage());
            log("[soap] " + (r == null ? "?" : r.method + " user=" + (r.user == null ? "-" : r.user)) + " -> fault: "
                    + f.getMessage());
        } catch (Exception e) {
            code = 500;
            reply = Soap.fault("soap:Client", "请求格式错误");
            log("[soap] unreadable request -> fault: " + e);
        }
        send(ex, code, "text/xml;charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private static String summary(String reply) {
        Matcher s = Pattern.compile("<status>([^<]*)</status>").matcher(reply);
        Matcher msg = Pattern.compile("<(?:retMsg|respMsg)>([^<]*)</").matcher(reply);
        return "status " + (s.find() ? s.group(1) : "-") + (msg.find() && !msg.group(1).isEmpty() ? " " + msg.group(1) : "");
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private Alarm alarm(String id) {
        synchronized (state) {
            for (Alarm a : state.alarms) {
                if (a.id.equals(id)) {
                    return a;
                }
            }
            return null;
        }
    }

    private static String helpPage() {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>在线帮助</title></head><body>\n"
                + "<h1>在线帮助</h1>\n"
                + "<h2>登录</h2><p>输入注册的手机号码和密码登录；没有帐号可点击“注册”，忘记密码可点击“忘记密码”。</p>\n"
                + "<h2>手机侦测</h2><p>在设备列表中点击在线的摄像头即可观看实时视频，支持云台控制、抓拍和录像。</p>\n"
                + "<h2>报警查询</h2><p>选择设备和时间段查询告警，可查看告警图片和录像。</p>\n"
                + "<h2>设备管理</h2><p>可添加设备、修改名称、设置布防时间、无线网络、SD卡和图像质量。</p>\n"
                + "</body></html>\n";
    }

    /** A small zip file standing for the update package. */
    private byte[] apk() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write(("update package " + currentVersion() + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tiny valid JPEG: a 32x24 image in a colour taken from seed. */
    static byte[] jpeg(int seed) {
        BufferedImage img = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        try {
            g.setColor(new Color(0x404040 | (seed * 0x9E3779B1 & 0xBFBFBF)));
            g.fillRect(0, 0, 32, 24);
            g.setColor(Color.WHITE);
            g.fillRect(4, 4, 8, 8);
        } finally {
            g.dispose();
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!ImageIO.write(img, "jpg", out)) {
                throw new IllegalStateException("no JPEG writer");
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A few bytes standing for a recording: an MP4 'ftyp' box and an empty 'mdat' box. */
    static byte[] mp4() {
        return new byte[] {
            0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1',
            0, 0, 0, 8, 'm', 'd', 'a', 't'
        };
    }

    // ------------------------------------------------------------------ PTZ (UDP)

    private void receivePtz() {
        byte[] buf = new byte[8192];
        while (!stopped) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                udp.receive(p);
            } catch (SocketException e) {
                return; // closed by stop()
            } catch (IOException e) {
                log("[ptz] receive error: " + e);
                continue;
            }
            String text = new String(p.getData(), p.getOffset(), p.getLength(), StandardCharsets.UTF_8);
            ptzMessages.add(text);
            Matcher op = OP_ID.matcher(text);
            Matcher dest = DEST_ID.matcher(text);
            String first = text.contains("\r\n") ? text.substring(0, text.indexOf("\r\n")) : text.split("\n", 2)[0];
            if (op.find()) {
                int code = Integer.parseInt(op.group(1));
                ptzCommands.add(code);
                log("[ptz] from " + p.getAddress().getHostAddress() + ":" + p.getPort() + " OpId=" + code + " ("
                        + ptzName(code) + ") DestID=" + (dest.find() ? dest.group(1) : "?") + " | " + first);
            } else {
                log("[ptz] from " + p.getAddress().getHostAddress() + ":" + p.getPort() + " without OpId (" + p.getLength()
                        + " bytes) | " + first);
            }
        }
    }

    static String ptzName(int code) {
        switch (code) {
            case 1:
                return "up";
            case 2:
                return "down";
            case 3:
                return "left";
            case 4:
                return "right";
            case 7:
                return "zoom in";
            case 8:
                return "zoom out";
            case 15:
                return "stop";
            default:
                return "other";
        }
    }

    void log(String line) {
        System.out.println(line);
        System.out.flush();
    }

    // ------------------------------------------------------------------ by itself

    /** java platform.PlatformServer [port] [seed file]: prints the service URL and keeps running. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = Paths.get(args.length > 1 ? args[1] : DEFAULT_SEED);
        PlatformServer s = start(seed, port);
        System.out.println(s.serviceUrl());
        System.out.flush();
        CountDownLatch forever = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        forever.await();
    }
}
