// Stand-in for the platform's SOAP web service (McuService): its in-memory state and the seed.
package platform;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Everything the stand-in knows, loaded from a seed file and changed by the requests. Not
 * thread-safe by itself: {@link McuService} holds its lock while it reads or changes it.
 *
 * <p>Seed format (one item a line, read in order; '#' starts a comment line):
 * {@code kind.N = key=value key=value ...}. Values hold no spaces. Kinds: version, account,
 * device, share, alarmin, sdcard, wifi, schedule, encode, city, group, area, alarm, business.
 * See stubs/platform/seed.properties for every key.
 */
final class PlatformState {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Roles: what login answers as userType. */
    static final String ROLE_MAIN = "0";
    static final String ROLE_SUB = "1";
    static final String ROLE_EXPERIENCE = "2";
    static final String ROLE_TRAFFIC = "3";

    static final class Account {
        String user;
        String password;
        String role = ROLE_MAIN;
        String name = "";
        String areaId = "";
        String loginNotice = "0";
        String logoutNotice = "0";
        String alarmNotice = "0";
        /** Billing account number, "" when none. */
        String billingAccount = "";
        /** 0 not verified, 1 verified, 2 verification failed, 3 in arrears. */
        String billingStatus = "0";
        /** Device ids the account sees: its own and those shared with it, in order. */
        final List<String> mpIds = new ArrayList<>();
    }

    static final class AlarmIn {
        String channelId;
        String status = "0";
    }

    static final class SdCard {
        String diskNumber;
        String capacity;
        String available;
        /** 0 normal, 1 not formatted, 2 faulty, 3 formatting, 9 unknown. */
        String status = "0";
        /** While a format runs: when it ends (System.currentTimeMillis()), else 0. */
        long formatEnds;

        /** Ends the running format once its time is up: the card is then empty and normal. */
        void update() {
            if ("3".equals(status) && formatEnds != 0 && System.currentTimeMillis() >= formatEnds) {
                available = capacity;
                status = "0";
                formatEnds = 0;
            }
        }
    }

    static final class Wifi {
        String ssid;
        /** 0 open, 1 WEP, 2 WPA-PSK, 3 WPA-PSK/WPA2-PSK, 4 WPA2-PSK, 5 other. */
        String security = "0";
        String signal = "50";
        String inUse = "0";
        /** The network's key, null for an open network: what a join must present. */
        String password;
    }

    static final class Slot {
        String week;
        String status = "0";
        final String[] start = new String[3];
        final String[] end = new String[3];
    }

    static final class EncodeParam {
        String paramId;
        String paramName;
        String inUse = "0";
    }

    static final class Device {
        String mpId;
        String owner;
        String name;
        String sn = "";
        boolean online = true;
        String lat = "0";
        String lng = "0";
        boolean ptz = true;
        boolean playback = false;
        boolean download = false;
        /** 0 an ordinary camera of the user (the device pages need it). */
        String mptype = "0";
        /** 1 billing on, 2 off. */
        String billingStat = "2";
        /** The device-offline alarm switch. */
        String logoutAlarm = "0";
        /** Traffic group id, null for a user's camera. */
        String group;
        String alarmPolicy = "1";
        String audioFlag = "0";
        final List<AlarmIn> alarmIns = new ArrayList<>();
        final List<SdCard> sdCards = new ArrayList<>();
        final List<Wifi> wifi = new ArrayList<>();
        final Map<String, Slot> schedule = new TreeMap<>();
        final List<EncodeParam> encodeParams = new ArrayList<>();

        /** The unit id: the first 18 characters of the device id. */
        String puId() {
            return mpId.length() > 18 ? mpId.substring(0, 18) : mpId;
        }

        boolean armed() {
            for (AlarmIn a : alarmIns) {
                if ("1".equals(a.status)) {
                    return true;
                }
            }
            return false;
        }
    }

    static final class City {
        String id;
        String name;
        /** Account the traffic module logs in with (GetCityList type 0), null when none. */
        String trafficUser;
        /** Experience account (GetCityList type 1), null when none. */
        String experienceUser;
    }

    static final class Group {
        String id;
        String name;
        String pId = "0";
        String city;
        final List<String> mpIds = new ArrayList<>();
    }

    static final class Area {
        String id;
        String name;
        String parent;
        String level;
    }

    static final class Alarm {
        String id;
        String mpId;
        String code;
        LocalDateTime time;
        int pictures;
        boolean video;
    }

    static final class PreAcceptanceRecord {
        String byUser;
        String content;
        String userName;
        String userPhone;
    }

