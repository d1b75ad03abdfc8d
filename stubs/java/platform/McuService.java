// Stand-in for the platform's SOAP web service (McuService): one operation for each SOAP method
// name the app sends, each computed from the request and the in-memory state.
package platform;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

import platform.PlatformState.Account;
import platform.PlatformState.Alarm;
import platform.PlatformState.AlarmIn;
import platform.PlatformState.Area;
import platform.PlatformState.City;
import platform.PlatformState.Device;
import platform.PlatformState.EncodeParam;
import platform.PlatformState.Group;
import platform.PlatformState.SdCard;
import platform.PlatformState.Slot;
import platform.PlatformState.Wifi;
import platform.Soap.Fault;
import platform.Soap.Request;
import platform.Soap.Xml;

/**
 * The operations. Refusals the app shows are in-band (status plus retMsg/respMsg, 0 meaning
 * success, as the client classes read them); an unknown user or a wrong password in the
 * AuthenticationToken is a SOAP Fault whose faultstring is the text LoginPage recognises.
 */
final class McuService {

    /** The faultstring of a failed authentication; LoginPage matches this exact text. */
    static final String BAD_LOGIN = "非法的用户名和密码";

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern TIME_OF_DAY = Pattern.compile("([01]?\\d|2[0-3]):[0-5]\\d");
    private static final Pattern VERSION = Pattern.compile("\\d+(\\.\\d+)*");

    private final PlatformServer server;
    final PlatformState state;

    McuService(PlatformServer server, PlatformState state) {
        this.server = server;
        this.state = state;
    }

    /** Answers one request: the reply envelope, or throws a Fault. */
    String handle(Request r) throws Fault {
        synchronized (state) {
            Xml out = new Xml("out");
            dispatch(r, out);
            return Soap.envelope(r.method, out);
        }
    }

    private void dispatch(Request r, Xml out) throws Fault {
        switch (r.method) {
            // ------------------------------------------------ login and account
            case "getServerAddr":
                auth(r);
                out.leaf("serverAddr", server.serviceUrl() + "?wsdl").leaf("status", 0);
                return;
            case "login":
                login(auth(r), r, out);
                return;
            case "checkVersion":
                checkVersion(auth(r), r, out);
                return;
            case "ChangePassword":
                changePassword(auth(r), r, out);
                return;
            case "PhoneAuth":
                phoneAuth(r, out);
                return;
            case "CheckAuthCode":
                checkAuthCode(r, out);
                return;
            case "ResetPswd":
                resetPassword(r, out);
                return;
            case "CustomAdd":
                customAdd(r, out);
                return;
            case "GetAreaInfo":
                areaInfo(r, out);
                return;
            case "GetUserSetting":
                userSetting(auth(r), out);
                return;
            case "SetUserLoginNotice":
            case "SetPuLogoutNotice":
            case "SetAlarmNoice":
                notice(auth(r), r, out);
                return;
            case "GetBillingAccount":
                getBilling(auth(r), out);
                return;
            case "AddBillingAccount":
            case "EditBillingAccount":
            case "DelBillingAccount":
                changeBilling(auth(r), r, out);
                return;
            case "GetBusinessCtnt":
                business(auth(r), out);
                return;
            case "PreAcceptance":
                preAcceptance(auth(r), r, out);
                return;
            // ------------------------------------------------ devices
            case "getMpList":
                mpList(auth(r), r, out);
                return;
            case "SearchMpList":
                searchMpList(auth(r), r, out);
                return;
            case "getMpListForAlarm":
                mpListForAlarm(auth(r), out);
                return;
            case "PuAdd":
                puAdd(auth(r), r, out);
                return;
            case "DelMP":
                delMp(auth(r), r, out);
                return;
            case "ModifyMpName":
                modifyMpName(auth(r), r, out);
                return;
            case "SetMpBillingStat":
                setMpBillingStat(auth(r), r, out);
                return;
            case "GetVauUrl":
                vauUrl(auth(r), r, out);
                return;
            case "GetImageEncodeParam":
                getEncode(auth(r), r, out);
                return;
            case "SetImageEncodeParam":
                setEncode(auth(r), r, out);
                return;
            case "getSDCardInfo":
                sdCardInfo(auth(r), r, out);
                return;
            case "FormatSDCard":
                formatSdCard(auth(r), r, out);
                return;
            case "GetWifiInfo":
                wifiInfo(auth(r), r, out);
                return;
            case "SetWifiInfo":
                setWifi(auth(r), r, out);
                return;
            // ------------------------------------------------ arming and alarms
            case "GetAlarmInList":
                alarmInList(auth(r), r, out);
                return;
            case "SetAlarmStatus":
                setAlarmStatus(auth(r), r, out);
                return;
            case "GetAlarmTime":
                alarmTime(auth(r), r, out);
                return;
            case "SetAlarmTime":
                setAlarmTime(auth(r), r, out);
                return;
            case "GetAlarmList":
                alarmList(auth(r), r, out);
                return;
            // ------------------------------------------------ traffic module
            case "GetCityList":
                cityList(r, out);
                return;
            case "GetGroupList":
                groupList(auth(r), out);
                return;
            case "GetMpListByGroupId":
                mpListByGroup(auth(r), r, out);
                return;
            case "GetMpListForMap":
                mpListForMap(auth(r), r, out);
                return;
            default:
                throw new Fault("soap:Client", "未知的操作: " + r.method);
        }
    }

