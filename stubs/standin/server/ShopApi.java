/*
 * Stand-in for the app's back end and media host (not the real thing): the endpoints of
 * /appapi/index.php on www.shop.example (act and op in the query, form-urlencoded fields), with
 * answers in the shapes the app's beans read: {"code":200,"datas":...} or a non-200 code with
 * "error" holding the text the app toasts.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.server.State.Attachment;
import standin.server.State.Book;
import standin.server.State.ClassRoom;
import standin.server.State.Notice;
import standin.server.State.PendingCode;
import standin.server.State.Sms;
import standin.server.State.Suggestion;
import standin.server.State.SystemMessage;
import standin.server.State.Tag;
import standin.server.State.User;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ShopApi {

    /** An answer with a non-200 code and the text the app shows. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final int BAD = 400;
    static final int NOT_LOGGED_IN = 401;

    // error texts --------------------------------------------------------------------------
    static final String E_LOGIN = "登录已失效，请重新登录！";
    static final String E_NO_ACCOUNT = "账号不存在！";
    static final String E_WRONG_PASSWORD = "密码错误！";
    static final String E_PHONE_FORMAT = "请输入正确的手机号！";
    static final String E_PHONE_TAKEN = "该手机号已注册！";
    static final String E_PHONE_UNKNOWN = "该手机号未注册！";
    static final String E_PHONE_USED = "该手机号已被其他账号绑定！";
    static final String E_PASSWORD = "请输入6-20位密码！";
    static final String E_CODE_MISSING = "请先获取验证码！";
    static final String E_CODE_WRONG = "验证码错误！";
    static final String E_CODE_STALE = "验证码已失效，请重新获取！";
    static final String E_IDENTITY = "授权信息无效，请重新授权！";
    static final String E_USERNAME_TAKEN = "用户名已存在！";
    static final String E_NICKNAME = "请输入昵称！";
    static final String E_IMAGE = "图片数据无效！";
    static final String E_AREA = "请选择地区！";
    static final String E_CLASSCODE_EMPTY = "请输入班级编码";
    static final String E_CLASS_UNKNOWN = "班级不存在，请检查班级编码！";
    static final String E_CLASS_JOINED = "您已加入该班级！";
    static final String E_NOT_MEMBER = "您不是该班级成员！";
    static final String E_NOT_TEACHER = "只有老师才能创建班级！";
    static final String E_CLASSNAME = "请输入班级名称！";
    static final String E_CLASSCODE_INVALID = "班级编码无效，请重新获取！";
    static final String E_RENAME = "您没有权限修改班级名称！";
    static final String E_CLASS_NICKNAME = "请输入群昵称！";
    static final String E_REMOVE = "您没有权限删除班级成员！";
    static final String E_NO_MEMBERS = "请选择要删除的成员！";
    static final String E_MEMBER_UNKNOWN = "该成员不在班级中！";
    static final String E_NOTICE_RIGHT = "您没有权限发布群公告！";
    static final String E_NOTICE_EMPTY = "公告内容不能为空！";
    static final String E_NOTICE_LONG = "公告内容不能超过1000字！";
    static final String E_DATE = "日期格式不正确！";
    static final String E_SUGGESTION = "请提出您的宝贵建议！";
    static final String E_TAG_NAME = "请输入节点名";
    static final String E_TAG_DUPLICATE = "标签名重复，请修改标签名";
    static final String E_TAG_TIME = "标签时间无效！";
    static final String E_TAG_UNKNOWN = "标签不存在！";
    static final String E_ATTID = "音频编号无效！";
    static final String E_BOOK_JSON = "图书数据格式错误！";
    static final String E_UNKNOWN_OP = "接口不存在";

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final State st;

    ShopApi(State st) {
        this.st = st;
    }

    /** Answers one /appapi/index.php request: a JSON-ready map. */
    Map<String, Object> handle(Req r) {
        String act = r.queryParam("act").toLowerCase(Locale.ROOT);
        String op = r.queryParam("op").toLowerCase(Locale.ROOT);
        synchronized (st) {
            try {
                Object datas = dispatch(act, op, r);
                if (datas == NOT_FOUND) {
                    return error(404, E_UNKNOWN_OP);
                }
                Map<String, Object> out = new LinkedHashMap<String, Object>();
                out.put("code", 200);
                out.put("datas", datas);
                return out;
            } catch (Fail f) {
                return error(f.code, f.getMessage());
            }
        }
    }

    static Map<String, Object> error(int code, String text) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("code", code);
        out.put("error", text);
        return out;
    }

    private static final Object NOT_FOUND = new Object();

    private Object dispatch(String act, String op, Req r) {
        if (act.equals("login")) {
            if (op.equals("index")) return login(r);
            if (op.equals("sendsms")) return sendSms(r);
            if (op.equals("register")) return register(r);
            if (op.equals("forget_password")) return forgetPassword(r);
            if (op.equals("reset_password")) return resetPassword(r);
            if (op.equals("verifyphone")) return verifyPhone(r);
            if (op.equals("party_login")) return partyLogin(r);
            if (op.equals("bind")) return bindWithPassword(r);
            if (op.equals("bind_register")) return bindRegister(r);
            if (op.equals("b_register")) return registerBound(r);
            if (op.equals("document")) return State.item("url", State.SHOP + "wap/tmpl/service_terms.html");
        } else if (act.equals("member")) {
            if (op.equals("info")) return personalTab(r);
            if (op.equals("s_info")) return personalInformation(r);
            if (op.equals("cnickname")) return changeNickname(r);
            if (op.equals("cavatar")) return changeAvatar(r);
            if (op.equals("uaddress")) return changeAddress(r);
            if (op.equals("bind")) return bindLoggedIn(r);
            if (op.equals("classlist")) return classList(r);
            if (op.equals("searchclass")) return searchClass(r);
            if (op.equals("message")) return systemMessages(r);
        } else if (act.equals("class")) {
            if (op.equals("get_code")) return getClassCode(r);
            if (op.equals("create")) return createClass(r);
            if (op.equals("add")) return joinClass(r);
            if (op.equals("info")) return classInfo(r);
            if (op.equals("uclassname")) return renameClass(r);
            if (op.equals("unickname")) return changeClassNickname(r);
            if (op.equals("del")) return removeMembers(r);
            if (op.equals("addnotice")) return addNotice(r);
            if (op.equals("noticelist")) return noticeList(r);
            if (op.equals("delnotice")) return deleteNotices(r);
        } else if (act.equals("setting")) {
            if (op.equals("images")) return st.advertisement;
            if (op.equals("score")) return State.item("url", State.SHOP + "wap/score.html");
            if (op.equals("version")) return version(r);
            if (op.equals("suggest")) return suggest(r);
            if (op.equals("noticeonoff")) return switches(r);
            if (op.equals("unotice")) return changeSwitches(r);
            if (op.equals("news")) return unreadCounts(r);
        } else if (act.equals("study")) {
            if (op.equals("index")) return st.study;
            if (op.equals("bookcode")) return saveBook(r);
            if (op.equals("addlabel")) return addTag(r);
            if (op.equals("selflabelist")) return myTags(r);
            if (op.equals("reclabelist")) return recommendedTags(r);
            if (op.equals("delabelist")) return deleteTag(r);
        } else if (act.equals("index")) {
            if (op.equals("index")) return st.homeRows;
        }
        return NOT_FOUND;
    }

    // =========================================================================================
    // helpers

    private User auth(Req r) {
        User u = st.userByKey(r.trimmed("key"));
        if (u == null) {
            throw new Fail(NOT_LOGGED_IN, E_LOGIN);
        }
        return u;
    }

    private static Fail bad(String text) {
        return new Fail(BAD, text);
    }

    private static String phone(Req r) {
        String phone = r.trimmed("phone");
        if (!PHONE.matcher(phone).matches()) {
            throw bad(E_PHONE_FORMAT);
        }
        return phone;
    }

    private static String password(Req r) {
        String p = r.trimmed("password");
        if (p.length() < 6 || p.length() > 20) {
            throw bad(E_PASSWORD);
        }
        return p;
    }

    private static boolean truthy(String v) {
        return v != null && (v.trim().equals("1") || v.trim().equalsIgnoreCase("true"));
    }

    /** The answer of login, register, reset password and the binds that log in. */
    private Map<String, Object> account(User u, String key) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("nickname", u.nickname);
        m.put("username", u.username);
        m.put("phone", u.phone);
        m.put("key", key);
        m.put("teacher", u.teacher);
        m.put("avatarurl", u.avatarUrl);
        m.put("qq", u.bindings.containsKey("qq"));
        m.put("wechat", u.bindings.containsKey("weixin"));
        m.put("weibo", u.bindings.containsKey("sina"));
        m.put("rongcloud_token", u.rongToken);
        return m;
    }

    /** Checks the code against the latest one issued for the phone and the purpose (null: any). */
    private void checkCode(String phone, String code, String purpose) {
        Sms sms = purpose == null ? st.lastSmsByPhone.get(phone) : st.smsByPhoneAndPurpose.get(phone + "|" + purpose);
        if (sms == null) {
            throw bad(E_CODE_MISSING);
        }
        if (!sms.code.equals(code)) {
            throw bad(E_CODE_WRONG);
        }
        if (sms.used || sms.issued.plusMinutes(State.SMS_MINUTES).isBefore(LocalDateTime.now())) {
            throw bad(E_CODE_STALE);
        }
        sms.used = true;
    }

    private static void setAddress(User u, List<String> parts) {
        List<String> p = new ArrayList<String>();
        for (String s : parts) {
            for (String x : s.split(",")) {
                p.add(x.trim());
            }
        }
        if (p.size() > 0 && !p.get(0).isEmpty()) u.province = p.get(0);
        if (p.size() > 1 && !p.get(1).isEmpty()) u.city = p.get(1);
        if (p.size() > 2 && !p.get(2).isEmpty()) u.area = p.get(2);
    }

    /** A third-party identity: platform ("qq", "weixin", "sina"), uid and name. */
    private static final class Identity {
        String platform;
        String uid;
        String name = "";
    }

    private static Fail boundElsewhere(Identity id) {
        return bad("该" + platformLabel(id.platform) + "账号已绑定其他账号！");
    }

    private static String platformLabel(String platform) {
        if (platform.equals("qq")) return "QQ";
        if (platform.equals("weixin")) return "微信";
        return "微博";
    }

    private static Identity identity(Req r) {
        Identity id = new Identity();
        id.platform = r.trimmed("type");
        if (!id.platform.equals("qq") && !id.platform.equals("weixin") && !id.platform.equals("sina")) {
            throw bad(E_IDENTITY);
        }
        String data = r.trimmed("data");
        if (!data.isEmpty()) {
            // the Umeng sign-in map as JSON
            JsonObject o = new JsonParser().parse(data).getAsJsonObject();
            id.uid = str(o, "uid");
            String name = str(o, "name");
            id.name = name == null ? "" : name;
        } else {
            id.uid = r.param("id");
            id.name = r.trimmed("nickname");
        }
        if (id.uid == null || id.uid.trim().isEmpty() || id.uid.equals("null")) {
            throw bad(E_IDENTITY);
        }
        id.uid = id.uid.trim();
        return id;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    /** Binds the identity to the user, refusing one bound elsewhere or a second one per platform. */
    private void bind(User u, Identity id) {
        User owner = st.userByBinding(id.platform, id.uid);
        if (owner != null && owner != u) {
            throw boundElsewhere(id);
        }
        String current = u.bindings.get(id.platform);
        if (current != null && !current.equals(id.uid)) {
            throw bad("该账号已绑定其他" + platformLabel(id.platform) + "账号！");
        }
        u.bindings.put(id.platform, id.uid);
    }

    private User createPhoneUser(String phone, String password) {
        String username = "u" + phone;
        int n = 2;
        while (st.userByNameOrPhone(username) != null) {
            username = "u" + phone + "_" + n++;
        }
        return st.newUser(username, phone, password, "用户" + phone.substring(phone.length() - 4));
    }

    // =========================================================================================
    // login

    /** The account named by username (or phone) whose password matches. */
    private User passwordUser(Req r) {
        User u = st.userByNameOrPhone(r.trimmed("username"));
        if (u == null) {
            throw bad(E_NO_ACCOUNT);
        }
        if (!u.password.equals(r.trimmed("password"))) {
            throw bad(E_WRONG_PASSWORD);
        }
        return u;
    }

    private Object login(Req r) {
        User u = passwordUser(r);
        return account(u, st.newSession(u));
    }

    private Object sendSms(Req r) {
        String phone = phone(r);
        String type = r.trimmed("type");
        if (type.isEmpty()) {
            type = "register";
        }
        User owner = st.userByPhone(phone);
        if (type.equals("register")) {
            if (owner != null) throw bad(E_PHONE_TAKEN);
        } else if (type.equals("forget")) {
            if (owner == null) throw bad(E_PHONE_UNKNOWN);
        } else {
            User me = st.userByKey(r.trimmed("key"));
            if (me != null && owner != null && owner != me) throw bad(E_PHONE_USED);
        }
        Sms sms = new Sms(st.digits(6), LocalDateTime.now());
        st.smsByPhoneAndPurpose.put(phone + "|" + type, sms);
        st.lastSmsByPhone.put(phone, sms);
        // The code goes to the phone only (here: this server's output); the request that uses it
        // brings it back to be checked.
        System.out.println("SMS to " + phone + ": " + sms.code);
        return State.item();
    }

    /** A new account for a free phone with the code issued to register it. */
    private User registerPhone(Req r) {
        String phone = phone(r);
        if (st.userByPhone(phone) != null) {
            throw bad(E_PHONE_TAKEN);
        }
        checkCode(phone, r.trimmed("code"), "register");
        User u = createPhoneUser(phone, password(r));
        u.teacher = truthy(r.param("teacher"));
        setAddress(u, r.all("address"));
        return u;
    }

    private Object register(Req r) {
        User u = registerPhone(r);
        return account(u, st.newSession(u));
    }

    private User phoneUser(String phone) {
        User u = st.userByPhone(phone);
        if (u == null) {
            throw bad(E_PHONE_UNKNOWN);
        }
        return u;
    }

    private Object forgetPassword(Req r) {
        User u = phoneUser(phone(r));
        return State.item("nickname", u.nickname, "username", u.username, "phone", u.phone);
    }

    private Object resetPassword(Req r) {
        String phone = phone(r);
        User u = phoneUser(phone);
        checkCode(phone, r.trimmed("code"), "forget");
        u.password = password(r);
        st.sessions.values().removeIf(id -> id == u.id);
        return account(u, st.newSession(u));
    }

    private Object verifyPhone(Req r) {
        User u = auth(r);
        String phone = phone(r);
        User owner = st.userByPhone(phone);
        if (owner != null && owner != u) {
            throw bad(E_PHONE_USED);
        }
        checkCode(phone, r.trimmed("code"), null);
        u.phone = phone;
        if (r.param("teacher") != null) {
            u.teacher = truthy(r.param("teacher"));
        }
        setAddress(u, r.all("address"));
        Map<String, Object> m = account(u, r.trimmed("key"));
        m.put("status", "true");
        return m;
    }

    private Object partyLogin(Req r) {
        Identity id = identity(r);
        User u = st.userByBinding(id.platform, id.uid);
        if (u == null) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("status", "false");
            m.put("key", "");
            m.put("nickname", id.name);
            m.put("phone", "");
            m.put("username", "");
            m.put("teacher", false);
            return m;
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", "true");
        m.putAll(account(u, st.newSession(u)));
        return m;
    }

    private Object bindWithPassword(Req r) {
        Identity id = identity(r);
        User u = passwordUser(r);
        bind(u, id);
        return account(u, st.newSession(u));
    }

    private Object bindRegister(Req r) {
        Identity id = identity(r);
        if (st.userByBinding(id.platform, id.uid) != null) {
            throw boundElsewhere(id);
        }
        User u = registerPhone(r);
        if (!id.name.isEmpty()) {
            u.nickname = id.name;
        }
        u.bindings.put(id.platform, id.uid);
        return account(u, st.newSession(u));
    }

    private Object registerBound(Req r) {
        Identity id = identity(r);
        if (st.userByBinding(id.platform, id.uid) != null) {
            throw boundElsewhere(id);
        }
        String username = r.trimmed("username");
        if (username.isEmpty()) {
            throw bad(E_NO_ACCOUNT);
        }
        if (st.userByNameOrPhone(username) != null) {
            throw bad(E_USERNAME_TAKEN);
        }
        String password = password(r);
        String nickname = id.name.isEmpty() ? username : id.name;
        User u = st.newUser(username, PHONE.matcher(username).matches() ? username : "", password, nickname);
        u.bindings.put(id.platform, id.uid);
        return account(u, st.newSession(u));
    }

    // =========================================================================================
    // member

    private Object personalTab(Req r) {
        User u = auth(r);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("nickname", u.nickname);
        m.put("username", u.username);
        m.put("phone", u.phone);
        m.put("teacher", u.teacher);
        m.put("member_avatar", u.avatarUrl);
        m.put("qq", u.bindings.containsKey("qq"));
        m.put("wechat", u.bindings.containsKey("weixin"));
        m.put("weibo", u.bindings.containsKey("sina"));
        m.put("favorites_count", String.valueOf(u.favorites));
        m.put("voucher_count", String.valueOf(u.vouchers));
        return m;
    }

    private Object personalInformation(Req r) {
        User u = auth(r);
        return State.item("nickname", u.nickname, "avatarurl", u.avatarUrl,
                "address", State.item("province", u.province, "city", u.city, "area", u.area));
    }

    private Object changeNickname(Req r) {
        User u = auth(r);
        String nick = r.trimmed("newnickname");
        if (nick.isEmpty()) {
            throw bad(E_NICKNAME);
        }
        if (nick.length() > 20) {
            throw bad("昵称不能超过20个字！");
        }
        u.nickname = nick;
        return status(true);
    }

    private int avatarCount = 0;

    private Object changeAvatar(Req r) {
        User u = auth(r);
        String file = r.param("file");
        byte[] data;
        try {
            String b64 = file == null ? "" : file.replace(' ', '+').replaceAll("\\s", "");
            int comma = b64.indexOf(',');
            if (b64.startsWith("data:") && comma > 0) {
                b64 = b64.substring(comma + 1);
            }
            data = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw bad(E_IMAGE);
        }
        if (data.length == 0) {
            throw bad(E_IMAGE);
        }
        String type = Media.imageType(data, r.trimmed("type"));
        String ext = type.substring(type.indexOf('/') + 1).replace("jpeg", "jpg");
        String path = "avatar/" + u.id + "_" + (++avatarCount) + "." + ext;
        st.media.put(path, data, type);
        u.avatarUrl = Media.BASE + path;
        return State.item("avatarurl", u.avatarUrl);
    }

    private Object changeAddress(Req r) {
        User u = auth(r);
        String p = r.trimmed("province"), c = r.trimmed("city"), a = r.trimmed("area");
        if (p.isEmpty() && c.isEmpty() && a.isEmpty()) {
            throw bad(E_AREA);
        }
        if (!p.isEmpty()) u.province = p;
        if (!c.isEmpty()) u.city = c;
        if (!a.isEmpty()) u.area = a;
        return status(true);
    }

    private Object bindLoggedIn(Req r) {
        User u = auth(r);
        bind(u, identity(r));
        return status(true);
    }

    private Object systemMessages(Req r) {
        User u = auth(r);
        List<Object> out = new ArrayList<Object>();
        for (int i = st.systemMessages.size() - 1; i >= 0; i--) {
            SystemMessage m = st.systemMessages.get(i);
            out.add(State.item("title", m.title, "content", m.content, "time", m.time));
            u.readSystemMessages.add(m.id);
        }
        return out;
    }

    private static Map<String, Object> status(boolean ok) {
        return State.item("status", ok ? "true" : "false");
    }

    // =========================================================================================
    // classes

    private User teacher(Req r) {
        User u = auth(r);
        if (!u.teacher) {
            throw bad(E_NOT_TEACHER);
        }
        return u;
    }

    private ClassRoom classroom(Req r) {
        String code = r.trimmed("classcode");
        if (code.isEmpty()) {
            throw bad(E_CLASSCODE_EMPTY);
        }
        ClassRoom c = st.classes.get(code);
        if (c == null) {
            throw bad(E_CLASS_UNKNOWN);
        }
        return c;
    }

    private ClassRoom memberClass(Req r, User u) {
        ClassRoom c = classroom(r);
        if (!c.members.containsKey(u.id)) {
            throw bad(E_NOT_MEMBER);
        }
        return c;
    }

    /** The caller's class when the caller manages it; else the refusal. */
    private ClassRoom managedClass(Req r, String refusal) {
        User u = auth(r);
        ClassRoom c = memberClass(r, u);
        if (c.managerId != u.id) {
            throw bad(refusal);
        }
        return c;
    }

    private List<Object> members(ClassRoom c, boolean withDeleteFlag) {
        List<Object> out = new ArrayList<Object>();
        for (Integer id : c.members.keySet()) {
            User m = st.users.get(id);
            Map<String, Object> item = State.item("avatar_url", m.avatarUrl, "member_id", String.valueOf(id),
                    "nickname", st.classNickname(c, id));
            if (withDeleteFlag) {
                item.put("is_delete", "false");
            }
            out.add(item);
        }
        return out;
    }

    private Object classList(Req r) {
        User u = auth(r);
        List<Object> out = new ArrayList<Object>();
        for (ClassRoom c : st.classes.values()) {
            if (c.members.containsKey(u.id)) {
                out.add(State.item("classcode", c.code, "classname", c.name,
                        "number", String.valueOf(c.members.size()), "rongcloud", c.rongcloud,
                        "members", members(c, false)));
            }
        }
        return out;
    }

    private ClassRoom otherClass(Req r, User u) {
        ClassRoom c = classroom(r);
        if (c.members.containsKey(u.id)) {
            throw bad(E_CLASS_JOINED);
        }
        return c;
    }

    private Object searchClass(Req r) {
        ClassRoom c = otherClass(r, auth(r));
        return State.item("classcode", c.code, "classname", c.name, "rongcloud", c.rongcloud,
                "number", String.valueOf(c.members.size()));
    }

    private Object joinClass(Req r) {
        User u = auth(r);
        ClassRoom c = otherClass(r, u);
        c.members.put(u.id, null);
        return State.item("classcode", c.code, "classname", c.name, "rongcloud", c.rongcloud);
    }

    private Object getClassCode(Req r) {
        User u = teacher(r);
        String name = r.trimmed("classname");
        if (name.isEmpty()) {
            throw bad(E_CLASSNAME);
        }
        String code;
        do {
            code = String.valueOf(100000 + st.random.nextInt(900000));
        } while (st.classes.containsKey(code) || st.pendingCodes.containsKey(code));
        st.pendingCodes.put(code, new PendingCode(u.id, name));
        return State.item("classcode", code, "classname", name);
    }

    private Object createClass(Req r) {
        User u = teacher(r);
        String code = r.trimmed("classcode");
        PendingCode pending = st.pendingCodes.get(code);
        if (pending == null || pending.userId != u.id) {
            throw bad(E_CLASSCODE_INVALID);
        }
        String name = r.trimmed("classname");
        if (name.isEmpty()) {
            name = pending.name;
        }
        st.pendingCodes.remove(code);
        ClassRoom c = new ClassRoom();
        c.code = code;
        c.name = name;
        c.rongcloud = "group_" + code;
        c.managerId = u.id;
        c.members.put(u.id, null);
        st.classes.put(code, c);
        return State.item("classcode", c.code, "classname", c.name, "rongcloud", c.rongcloud);
    }

    private Object classInfo(Req r) {
        User u = auth(r);
        ClassRoom c = memberClass(r, u);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("classname", c.name);
        m.put("classcode", c.code);
        m.put("number", String.valueOf(c.members.size()));
        m.put("rongcloud", c.rongcloud);
        m.put("manager", c.managerId == u.id);
        m.put("members", members(c, true));
        m.put("mynickname", st.classNickname(c, u.id));
        Notice latest = null;
        for (Notice n : c.notices) {
            if (latest == null || !n.added.isBefore(latest.added)) {
                latest = n;
            }
        }
        m.put("message", latest == null ? "" : latest.message);
        m.put("self_member_id", String.valueOf(u.id));
        return m;
    }

    private Object renameClass(Req r) {
        ClassRoom c = managedClass(r, E_RENAME);
        String name = r.trimmed("newclassname");
        if (name.isEmpty()) {
            throw bad(E_CLASSNAME);
        }
        c.name = name;
        return status(true);
    }

    private Object changeClassNickname(Req r) {
        User u = auth(r);
        ClassRoom c = memberClass(r, u);
        String nick = r.trimmed("newnickname");
        if (nick.isEmpty()) {
            throw bad(E_CLASS_NICKNAME);
        }
        c.members.put(u.id, nick);
        return status(true);
    }

    private Object removeMembers(Req r) {
        User u = auth(r);
        ClassRoom c = memberClass(r, u);
        Set<Integer> ids = new LinkedHashSet<Integer>();
        for (String x : r.list("member_id")) {
            try {
                ids.add(Integer.parseInt(x));
            } catch (NumberFormatException e) {
                throw bad(E_MEMBER_UNKNOWN);
            }
        }
        if (ids.isEmpty()) {
            throw bad(E_NO_MEMBERS);
        }
        boolean onlySelf = ids.size() == 1 && ids.contains(u.id);
        if (!onlySelf && c.managerId != u.id) {
            throw bad(E_REMOVE);
        }
        for (Integer id : ids) {
            if (!c.members.containsKey(id)) {
                throw bad(E_MEMBER_UNKNOWN);
            }
        }
        for (Integer id : ids) {
            c.members.remove(id);
        }
        if (c.members.isEmpty()) {
            st.classes.remove(c.code);
        } else if (!c.members.containsKey(c.managerId)) {
            // the manager left: the longest-standing member takes over
            c.managerId = c.members.keySet().iterator().next();
        }
        return status(true);
    }

    private Object addNotice(Req r) {
        ClassRoom c = managedClass(r, E_NOTICE_RIGHT);
        String message = r.trimmed("message");
        checkText(message, E_NOTICE_EMPTY, E_NOTICE_LONG);
        Notice n = new Notice();
        n.id = st.nextNoticeId++;
        n.title = r.trimmed("title");
        n.message = message;
        n.added = LocalDateTime.now().withNano(0);
        n.day = n.added.toLocalDate();
        c.notices.add(n);
        return status(true);
    }

    /** A text of 1 to 1000 characters. */
    private static void checkText(String text, String empty, String tooLong) {
        if (text.isEmpty()) {
            throw bad(empty);
        }
        if (text.codePointCount(0, text.length()) > 1000) {
            throw bad(tooLong);
        }
    }

    /** The one date form the notice list reads: Y-M-D, month and day with or without a leading 0. */
    private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");

    static LocalDate parseDay(String text) {
        Matcher m = DATE.matcher(text == null ? "" : text.trim());
        if (!m.matches()) {
            throw bad(E_DATE);
        }
        try {
            return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        } catch (RuntimeException e) {
            throw bad(E_DATE);
        }
    }

    private Object noticeList(Req r) {
        User u = auth(r);
        ClassRoom c = memberClass(r, u);
        LocalDate day = parseDay(r.param("date"));
        List<Object> out = new ArrayList<Object>();
        for (int i = c.notices.size() - 1; i >= 0; i--) {
            Notice n = c.notices.get(i);
            if (n.day.equals(day)) {
                out.add(State.item("notice_id", String.valueOf(n.id), "title", n.title, "message", n.message,
                        "add_time", n.added.format(TIME)));
            }
        }
        return out;
    }

    private Object deleteNotices(Req r) {
        ClassRoom c = managedClass(r, E_NOTICE_RIGHT);
        List<String> ids = r.list("notice_id");
        if (!c.notices.removeIf(n -> ids.contains(String.valueOf(n.id)))) {
            throw bad("公告不存在！");
        }
        return "true";
    }

    // =========================================================================================
    // settings

    private Object version(Req r) {
        int sent;
        try {
            sent = (int) Double.parseDouble(r.trimmed("version"));
        } catch (NumberFormatException e) {
            sent = 0;
        }
        int latest = Integer.parseInt(st.latestVersion);
        boolean update = sent < latest;
        return State.item("version", st.latestVersion, "update", update ? "true" : "false",
                "url", State.SHOP + "app/dorvirel-" + st.latestVersion + ".apk",
                "content", update ? "发现新版本，建议更新。" : "已是最新版本");
    }

    private Object suggest(Req r) {
        User u = auth(r);
        String text = r.trimmed("mess");
        checkText(text, E_SUGGESTION, "建议内容不能超过1000字！");
        Suggestion s = new Suggestion();
        s.userId = u.id;
        s.text = text;
        s.time = LocalDateTime.now();
        st.suggestions.add(s);
        return status(true);
    }

    private Object switches(Req r) {
        User u = auth(r);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Boolean> e : u.switches.entrySet()) {
            m.put(e.getKey(), e.getValue() ? "true" : "false");
        }
        return m;
    }

    private Object changeSwitches(Req r) {
        User u = auth(r);
        String[][] fields = {{"logistics", "logistics"}, {"system", "system"}, {"favourable", "discount"},
            {"class", "class"}, {"assess", "comment"}};
        for (String[] f : fields) {
            String v = r.param(f[0]);
            if (v == null) v = r.param(f[1]);
            if (v != null) {
                u.switches.put(f[1], truthy(v));
            }
        }
        return status(true);
    }

    private Object unreadCounts(Req r) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        String key = r.param("key");
        if (key == null || key.isEmpty()) {
            // Nobody is logged in on this device: nothing is unread (the tabs ask on every start).
            for (String name : new String[]{"logistics", "system", "favourable", "class", "assess"}) {
                m.put(name, 0);
            }
            return m;
        }
        User u = auth(r);
        m.put("logistics", u.logistics);
        m.put("system", st.unreadSystem(u));
        m.put("favourable", u.favourable);
        m.put("class", u.classUnread);
        m.put("assess", u.assess);
        return m;
    }

    // =========================================================================================
    // study

    private Object saveBook(Req r) {
        // a form field jsonStr, or the JSON itself as the body
        String json = r.param("jsonStr");
        if (json == null) {
            json = new String(r.body, java.nio.charset.StandardCharsets.UTF_8);
        }
        JsonElement e;
        try {
            e = new JsonParser().parse(json);
        } catch (RuntimeException x) {
            throw bad(E_BOOK_JSON);
        }
        if (!e.isJsonObject()) {
            throw bad(E_BOOK_JSON);
        }
        st.savedBookJson.add(json);
        return status(true);
    }

    private String attid(Req r) {
        String attid = r.trimmed("attid");
        if (attid.isEmpty()) {
            throw bad(E_ATTID);
        }
        return attid;
    }

    private static long millis(String v) {
        try {
            return (long) Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            throw bad(E_TAG_TIME);
        }
    }

    private Object addTag(Req r) {
        User u = auth(r);
        String attid = attid(r);
        String title = r.trimmed("title");
        if (title.isEmpty()) {
            throw bad(E_TAG_NAME);
        }
        long start = millis(r.trimmed("startime"));
        long end = millis(r.trimmed("endtime"));
        if (start < 0 || end < start) {
            throw bad(E_TAG_TIME);
        }
        for (Tag t : st.tags.values()) {
            if (t.userId == u.id && t.attid.equals(attid) && t.title.equals(title)) {
                throw bad(E_TAG_DUPLICATE);
            }
        }
        Tag t = new Tag();
        t.id = st.nextTagId++;
        t.userId = u.id;
        t.bookId = r.trimmed("book_id");
        t.attid = attid;
        t.title = title;
        t.start = start;
        t.end = end;
        st.tags.put(t.id, t);
        return State.item("labelist_id", String.valueOf(t.id));
    }

    private static Map<String, Object> tagItem(Tag t) {
        return State.item("book_id", t.bookId, "title", t.title, "attid", t.attid,
                "startime", String.valueOf(t.start), "endtime", String.valueOf(t.end));
    }

    private Object myTags(Req r) {
        User u = auth(r);
        String attid = attid(r);
        List<Object> out = new ArrayList<Object>();
        for (Tag t : st.tags.values()) {
            if (t.userId == u.id && t.attid.equals(attid)) {
                Map<String, Object> m = tagItem(t);
                m.put("labelist_id", String.valueOf(t.id));
                out.add(m);
            }
        }
        return out;
    }

    private Object recommendedTags(Req r) {
        String attid = attid(r);
        List<Object> out = new ArrayList<Object>();
        List<Tag> rec = st.recommended.get(attid);
        if (rec != null) {
            for (Tag t : rec) {
                out.add(tagItem(t));
            }
        }
        return out;
    }

    private Object deleteTag(Req r) {
        User u = auth(r);
        Tag t;
        try {
            t = st.tags.get(Integer.parseInt(r.trimmed("labelist_id")));
        } catch (NumberFormatException e) {
            t = null;
        }
        if (t == null || t.userId != u.id) {
            throw bad(E_TAG_UNKNOWN);
        }
        st.tags.remove(t.id);
        return status(true);
    }

    // =========================================================================================
    // book lookup answer (used by BookApi)

    static Map<String, Object> bookData(Book b) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("id", b.id);
        d.put("code", b.code);
        d.put("name", b.name);
        d.put("publisher", b.publisher);
        d.put("language", b.publicationNumber);
        d.put("realISBN", b.isbn);
        d.put("grade", b.grade);
        d.put("term", b.term);
        d.put("piclinks", b.piclinks);
        List<Object> atts = new ArrayList<Object>();
        for (Attachment a : b.attachments) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("attID", a.attId);
            m.put("attMD5", a.md5);
            m.put("fileName", a.fileName);
            m.put("filePath", a.filePath);
            m.put("fileSize", a.sizeMb);
            m.put("fileSourceName", a.fileSourceName);
            m.put("sourceFilePath", a.sourceFilePath);
            atts.add(m);
        }
        d.put("bookAttachements", atts);
        return d;
    }
}