    String currentVersion = "1.0.0";
    String versionDescription = "修复了若干问题";
    String versionNecessary = "0";

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<String, City> cities = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final List<Area> areas = new ArrayList<>();
    final List<Alarm> alarms = new ArrayList<>();
    final List<Integer> business = new ArrayList<>();
    final List<PreAcceptanceRecord> preAcceptances = new ArrayList<>();
    /** Verification codes issued, by phone number. */
    final Map<String, String> codes = new LinkedHashMap<>();
    String lastCode;
    String lastCodePhone;
    /** Every short message "sent", in order: "phone: text". */
    final List<String> messages = new ArrayList<>();
    int nextUnit = 1;

    Account account(String user) {
        return user == null ? null : accounts.get(user);
    }

    /** The device of a unit id (18 characters) or a full device id that account owns. */
    Device ownedUnit(Account a, String puOrMpId) {
        if (puOrMpId == null || puOrMpId.isEmpty()) {
            return null;
        }
        String pu = puOrMpId.length() > 18 ? puOrMpId.substring(0, 18) : puOrMpId;
        for (String id : a.mpIds) {
            Device d = devices.get(id);
            if (d != null && a.user.equals(d.owner) && d.puId().equals(pu)) {
                return d;
            }
        }
        return null;
    }

    /** The device of a unit id (18 characters) or full device id that account sees. */
    Device visibleUnit(Account a, String puOrMpId) {
        if (puOrMpId == null || puOrMpId.isEmpty()) {
            return null;
        }
        String pu = puOrMpId.length() > 18 ? puOrMpId.substring(0, 18) : puOrMpId;
        for (String id : a.mpIds) {
            Device d = devices.get(id);
            if (d != null && d.puId().equals(pu)) {
                return d;
            }
        }
        return null;
    }

    List<Device> devicesOf(Account a) {
        List<Device> list = new ArrayList<>();
        for (String id : a.mpIds) {
            Device d = devices.get(id);
            if (d != null) {
                list.add(d);
            }
        }
        return list;
    }