    // ================================================================ helpers

    private Account auth(Request r) throws Fault {
        if (!r.hasToken()) {
            throw new Fault("soap:Client", BAD_LOGIN);
        }
        Account a = state.account(r.user);
        if (a == null || !a.password.equals(decodePassword(r.password))) {
            throw new Fault("soap:Client", BAD_LOGIN);
        }
        return a;
    }

    private static void result(Xml out, int status, String msg) {
        out.leaf("status", status).leaf("retMsg", msg);
    }

    private static int intParam(Request r, String name, int def) {
        String v = r.param(name);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    /** A page of list: pageNum counts from 1, pageCount items a page. */
    private static <T> List<T> page(List<T> list, int pageCount, int pageNum) {
        if (pageCount <= 0) {
            return list;
        }
        int from = Math.max(0, (Math.max(pageNum, 1) - 1) * pageCount);
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageCount)));
    }

    /** Decodes a password as PasswordEncoder sends it (Base64 of UTF-8), or null when it is not one. */
    static String decodePassword(String encoded) {
        if (isBlank(encoded)) {
            return null;
        }
        try {
            byte[] bytes = Base64.getDecoder().decode(encoded.trim());
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
        } catch (IllegalArgumentException | CharacterCodingException e) {
            return null;
        }
    }

    private static boolean validPassword(String p) {
        return p != null && p.length() >= 4 && p.length() <= 16;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong(x[i]) : 0;
            long q = i < y.length ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /** True when clientVersion (e.g. "appname-1.0.0") is older than the current version. */
    private boolean older(String clientVersion) {
        if (clientVersion == null) {
            return false;
        }
        String last = null;
        Matcher m = VERSION.matcher(clientVersion);
        while (m.find()) {
            last = m.group();
        }
        return last != null && compareVersions(last, state.currentVersion) < 0;
    }

    private void versionFields(Xml out, boolean newer) {
        out.leaf("newVersionFlag", newer ? 1 : 0);
        if (newer) {
            out.leaf("nenwVersionCode", state.currentVersion)
                    .leaf("pkNecessary", state.versionNecessary)
                    .leaf("pkUpgradeDescription", state.versionDescription)
                    .leaf("pkUpgradeUrl", server.baseUrl() + "/download/app.apk");
        }
    }

    private void sms(String phone, String text) {
        state.messages.add(phone + ": " + text);
        server.log("[sms] to " + phone + ": " + text);
    }

    private static boolean canManage(Account a) {
        return PlatformState.ROLE_MAIN.equals(a.role);
    }

    private Device owned(Account a, String mpId) {
        Device d = mpId == null ? null : state.devices.get(mpId);
        if (d == null || !a.user.equals(d.owner) || !a.mpIds.contains(mpId)) {
            return null;
        }
        return d;
    }

    private void mpItem(Xml list, Device d, boolean full) {
        Xml item = list.add("MpInfo");
        if (full) {
            item.leaf("alarmStatus", flag(d.armed()));
            item.leaf("billingStat", d.billingStat);
        }
        item.leaf("downloadFlag", flag(d.download))
                .leaf("latitude", d.lat)
                .leaf("longitude", d.lng)
                .leaf("mpId", d.mpId)
                .leaf("mpName", d.name);
        if (full) {
            item.leaf("mptype", d.mptype);
        }
        item.leaf("onlineFlag", flag(d.online))
                .leaf("playbackFlag", flag(d.playback))
                .leaf("ptzFlag", flag(d.ptz));
        if (full) {
            item.leaf("puSn", d.sn);
        }
    }

    // ================================================================ login and account

    private void login(Account a, Request r, Xml out) {
        out.leaf("status", 0).leaf("userType", a.role);
        versionFields(out, older(r.param("clientVersion")));
        if ("1".equals(a.loginNotice)) {
            sms(a.user, "您的帐号于" + LocalDateTime.now().withNano(0).format(PlatformState.TIME) + "登录");
        }
    }

    private void checkVersion(Account a, Request r, Xml out) {
        boolean newer = older(r.param("clientVersion"));
        versionFields(out, newer);
        out.leaf("status", 0).leaf("retMsg", newer ? "发现新版本" + state.currentVersion : "当前已是最新版本");
    }

    private void changePassword(Account a, Request r, Xml out) {
        if (PlatformState.ROLE_EXPERIENCE.equals(a.role) || PlatformState.ROLE_TRAFFIC.equals(a.role)) {
            result(out, 1, "该帐号不能修改密码");
            return;
        }
        String p = decodePassword(r.param("newPassword"));
        if (!validPassword(p)) {
            result(out, 1, "密码格式不正确(密码长度4~~16位)");
            return;
        }
        a.password = p;
        result(out, 0, "密码修改成功");
    }

    private void phoneAuth(Request r, Xml out) {
        String phone = nz(r.param("phoneNum"));
        int type = intParam(r, "type", 0);
        if (!PHONE.matcher(phone).matches()) {
            result(out, 1, "手机号码格式不正确");
            return;
        }
        boolean known = state.accounts.containsKey(phone);
        if (type == 1 && known) {
            result(out, 1, "该手机号码已注册");
            return;
        }
        if (type != 1 && !known) {
            result(out, 1, "该手机号码尚未注册");
            return;
        }
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
        state.codes.put(phone, code);
        state.lastCode = code;
        state.lastCodePhone = phone;
        sms(phone, "您的鉴权码为" + code + "，请勿告知他人");
        result(out, 0, "鉴权码已发送");
    }

    private boolean codeMatches(String phone, String code) {
        return phone != null && code != null && !code.isEmpty() && code.equals(state.codes.get(phone));
    }

    private void checkAuthCode(Request r, Xml out) {
        String phone = r.param("phoneNum");
        String code = r.param("authenticationCode");
        if (codeMatches(phone, code)) {
            result(out, 0, "鉴权码正确");
        } else {
            result(out, 1, "鉴权码错误，请重新输入");
        }
    }

    private void resetPassword(Request r, Xml out) {
        String phone = r.param("phoneNum");
        Account a = state.account(phone);
        if (!codeMatches(phone, r.param("authenticationCode"))) {
            result(out, 1, "鉴权码错误，请重新获取");
            return;
        }
        if (a == null) {
            result(out, 1, "该手机号码尚未注册");
            return;
        }
        String p = decodePassword(r.param("newPassword"));
        if (!validPassword(p)) {
            result(out, 1, "密码格式不正确(密码长度4~~16位)");
            return;
        }
        a.password = p;
        state.codes.remove(phone);
        result(out, 0, "重置密码成功");
    }

    private void customAdd(Request r, Xml out) {
        String phone = r.param("phoneNum");
        String name = r.param("customName");
        String area = nz(r.param("areaId"));
        String password = r.param("userPassword");
        if (phone == null || !PHONE.matcher(phone).matches()) {
            out.leaf("status", 1).leaf("respMsg", "手机号码格式不正确").leaf("userAccount", null).leaf("userPassword", null);
            return;
        }
        if (state.accounts.containsKey(phone)) {
            out.leaf("status", 1).leaf("respMsg", "该手机号码已注册").leaf("userAccount", null).leaf("userPassword", null);
            return;
        }
        if (!codeMatches(phone, r.param("authenticationCode"))) {
            out.leaf("status", 1).leaf("respMsg", "鉴权码错误，请重新获取").leaf("userAccount", null).leaf("userPassword", null);
            return;
        }
        if (isBlank(name)) {
            out.leaf("status", 1).leaf("respMsg", "用户名不能为空").leaf("userAccount", null).leaf("userPassword", null);
            return;
        }
        if (isBlank(password)) {
            password = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
        }
        Account a = new Account();
        a.user = phone;
        a.password = password;
        a.role = PlatformState.ROLE_MAIN;
        a.name = name;
        a.areaId = area;
        state.accounts.put(phone, a);
        state.codes.remove(phone);
        sms(phone, "注册成功，帐号" + phone + "，密码" + password);
        out.leaf("status", 0).leaf("respMsg", "注册成功").leaf("userAccount", phone).leaf("userPassword", password);
    }

    private void areaInfo(Request r, Xml out) {
        String parent = nz(r.param("parentAreaId"));
        String level = nz(r.param("areaLevel"));
        Xml list = new Xml("areaInfoList");
        int n = 0;
        for (Area a : state.areas) {
            if (a.parent.equals(parent) && (level.isEmpty() || a.level.equals(level))) {
                list.add("AreaInfo").leaf("areaId", a.id).leaf("areaName", a.name).leaf("parentAreaId", a.parent);
                n++;
            }
        }
        result(out, 0, n == 0 ? "没有下级区域" : "获取成功");
        out.children.add(list);
    }

    private void userSetting(Account a, Xml out) {
        result(out, 0, "获取成功");
        out.leaf("userLoginNoticeFlag", a.loginNotice)
                .leaf("puLogoutNoticeFlag", a.logoutNotice)
                .leaf("alarmNoticeFlag", a.alarmNotice);
    }

    private void notice(Account a, Request r, Xml out) {
        String v = r.paramAny("noticeFlag", "flag", "loginNoticeFlag", "userLoginNoticeFlag", "in0");
        if (!canManage(a)) {
            result(out, 1, "您没有权限操作");
            return;
        }
        if (!"0".equals(v) && !"1".equals(v)) {
            result(out, 1, "参数错误");
            return;
        }
        switch (r.method) {
            case "SetUserLoginNotice":
                a.loginNotice = v;
                break;
            case "SetPuLogoutNotice":
                a.logoutNotice = v;
                break;
            default:
                a.alarmNotice = v;
                break;
        }
        result(out, 0, "设置成功");
    }

    private void getBilling(Account a, Xml out) {
        result(out, 0, a.billingAccount.isEmpty() ? "未绑定计费帐号" : "获取成功");
        out.leaf("billingAccount", a.billingAccount).leaf("billingAccountSts", a.billingAccount.isEmpty() ? "" : a.billingStatus);
    }

    /** The billing side has not checked a number yet: it stays "not verified" until that side (a test) sets its state. */
    private static final String NOT_VERIFIED = "0";

    private void changeBilling(Account a, Request r, Xml out) {
        String number = nz(r.param("billingAccount")).trim();
        if (!canManage(a)) {
            result(out, 1, "您没有权限操作");
            return;
        }
        switch (r.method) {
            case "AddBillingAccount":
                if (number.isEmpty()) {
                    result(out, 1, "计费帐号不能为空");
                } else if (!a.billingAccount.isEmpty()) {
                    result(out, 1, "已绑定计费帐号，请先删除");
                } else {
                    a.billingAccount = number;
                    a.billingStatus = NOT_VERIFIED;
                    result(out, 0, "计费帐号添加成功");
                }
                return;
            case "EditBillingAccount":
                if (number.isEmpty()) {
                    result(out, 1, "计费帐号不能为空");
                } else if (a.billingAccount.isEmpty()) {
                    result(out, 1, "尚未绑定计费帐号");
                } else {
                    a.billingAccount = number;
                    a.billingStatus = NOT_VERIFIED;
                    result(out, 0, "计费帐号修改成功");
                }
                return;
            default:
                if (a.billingAccount.isEmpty()) {
                    result(out, 1, "尚未绑定计费帐号");
                } else if (!number.isEmpty() && !number.equals(a.billingAccount)) {
                    result(out, 1, "计费帐号不存在");
                } else {
                    a.billingAccount = "";
                    a.billingStatus = "0";
                    for (Device d : state.devicesOf(a)) {
                        if (a.user.equals(d.owner)) {
                            d.billingStat = "2";
                        }
                    }
                    result(out, 0, "计费帐号删除成功");
                }
                return;
        }
    }

    private void business(Account a, Xml out) {
        out.leaf("ctntNum", state.business.size()).leaf("status", 0);
        Xml list = out.add("ctntList");
        for (Integer i : state.business) {
            list.add("CtntInfo").leaf("ctntUrl", server.baseUrl() + "/business/" + i + ".jpg").leaf("index", i);
        }
    }

    private void preAcceptance(Account a, Request r, Xml out) {
        String phone = nz(r.param("userPhone"));
        if (!PHONE.matcher(phone).matches()) {
            out.leaf("status", 1).leaf("respMsg", "请输入正确的手机号码");
            return;
        }
        PlatformState.PreAcceptanceRecord rec = new PlatformState.PreAcceptanceRecord();
        rec.byUser = a.user;
        rec.content = nz(r.param("content"));
        rec.userName = nz(r.param("userName"));
        rec.userPhone = phone;
        state.preAcceptances.add(rec);
        out.leaf("status", 0).leaf("respMsg", "提交成功，工作人员将与您联系");
    }

    // ================================================================ devices

    private void mpList(Account a, Request r, Xml out) {
        List<Device> all = state.devicesOf(a);
        List<Device> page = page(all, intParam(r, "pageCount", 10), intParam(r, "pageNum", 1));
        out.leaf("mpCount", all.size()).leaf("status", 0);
        Xml list = out.add("userMpList");
        for (Device d : page) {
            mpItem(list, d, true);
        }
    }

    private void searchMpList(Account a, Request r, Xml out) {
        String q = nz(r.param("mpName")).trim().toLowerCase();
        List<Device> found = new ArrayList<>();
        for (Device d : state.devicesOf(a)) {
            if (q.isEmpty() || d.name.toLowerCase().contains(q)) {
                found.add(d);
            }
        }
        out.leaf("mpCount", found.size()).leaf("status", 0);
        Xml list = out.add("userMpList");
        for (Device d : found) {
            mpItem(list, d, false);
        }
    }

    private void mpListForAlarm(Account a, Xml out) {
        Xml list = new Xml("mpListForAlarm");
        for (Device d : state.devicesOf(a)) {
            list.add("MpInfo").leaf("mpId", d.mpId).leaf("mpName", d.name);
        }
        out.children.add(list);
        out.leaf("status", 0);
    }

    private void puAdd(Account a, Request r, Xml out) {
        String sn = nz(r.param("puSn")).trim();
        String name = nz(r.param("puName")).trim();
        if (!canManage(a)) {
            result(out, 1, "您没有权限操作");
            return;
        }
        if (!sn.matches("[A-Za-z0-9-]{6,32}")) {
            result(out, 1, "设备序列号无效");
            return;
        }
        for (Device d : state.devices.values()) {
            if (sn.equalsIgnoreCase(d.sn)) {
                result(out, 1, "该设备已被添加");
                return;
            }
        }
        Device d = new Device();
        String unit;
        do {
            unit = String.format("3301990000%08d", state.nextUnit++);
        } while (state.devices.containsKey(unit + "01"));
        d.mpId = unit + "01";
        d.owner = a.user;
        d.name = name.isEmpty() ? "摄像头" + sn.substring(sn.length() - 4) : name;
        d.sn = sn;
        d.online = true;
        AlarmIn in = new AlarmIn();
        in.channelId = "1";
        d.alarmIns.add(in);
        String[][] params = {{"1", "流畅", "1"}, {"2", "标清", "0"}, {"3", "高清", "0"}};
        for (String[] p : params) {
            EncodeParam e = new EncodeParam();
            e.paramId = p[0];
            e.paramName = p[1];
            e.inUse = p[2];
            d.encodeParams.add(e);
        }
        for (int w = 1; w <= 7; w++) {
            Slot s = new Slot();
            s.week = String.valueOf(w);
            d.schedule.put(s.week, s);
        }
        state.devices.put(d.mpId, d);
        a.mpIds.add(d.mpId);
        result(out, 0, "设备添加成功");
    }

    private void delMp(Account a, Request r, Xml out) {
        String id = r.paramAny("mpid", "mpId");
        Device d = owned(a, id);
        if (!canManage(a) || d == null) {
            result(out, 1, d == null && canManage(a) ? "设备不存在" : "您没有权限操作");
            return;
        }
        state.devices.remove(id);
        for (Account other : state.accounts.values()) {
            other.mpIds.remove(id);
        }
        for (Iterator<Alarm> it = state.alarms.iterator(); it.hasNext();) {
            if (id.equals(it.next().mpId)) {
                it.remove();
            }
        }
        result(out, 0, "设备删除成功");
    }

    private void modifyMpName(Account a, Request r, Xml out) {
        String id = r.param("mpId");
        String name = nz(r.param("mpName")).trim();
        Device d = owned(a, id);
        if (d == null || !canManage(a)) {
            result(out, 1, d == null ? "设备不存在" : "您没有权限操作");
        } else if (name.isEmpty() || name.length() > 32) {
            result(out, 1, "设备名称不能为空");
        } else {
            d.name = name;
            result(out, 0, "设备名称修改成功");
        }
    }

    private void setMpBillingStat(Account a, Request r, Xml out) {
        String stat = nz(r.param("billingStat"));
        Device d = owned(a, r.param("mpId"));
        if (!canManage(a)) {
            result(out, 1, "您没有权限操作");
        } else if (d == null) {
            result(out, 1, "设备不存在");
        } else if (!"1".equals(stat) && !"2".equals(stat)) {
            result(out, 1, "参数错误");
        } else if (a.billingAccount.isEmpty() || !"1".equals(a.billingStatus)) {
            result(out, 1, "计费帐号未通过验证");
        } else {
            d.billingStat = stat;
            result(out, 0, "设置成功");
        }
    }

    private void vauUrl(Account a, Request r, Xml out) {
        String id = nz(r.param("mpId"));
        Device d = state.devices.get(id);
        boolean visible = d != null && (a.mpIds.contains(id) || d.group != null);
        if (!visible) {
            out.leaf("status", 1).leaf("retMsg", "设备不存在").leaf("videoPlayUrl", "").leaf("ptzUrl", "");
        } else if (!d.online) {
            out.leaf("status", 1).leaf("retMsg", "设备不在线").leaf("videoPlayUrl", "").leaf("ptzUrl", "");
        } else {
            out.leaf("status", 0).leaf("retMsg", "获取成功")
                    .leaf("videoPlayUrl", "rtsp://127.0.0.1:" + server.port() + "/" + d.mpId)
                    .leaf("ptzUrl", "127.0.0.1:" + server.ptzPort());
        }
    }

    /** A device the account owns (for changes) or sees (for reads), online; or an in-band refusal. */
    private Device camera(Account a, String id, boolean change, Xml out) {
        Device d = change ? state.ownedUnit(a, id) : state.visibleUnit(a, id);
        if (d == null) {
            result(out, 1, change && state.visibleUnit(a, id) != null ? "您没有权限操作" : "设备不存在");
            return null;
        }
        if (change && !canManage(a)) {
            result(out, 1, "您没有权限操作");
            return null;
        }
        if (!d.online) {
            result(out, 1, "设备不在线");
            return null;
        }
        return d;
    }

    private void getEncode(Account a, Request r, Xml out) {
        Device d = camera(a, r.param("mpId"), false, out);
        Xml list = new Xml("imageEncodeParamList");
        if (d != null) {
            result(out, 0, "获取成功");
            for (EncodeParam p : d.encodeParams) {
                list.add("ImageEncodeParam").leaf("inUse", p.inUse).leaf("paramId", p.paramId).leaf("paramName", p.paramName);
            }
        }
        out.leaf("audioFlag", d == null ? "0" : d.audioFlag);
        out.children.add(list);
    }

    private void setEncode(Account a, Request r, Xml out) {
        Device d = camera(a, r.param("mpId"), true, out);
        if (d == null) {
            return;
        }
        String audio = r.param("audioFlag");
        String paramId = nz(r.param("paramId"));
        EncodeParam chosen = null;
        for (EncodeParam p : d.encodeParams) {
            if (p.paramId.equals(paramId)) {
                chosen = p;
            }
        }
        if (chosen == null && !paramId.isEmpty()) {
            result(out, 1, "图像参数不存在");
            return;
        }
        if (audio != null && !audio.isEmpty() && !"0".equals(audio) && !"1".equals(audio)) {
            result(out, 1, "参数错误");
            return;
        }
        if (chosen != null) {
            for (EncodeParam p : d.encodeParams) {
                p.inUse = p == chosen ? "1" : "0";
            }
        }
        if ("0".equals(audio) || "1".equals(audio)) {
            d.audioFlag = audio;
        }
        result(out, 0, "设置成功");
    }

    private void sdCardInfo(Account a, Request r, Xml out) {
        Device d = camera(a, r.param("puId"), false, out);
        Xml list = new Xml("sdcardList");
        if (d != null) {
            result(out, 0, d.sdCards.isEmpty() ? "设备没有SD卡" : "获取成功");
            for (SdCard c : d.sdCards) {
                c.update();
                list.add("SdCardInfo").leaf("availableCapacity", c.available).leaf("capacity", c.capacity)
                        .leaf("diskNumber", c.diskNumber).leaf("status", c.status);
            }
        }
        out.children.add(list);
    }

    /** How long a format runs: the card reads "formatting" (status 3) until then. */
    static final long FORMAT_MILLIS = 2000;

    private void formatSdCard(Account a, Request r, Xml out) {
        Device d = camera(a, r.param("puId"), true, out);
        if (d == null) {
            return;
        }
        String disk = nz(r.param("diskNumber"));
        for (SdCard c : d.sdCards) {
            if (c.diskNumber.equals(disk)) {
                c.update();
                if ("3".equals(c.status)) {
                    result(out, 1, "磁盘正在格式化");
                    return;
                }
                c.status = "3";
                c.formatEnds = System.currentTimeMillis() + FORMAT_MILLIS;
                result(out, 0, "格式化成功");
                return;
            }
        }
        result(out, 1, "磁盘不存在");
    }

    private void wifiInfo(Account a, Request r, Xml out) {
        Device d = camera(a, r.param("puId"), false, out);
        Xml list = new Xml("wifiList");
        if (d != null) {
            result(out, 0, d.wifi.isEmpty() ? "没有可用网络" : "获取成功");
            for (Wifi w : d.wifi) {
                list.add("WifiInfo").leaf("inUse", w.inUse).leaf("security", w.security).leaf("signal", w.signal)
                        .leaf("ssid", w.ssid);
            }
        }
        out.children.add(list);
    }

    private void setWifi(Account a, Request r, Xml out) {
        Device d = camera(a, r.paramAny("puId", "mpId"), true, out);
        if (d == null) {
            return;
        }
        String ssid = r.paramAny("ssid", "wifiName", "wifiSsid");
        String key = nz(r.paramAny("password", "wifiPassword", "pswd", "pwd", "key"));
        Wifi target = null;
        for (Wifi w : d.wifi) {
            if (w.ssid.equals(ssid)) {
                target = w;
            }
        }
        if (target == null) {
            result(out, 1, "无线网络不存在");
            return;
        }
        if (!"0".equals(target.security) && !key.equals(target.password == null ? "" : target.password)) {
            result(out, 1, "无线密码错误");
            return;
        }
        for (Wifi w : d.wifi) {
            w.inUse = w == target ? "1" : "0";
        }
        result(out, 0, "无线网络设置成功");
    }

    // ================================================================ arming and alarms

    private void alarmInList(Account a, Request r, Xml out) {
        List<Xml> items = new ArrayList<>();
        for (Device d : state.devicesOf(a)) {
            for (AlarmIn in : d.alarmIns) {
                Xml item = new Xml("AlarmIn");
                item.leaf("alarmStatus", in.status).leaf("channelId", in.channelId).leaf("puId", d.puId())
                        .leaf("puLogoutAlarmStatus", d.logoutAlarm).leaf("puName", d.name);
                items.add(item);
            }
        }
        Xml list = new Xml("alarmInList");
        list.children.addAll(page(items, intParam(r, "pageCount", 10), intParam(r, "pageNum", 1)));
        out.children.add(list);
        out.leaf("count", items.size()).leaf("status", 0);
    }

    private void setAlarmStatus(Account a, Request r, Xml out) {
        String status = nz(r.param("alarmStatus"));
        String channel = nz(r.param("channelId"));
        Device d = camera(a, r.param("puId"), true, out);
        if (d == null) {
            return;
        }
        if (!"0".equals(status) && !"1".equals(status)) {
            result(out, 1, "参数错误");
            return;
        }
        for (AlarmIn in : d.alarmIns) {
            if (in.channelId.equals(channel)) {
                in.status = status;
                result(out, 0, "设置成功");
                return;
            }
        }
        result(out, 1, "告警输入不存在");
    }

    private void alarmTime(Account a, Request r, Xml out) {
        String id = r.param("mpId");
        Device d = id == null ? null : state.devices.get(id);
        if (d == null || !a.mpIds.contains(id)) {
            result(out, 1, "设备不存在");
            out.leaf("alarmPolicy", null);
            out.add("alarmTimeList");
            return;
        }
        Xml list = out.add("alarmTimeList");
        for (Slot s : d.schedule.values()) {
            Xml item = list.add("AlarmTime");
            for (int i = 0; i < 3; i++) {
                item.leaf("endTime" + (i + 1), isBlank(s.end[i]) ? null : s.end[i]);
            }
            for (int i = 0; i < 3; i++) {
                item.leaf("startTime" + (i + 1), isBlank(s.start[i]) ? null : s.start[i]);
            }
            item.leaf("status", s.status).leaf("week", s.week);
        }
        out.leaf("alarmPolicy", d.alarmPolicy);
        result(out, 0, "获取成功");
    }

    private void setAlarmTime(Account a, Request r, Xml out) {
        String id = r.param("mpId");
        Device d = id == null ? null : owned(a, id);
        if (d == null || !canManage(a)) {
            result(out, 1, d == null ? "设备不存在" : "您没有权限操作");
            return;
        }
        Element list = r.paramElement("alarmTimeList");
        List<Slot> slots = new ArrayList<>();
        if (list != null) {
            for (Element e : Soap.children(list)) {
                Slot s = new Slot();
                s.week = text(e, "week");
                s.status = text(e, "status");
                if (!s.week.matches("[1-7]") || !("0".equals(s.status) || "1".equals(s.status))) {
                    result(out, 1, "布防时间参数错误");
                    return;
                }
                for (int i = 0; i < 3; i++) {
                    s.start[i] = text(e, "startTime" + (i + 1));
                    s.end[i] = text(e, "endTime" + (i + 1));
                    boolean hasStart = !s.start[i].isEmpty();
                    boolean hasEnd = !s.end[i].isEmpty();
                    if (hasStart != hasEnd || (hasStart && (!TIME_OF_DAY.matcher(s.start[i]).matches()
                            || !TIME_OF_DAY.matcher(s.end[i]).matches() || minutes(s.start[i]) >= minutes(s.end[i])))) {
                        result(out, 1, "布防时间段不正确");
                        return;
                    }
                }
                slots.add(s);
            }
        }
        for (Slot s : slots) {
            d.schedule.put(s.week, s);
        }
        result(out, 0, "布防时间设置成功");
    }

    private static String text(Element parent, String name) {
        Element e = Soap.child(parent, name);
        return e == null || Soap.isNil(e) ? "" : e.getTextContent().trim();
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    private static LocalDateTime parseTime(String s) {
        if (isBlank(s)) {
            return null;
        }
        String t = s.trim().replace('T', ' ');
        for (String f : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                if (f.length() == 10) {
                    return java.time.LocalDate.parse(t, DateTimeFormatter.ofPattern(f)).atStartOfDay();
                }
                return LocalDateTime.parse(t, DateTimeFormatter.ofPattern(f));
            } catch (DateTimeParseException e) {
                // next
            }
        }
        return null;
    }

    private void alarmList(Account a, Request r, Xml out) {
        String id = nz(r.param("mpId"));
        LocalDateTime from = parseTime(r.param("startTime"));
        LocalDateTime to = parseTime(r.param("endTime"));
        if (to != null && r.param("endTime").trim().length() <= 16) {
            to = to.plusSeconds(59);
        }
        List<Alarm> found = new ArrayList<>();
        if (a.mpIds.contains(id)) {
            for (Alarm al : state.alarms) {
                if (al.mpId.equals(id) && (from == null || !al.time.isBefore(from)) && (to == null || !al.time.isAfter(to))) {
                    found.add(al);
                }
            }
        }
        found.sort(Comparator.comparing((Alarm x) -> x.time).reversed());
        Xml list = out.add("alarmList");
        for (Alarm al : page(found, intParam(r, "pageCount", 10), intParam(r, "pageNum", 1))) {
            StringBuilder media = new StringBuilder();
            for (int i = 1; i <= al.pictures; i++) {
                media.append(media.length() == 0 ? "" : ",").append("pic").append(i).append("=/alarm/").append(al.id)
                        .append('/').append(i).append(".jpg");
            }
            if (al.video) {
                media.append(media.length() == 0 ? "" : ",").append("vod1=/alarm/").append(al.id).append(".mp4");
            }
            list.add("AlarmInfo").leaf("additionalInfo", media.toString()).leaf("alarmCode", al.code)
                    .leaf("alarmOccurTime", al.time.format(PlatformState.TIME)).leaf("mpId", al.mpId)
                    .leaf("serverUrl", server.baseUrl());
        }
        out.leaf("alarmNum", found.size());
        result(out, 0, a.mpIds.contains(id) ? "查询成功" : "设备不存在");
    }

    // ================================================================ traffic module

    private void cityList(Request r, Xml out) {
        int type = intParam(r, "type", 0);
        Xml list = new Xml("cityList");
        int n = 0;
        for (City c : state.cities.values()) {
            String user = type == 1 ? c.experienceUser : type == 0 ? c.trafficUser : null;
            Account a = state.account(user);
            if (a == null) {
                continue;
            }
            list.add("CityInfo").leaf("cityId", c.id).leaf("cityName", c.name).leaf("password",
                    Base64.getEncoder().encodeToString(a.password.getBytes(StandardCharsets.UTF_8)))
                    .leaf("serverUrl", server.serviceUrl() + "?wsdl").leaf("userName", a.user);
            n++;
        }
        out.leaf("cityCount", n).leaf("status", type == 0 || type == 1 ? 0 : 1);
        out.children.add(list);
    }

    private void groupList(Account a, Xml out) {
        List<Group> groups = state.groupsFor(a);
        out.leaf("groupCount", groups.size()).leaf("status", 0);
        Xml list = out.add("groupList");
        for (Group g : groups) {
            list.add("GroupInfo").leaf("groupId", g.id).leaf("groupName", g.name).leaf("mpCount", g.mpIds.size())
                    .leaf("pId", g.pId);
        }
    }

    private void mpListByGroup(Account a, Request r, Xml out) {
        String id = nz(r.param("groupId"));
        Group found = null;
        for (Group g : state.groupsFor(a)) {
            if (g.id.equals(id)) {
                found = g;
            }
        }
        result(out, found == null ? 1 : 0, found == null ? "分组不存在" : "获取成功");
        Xml list = out.add("userMpList");
        if (found != null) {
            for (String mp : found.mpIds) {
                Device d = state.devices.get(mp);
                if (d != null) {
                    mpItem(list, d, false);
                }
            }
        }
    }

    private static double parseDouble(String s, double def) {
        try {
            return s == null ? def : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6_371_000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private void mpListForMap(Account a, Request r, Xml out) {
        double lat = parseDouble(r.param("latitude"), Double.NaN);
        double lng = parseDouble(r.param("longitude"), Double.NaN);
        double range = parseDouble(r.param("range"), Double.POSITIVE_INFINITY);
        List<Device> found = new ArrayList<>();
        for (Group g : state.groupsFor(a)) {
            for (String mp : g.mpIds) {
                Device d = state.devices.get(mp);
                if (d == null || found.contains(d)) {
                    continue;
                }
                double dLat = parseDouble(d.lat, Double.NaN);
                double dLng = parseDouble(d.lng, Double.NaN);
                if (Double.isNaN(lat) || Double.isNaN(lng) || Double.isNaN(dLat) || Double.isNaN(dLng)
                        || distance(lat, lng, dLat, dLng) <= range) {
                    found.add(d);
                }
            }
        }
        out.leaf("mpCount", found.size()).leaf("status", 0);
        Xml list = out.add("userMpList");
        for (Device d : found) {
            mpItem(list, d, false);
        }
    }
}
