/*
 * Stand-in for the app's back end and media host (not the real thing): the in-memory state of
 * the stand-in server (accounts, sessions, SMS codes, classes, tags, messages, books) and the
 * seed data that gives the screens something to show.
 */
package standin.server;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Everything the server remembers. Callers hold the State's lock while they use it. */
final class State {

    static final String SHOP = "http://www.shop.example/";
    static final String DEFAULT_AVATAR_PATH = "avatar/default.png";

    /** Minutes an SMS code stays good. */
    static final int SMS_MINUTES = 10;

    final SecureRandom random = new SecureRandom();
    final Media media = new Media();

    // ---- accounts --------------------------------------------------------------------------

    static final class User {
        int id;
        String username;
        String phone = "";
        String password;
        String nickname;
        String avatarUrl;
        String province = "";
        String city = "";
        String area = "";
        boolean teacher;
        String rongToken;
        /** platform ("qq", "weixin", "sina") -> uid of the identity bound to this account. */
        final Map<String, String> bindings = new LinkedHashMap<String, String>();
        int favorites;
        int vouchers;
        /** Unread counts other than system messages (those are counted from the messages). */
        int logistics;
        int favourable;
        int classUnread;
        int assess;
        /** Notification switches: logistics, system, discount, class, comment. */
        final Map<String, Boolean> switches = new LinkedHashMap<String, Boolean>();
        final Set<Integer> readSystemMessages = new HashSet<Integer>();

        User() {
            for (String s : new String[] {"logistics", "system", "discount", "class", "comment"}) {
                switches.put(s, Boolean.TRUE);
            }
        }
    }

    final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    /** session key -> user id */
    final Map<String, Integer> sessions = new HashMap<String, Integer>();
    private int nextUserId = 1;

    static final class Sms {
        final String code;
        final LocalDateTime issued;
        boolean used;

        Sms(String code, LocalDateTime issued) {
            this.code = code;
            this.issued = issued;
        }
    }

    /** phone + "|" + purpose -> the latest code issued (an older one is stale by being replaced). */
    final Map<String, Sms> smsByPhoneAndPurpose = new HashMap<String, Sms>();
    /** phone -> the latest code issued for any purpose. */
    final Map<String, Sms> lastSmsByPhone = new HashMap<String, Sms>();

    // ---- classes ---------------------------------------------------------------------------

    static final class Notice {
        int id;
        String title;
        String message;
        LocalDate day;
        LocalDateTime added;
    }

    static final class ClassRoom {
        String code;
        String name;
        String rongcloud;
        int managerId;
        /** member id -> class nickname (null: the member's own nickname), manager first. */
        final LinkedHashMap<Integer, String> members = new LinkedHashMap<Integer, String>();
        final List<Notice> notices = new ArrayList<Notice>();
    }

    /** Class codes issued by get_code and not yet used: code -> {user id, class name}. */
    static final class PendingCode {
        final int userId;
        final String name;

        PendingCode(int userId, String name) {
            this.userId = userId;
            this.name = name;
        }
    }

    final Map<String, ClassRoom> classes = new LinkedHashMap<String, ClassRoom>();
    final Map<String, PendingCode> pendingCodes = new HashMap<String, PendingCode>();
    int nextNoticeId = 1;

    // ---- tags ------------------------------------------------------------------------------

    static final class Tag {
        int id;
        int userId;
        String bookId;
        String attid;
        String title;
        long start;
        long end;
    }

    final Map<Integer, Tag> tags = new LinkedHashMap<Integer, Tag>();
    /** attid -> recommended tags */
    final Map<String, List<Tag>> recommended = new HashMap<String, List<Tag>>();
    int nextTagId = 1;

    // ---- messages, suggestions -------------------------------------------------------------

    static final class SystemMessage {
        int id;
        String title;
        String content;
        String time;
    }

    final List<SystemMessage> systemMessages = new ArrayList<SystemMessage>();

    static final class Suggestion {
        int userId;
        String text;
        LocalDateTime time;
    }

    final List<Suggestion> suggestions = new ArrayList<Suggestion>();

    // ---- books -----------------------------------------------------------------------------

    static final class Attachment {
        int attId;
        String fileName;
        String filePath;
        String fileSourceName;
        String sourceFilePath;
        String md5;
        double sizeMb;
    }