    /** Traffic cameras the account may see: its city's when it is a city account, else all. */
    List<Group> groupsFor(Account a) {
        String city = null;
        for (City c : cities.values()) {
            if (a.user.equals(c.trafficUser)) {
                city = c.id;
            }
        }
        List<Group> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (city == null || city.equals(g.city)) {
                list.add(g);
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ seed

    static PlatformState load(Path seed) throws IOException {
        PlatformState s = new PlatformState();
        List<String> lines = Files.readAllLines(seed, StandardCharsets.UTF_8);
        int lineNo = 0;
        for (String raw : lines) {
            lineNo++;
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith("!")) {
                continue;
            }
            int eq = line.indexOf('=');
            if (eq < 0) {
                throw new IOException(seed + ":" + lineNo + ": expected 'kind.N = key=value ...'");
            }
            String key = line.substring(0, eq).trim();
            String kind = key.contains(".") ? key.substring(0, key.indexOf('.')) : key;
            Map<String, String> f = new LinkedHashMap<>();
            for (String tok : line.substring(eq + 1).trim().split("\\s+")) {
                if (tok.isEmpty()) {
                    continue;
                }
                int i = tok.indexOf('=');
                if (i <= 0) {
                    throw new IOException(seed + ":" + lineNo + ": expected key=value, got " + tok);
                }
                f.put(tok.substring(0, i), tok.substring(i + 1));
            }
            try {
                s.apply(kind, f);
            } catch (RuntimeException e) {
                throw new IOException(seed + ":" + lineNo + ": " + e.getMessage(), e);
            }
        }
        return s;
    }

    private static String req(Map<String, String> f, String k) {
        String v = f.get(k);
        if (v == null) {
            throw new IllegalArgumentException("missing " + k);
        }
        return v;
    }

    private static boolean flag(Map<String, String> f, String k, boolean def) {
        String v = f.get(k);
        return v == null ? def : "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    private Device device(Map<String, String> f) {
        String id = req(f, "mpId");
        Device d = devices.get(id);
        if (d == null) {
            throw new IllegalArgumentException("unknown device " + id);
        }
        return d;
    }

    private void apply(String kind, Map<String, String> f) {
        switch (kind) {
            case "version": {
                currentVersion = f.getOrDefault("current", currentVersion);
                versionDescription = f.getOrDefault("description", versionDescription);
                versionNecessary = f.getOrDefault("necessary", versionNecessary);
                break;
            }
            case "account": {
                Account a = new Account();
                a.user = req(f, "user");
                a.password = req(f, "password");
                a.role = f.getOrDefault("role", ROLE_MAIN);
                a.name = f.getOrDefault("name", a.user);
                a.areaId = f.getOrDefault("area", "");
                a.loginNotice = f.getOrDefault("loginNotice", "0");
                a.logoutNotice = f.getOrDefault("logoutNotice", "0");
                a.alarmNotice = f.getOrDefault("alarmNotice", "0");
                a.billingAccount = f.getOrDefault("billingAccount", "");
                accounts.put(a.user, a);
                break;
            }
            case "device": {
                Device d = new Device();
                d.mpId = req(f, "mpId");
                if (d.mpId.length() < 19) {
                    throw new IllegalArgumentException("device id must be the 18-character unit id and a channel: " + d.mpId);
                }
                d.name = f.getOrDefault("name", d.mpId);
                d.owner = f.get("owner");
                d.group = f.get("group");
                d.sn = f.getOrDefault("sn", "");
                d.online = flag(f, "online", true);
                d.lat = f.getOrDefault("lat", "0");
                d.lng = f.getOrDefault("lng", "0");
                d.ptz = flag(f, "ptz", true);
                d.playback = flag(f, "playback", false);
                d.download = flag(f, "download", false);
                d.mptype = f.getOrDefault("mptype", "0");
                d.billingStat = f.getOrDefault("billingStat", "2");
                d.logoutAlarm = f.getOrDefault("logoutAlarm", "0");
                d.alarmPolicy = f.getOrDefault("alarmPolicy", "1");
                d.audioFlag = f.getOrDefault("audio", "0");
                devices.put(d.mpId, d);
                if (d.owner != null) {
                    Account a = accounts.get(d.owner);
                    if (a == null) {
                        throw new IllegalArgumentException("unknown owner " + d.owner);
                    }
                    a.mpIds.add(d.mpId);
                }
                if (d.group != null) {
                    Group g = groups.get(d.group);
                    if (g == null) {
                        throw new IllegalArgumentException("unknown group " + d.group);
                    }
                    g.mpIds.add(d.mpId);
                }
                break;
            }
            case "share": {
                Account a = accounts.get(req(f, "user"));
                Device d = device(f);
                if (a == null) {
                    throw new IllegalArgumentException("unknown account " + f.get("user"));
                }
                a.mpIds.add(d.mpId);
                break;
            }
            case "alarmin": {
                AlarmIn in = new AlarmIn();
                in.channelId = req(f, "channel");
                in.status = f.getOrDefault("status", "0");
                device(f).alarmIns.add(in);
                break;
            }
            case "sdcard": {
                SdCard c = new SdCard();
                c.diskNumber = req(f, "disk");
                c.capacity = req(f, "capacity");
                c.available = f.getOrDefault("available", c.capacity);
                c.status = f.getOrDefault("status", "0");
                device(f).sdCards.add(c);
                break;
            }
            case "wifi": {
                Wifi w = new Wifi();
                w.ssid = req(f, "ssid");
                w.security = f.getOrDefault("security", "0");
                w.signal = f.getOrDefault("signal", "50");
                w.inUse = f.getOrDefault("inUse", "0");
                w.password = f.get("key");
                device(f).wifi.add(w);
                break;
            }
            case "schedule": {
                Slot s = new Slot();
                s.week = req(f, "week");
                s.status = f.getOrDefault("status", "0");
                for (int i = 0; i < 3; i++) {
                    s.start[i] = f.get("start" + (i + 1));
                    s.end[i] = f.get("end" + (i + 1));
                }
                device(f).schedule.put(s.week, s);
                break;
            }
            case "encode": {
                EncodeParam p = new EncodeParam();
                p.paramId = req(f, "paramId");
                p.paramName = req(f, "paramName");
                p.inUse = f.getOrDefault("inUse", "0");
                device(f).encodeParams.add(p);
                break;
            }
            case "city": {
                City c = new City();
                c.id = req(f, "id");
                c.name = req(f, "name");
                c.trafficUser = f.get("trafficUser");
                c.experienceUser = f.get("experienceUser");
                for (String u : new String[] {c.trafficUser, c.experienceUser}) {
                    if (u != null && !accounts.containsKey(u)) {
                        throw new IllegalArgumentException("unknown account " + u);
                    }
                }
                cities.put(c.id, c);
                break;
            }
            case "group": {
                Group g = new Group();
                g.id = req(f, "id");
                g.name = req(f, "name");
                g.pId = f.getOrDefault("pId", "0");
                g.city = req(f, "city");
                groups.put(g.id, g);
                break;
            }
            case "area": {
                Area a = new Area();
                a.id = req(f, "id");
                a.name = req(f, "name");
                a.parent = f.getOrDefault("parent", "0");
                a.level = f.getOrDefault("level", "1");
                areas.add(a);
                break;
            }
            case "alarm": {
                Alarm a = new Alarm();
                a.id = req(f, "id");
                a.mpId = device(f).mpId;
                a.code = req(f, "code");
                if (f.containsKey("minutesAgo")) {
                    a.time = LocalDateTime.now().withNano(0).minusMinutes(Long.parseLong(f.get("minutesAgo")));
                } else {
                    a.time = LocalDateTime.parse(req(f, "time").replace('T', ' '), TIME);
                }
                a.pictures = Integer.parseInt(f.getOrDefault("pictures", "1"));
                a.video = flag(f, "video", false);
                alarms.add(a);
                break;
            }
            case "business": {
                business.add(Integer.valueOf(req(f, "index")));
                break;
            }
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