    static final class Book {
        int id;
        String code;
        String name;
        String publisher;
        String publicationNumber;
        String isbn;
        String grade;
        int term;
        String piclinks;
        final List<Attachment> attachments = new ArrayList<Attachment>();
    }

    /** extraction code (upper case) -> book; a code mapped to null has expired. */
    final Map<String, Book> booksByCode = new LinkedHashMap<String, Book>();
    /** The JSON texts the app sent back to act=study&op=bookcode. */
    final List<String> savedBookJson = new ArrayList<String>();

    // ---- content ---------------------------------------------------------------------------

    final List<Map<String, Object>> homeRows = new ArrayList<Map<String, Object>>();
    Map<String, Object> study;
    Map<String, Object> advertisement;
    String latestVersion = "1";

    // =========================================================================================

    User newUser(String username, String phone, String password, String nickname) {
        User u = new User();
        u.id = nextUserId++;
        u.username = username;
        u.phone = phone == null ? "" : phone;
        u.password = password;
        u.nickname = nickname;
        u.avatarUrl = Media.BASE + DEFAULT_AVATAR_PATH;
        u.rongToken = "rc_" + u.id + "_" + hex(12);
        users.put(u.id, u);
        return u;
    }

    User userByNameOrPhone(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (name.equals(u.username)) {
                return u;
            }
        }
        for (User u : users.values()) {
            if (name.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User userByPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User userByBinding(String platform, String uid) {
        for (User u : users.values()) {
            if (uid.equals(u.bindings.get(platform))) {
                return u;
            }
        }
        return null;
    }

    String newSession(User u) {
        String key = hex(16);
        sessions.put(key, u.id);
        return key;
    }

    User userByKey(String key) {
        if (key == null) {
            return null;
        }
        Integer id = sessions.get(key);
        return id == null ? null : users.get(id);
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    int unreadSystem(User u) {
        int n = 0;
        for (SystemMessage m : systemMessages) {
            if (!u.readSystemMessages.contains(m.id)) {
                n++;
            }
        }
        return n;
    }

    String classNickname(ClassRoom c, int memberId) {
        String nick = c.members.get(memberId);
        if (nick != null && !nick.isEmpty()) {
            return nick;
        }
        User u = users.get(memberId);
        return u == null ? "" : u.nickname;
    }

    // =========================================================================================
    // Seed

    void seed() {
        media.put(DEFAULT_AVATAR_PATH, Media.png(0xB0B0B0, 120, 120), "image/png");

        User demo = newUser("demo", "13800000000", "abc123", "示例用户");
        demo.teacher = true;
        demo.province = "北京市";
        demo.city = "北京市";
        demo.area = "西城区";
        demo.favorites = 5;
        demo.vouchers = 2;
        demo.logistics = 1;
        demo.bindings.put("weixin", "wx-demo-001");

        User student = newUser("student", "13800000001", "abc123", "小明");
        student.province = "北京市";
        student.city = "北京市";
        student.area = "海淀区";

        ClassRoom c = new ClassRoom();
        c.code = "800001";
        c.name = "三年级二班";
        c.rongcloud = "group_800001";
        c.managerId = demo.id;
        c.members.put(demo.id, "王老师");
        c.members.put(student.id, null);
        Notice n = new Notice();
        n.id = nextNoticeId++;
        n.title = "";
        n.message = "欢迎加入三年级二班！请按时完成本周的听读练习。";
        n.added = LocalDateTime.now().withNano(0);
        n.day = n.added.toLocalDate();
        c.notices.add(n);
        classes.put(c.code, c);

        SystemMessage m1 = new SystemMessage();
        m1.id = 1;
        m1.title = "欢迎使用";
        m1.content = "欢迎使用示例商城，输入图书上的提取码即可下载配套音频。";
        m1.time = "2026-01-05 09:00:00";
        systemMessages.add(m1);
        SystemMessage m2 = new SystemMessage();
        m2.id = 2;
        m2.title = "系统维护通知";
        m2.content = "本周六 02:00-04:00 系统维护，期间可能无法登录。";
        m2.time = "2026-01-08 18:30:00";
        systemMessages.add(m2);

        seedBooks();
        seedContent();
    }

    private void seedBooks() {
        String[][] books = {
            // code, id, name, publisher, language (e-publication number), ISBN, grade, term, colour
            {"A1B2C3", "1001", "小学英语听力练习（三年级上册）", "示例教育出版社", "EP-2026-0001", "9787000000011", "3", "1", "3366CC"},
            {"D4E5F6", "1002", "初中语文朗读（八年级下册）", "示例文艺出版社", "EP-2026-0002", "9787000000028", "8", "2", "CC6633"},
            {"G7H8I9", "1003", "幼儿儿歌100首", "示例少儿出版社", "EP-2026-0003", "9787000000035", "0", "1", "33AA55"},
        };
        String[][] lessons = {
            {"第1课 Hello", "第2课 Colours", "第3课 Numbers"},
            {"第一单元 春", "第二单元 背影"},
            {"小星星", "两只老虎", "拔萝卜"},
        };
        double[] tones = {440, 523.25, 587.33, 659.25, 698.46, 783.99, 880, 987.77};
        int tone = 0;
        for (int b = 0; b < books.length; b++) {
            String[] r = books[b];
            Book book = new Book();
            book.code = r[0];
            book.id = Integer.parseInt(r[1]);
            book.name = r[2];
            book.publisher = r[3];
            book.publicationNumber = r[4];
            book.isbn = r[5];
            book.grade = r[6];
            book.term = Integer.parseInt(r[7]);
            book.piclinks = "pic/" + book.code + ".png";
            media.put(book.piclinks, Media.png(Integer.parseInt(r[8], 16), 160, 220), "image/png");
            for (int i = 0; i < lessons[b].length; i++) {
                Attachment a = new Attachment();
                a.attId = book.id * 10 + i + 1;
                a.fileName = lessons[b][i];
                a.fileSourceName = (i + 1) + ".wav";
                a.filePath = "mp3/" + book.code;
                a.sourceFilePath = a.filePath + "/" + a.fileSourceName;
                byte[] wav = Media.wav(tones[tone++ % tones.length], 2.0, 8000);
                media.put(a.sourceFilePath, wav, "audio/wav");
                a.md5 = Media.md5(wav);
                a.sizeMb = Math.round(wav.length / 1024.0 / 1024.0 * 10000) / 10000.0;
                book.attachments.add(a);
                List<Tag> rec = new ArrayList<Tag>();
                rec.add(recommendedTag(book, a, "开头跟读", 0, 800));
                rec.add(recommendedTag(book, a, "重点段落", 1000, 2000));
                recommended.put(String.valueOf(a.attId), rec);
            }
            booksByCode.put(book.code, book);
        }
        // An extraction code that has run out: the lookup answers errorCode "0" without data.
        booksByCode.put("Z9Y8X7", null);
    }

    private Tag recommendedTag(Book book, Attachment a, String title, long start, long end) {
        Tag t = new Tag();
        t.id = 0;
        t.bookId = String.valueOf(book.id);
        t.attid = String.valueOf(a.attId);
        t.title = title;
        t.start = start;
        t.end = end;
        return t;
    }

    private void seedContent() {
        String goods = SHOP + "wap/tmpl/product_detail.html?goods_id=";
        homeRows.add(row("headerimage", list(
                item("img_url", media.png("img/home/header1.png", 0xD2182E), "skip_url", SHOP + "wap/tmpl/activity.html?id=1"),
                item("img_url", media.png("img/home/header2.png", 0xE67E22), "skip_url", SHOP + "wap/tmpl/activity.html?id=2"),
                item("img_url", media.png("img/home/header3.png", 0x2980B9), "skip_url", SHOP + "wap/tmpl/activity.html?id=3"))));
        homeRows.add(row("notice", list(
                item("title", "新学期图书音频已上线", "skip_url", SHOP + "wap/tmpl/notice_detail.html?id=1"),
                item("title", "寒假阅读打卡活动开始啦", "skip_url", SHOP + "wap/tmpl/notice_detail.html?id=2"))));
        Map<String, Object> title = new LinkedHashMap<String, Object>();
        title.put("type", "title");
        title.put("title_data", item("title", "精选推荐", "skip_url", SHOP + "wap/tmpl/product_list.html"));
        homeRows.add(title);
        homeRows.add(row("bigimage", list(
                item("img_url", media.png("img/home/big1.png", 0x8E44AD), "skip_url", goods + "101"))));
        homeRows.add(row("imageleft", list(
                item("img_url", media.png("img/home/left1.png", 0x16A085), "skip_url", goods + "102", "content", "名师讲堂"),
                item("img_url", media.png("img/home/left2.png", 0x27AE60), "skip_url", goods + "103", "content", "课外阅读"))));
        homeRows.add(row("imagetop", list(
                item("img_url", media.png("img/home/top1.png", 0xF39C12), "skip_url", goods + "104", "content", "童话故事"),
                item("img_url", media.png("img/home/top2.png", 0xD35400), "skip_url", goods + "105", "content", "科普百科"))));
        homeRows.add(row("imageright", list(
                item("img_url", media.png("img/home/right1.png", 0xC0392B), "skip_url", goods + "106", "content", "中考冲刺"),
                item("img_url", media.png("img/home/right2.png", 0x7F8C8D), "skip_url", goods + "107", "content", "高考真题"))));
        homeRows.add(row("smallimage", list(
                item("img_url", media.png("img/home/small1.png", 0x1ABC9C), "skip_url", goods + "108"),
                item("img_url", media.png("img/home/small2.png", 0x2ECC71), "skip_url", goods + "109"),
                item("img_url", media.png("img/home/small3.png", 0x3498DB), "skip_url", goods + "110"),
                item("img_url", media.png("img/home/small4.png", 0x9B59B6), "skip_url", goods + "111"))));
        homeRows.add(row("advimage", list(
                item("img_url", media.png("img/home/adv1.png", 0x34495E), "skip_url", SHOP + "wap/tmpl/activity.html?id=4"),
                item("img_url", media.png("img/home/adv2.png", 0xF1C40F), "skip_url", SHOP + "wap/tmpl/activity.html?id=5"),
                item("img_url", media.png("img/home/adv3.png", 0xE74C3C), "skip_url", SHOP + "wap/tmpl/activity.html?id=6"))));
        homeRows.add(row("goods", list(
                item("img_url", media.png("img/home/goods1.png", 0x95A5A6), "skip_url", goods + "201",
                        "long_title", "小学英语听力练习（三年级上册）", "short_title", "示例教育出版社", "price", "¥28.00"),
                item("img_url", media.png("img/home/goods2.png", 0xBDC3C7), "skip_url", goods + "202",
                        "long_title", "初中语文朗读（八年级下册）", "short_title", "示例文艺出版社", "price", "¥32.50"),
                item("img_url", media.png("img/home/goods3.png", 0xA3CB38), "skip_url", goods + "203",
                        "long_title", "幼儿儿歌100首", "short_title", "示例少儿出版社", "price", "¥19.90"))));
        homeRows.add(row("buttonimage", list(
                item("img_url", media.png("img/home/button1.png", 0x006266), "skip_url", SHOP + "wap/tmpl/product_list.html?cate=1"),
                item("img_url", media.png("img/home/button2.png", 0x5758BB), "skip_url", SHOP + "wap/tmpl/product_list.html?cate=2"))));

        study = new LinkedHashMap<String, Object>();
        study.put("study_img", list(
                item("img_url", media.png("img/study/banner1.png", 0xD2182E), "skip_url", SHOP + "wap/tmpl/activity.html?id=7"),
                item("img_url", media.png("img/study/banner2.png", 0x2C3E50), "skip_url", SHOP + "wap/tmpl/activity.html?id=8")));
        study.put("tip", item("title", "如何提取音频",
                "content", "在上方输入图书封底的提取码，点击“提取”即可下载配套音频；下载后可在“我的音频”中离线收听。"));

        advertisement = item("img_url", media.png("img/ad/launch.png", 0xD2182E), "time", "3",
                "skip_url", SHOP + "wap/tmpl/activity.html?id=9");
    }

    private static Map<String, Object> row(String type, List<Object> data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("type", type);
        m.put(type + "_data", data);
        return m;
    }

    static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<Object>();
        for (Object o : items) {
            l.add(o);
        }
        return l;
    }

    static Map<String, Object> item(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
