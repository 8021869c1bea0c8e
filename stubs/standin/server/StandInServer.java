/*
 * Stand-in for the app's back end and media host (not the real thing). A small working
 * replacement server on the JDK's com.sun.net.httpserver with in-memory state. The app keeps its
 * own URLs; the JVM's http.proxyHost=127.0.0.1 / http.proxyPort=<port> send every plain-HTTP
 * request here in absolute form, and this server routes it by host and path:
 *   www.shop.example        /appapi/index.php?act=..&op=.. (ShopApi), /home/read, WAP pages
 *   mp3.audioshop.example   book/bookInfo.action (BookApi)
 *   media.audio.example     generated audio, covers and pictures, uploaded avatars (Media)
 *   any other host          a tiny HTML page with a <title>
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInServer {

    static final String SHOP_HOST = "www.shop.example";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final State state = new State();
    private final ShopApi shop = new ShopApi(state);
    private final BookApi books = new BookApi(state);

    private StandInServer(int port) throws IOException {
        state.seed();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        final AtomicInteger n = new AtomicInteger();
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "standin-server-" + n.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
    }

    /** Starts a server on 127.0.0.1 at the port (0: a free port), seeded and ready. */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try {
            executor.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the server alone: java standin.server.StandInServer [port] (default 18099). */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18099;
        StandInServer s = start(port);
        System.out.println("stand-in server on 127.0.0.1:" + s.port()
                + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + ")");
        Thread.currentThread().join();
    }

    // =========================================================================================
    // read-only views for tests

    /** The code last sent by SMS to the phone (any purpose), or null. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            State.Sms sms = state.lastSmsByPhone.get(phone);
            return sms == null ? null : sms.code;
        }
    }

    /** The account with this username (or, failing that, this phone), or null. */
    public UserView userByName(String nameOrPhone) {
        synchronized (state) {
            State.User u = state.userByNameOrPhone(nameOrPhone);
            return u == null ? null : new UserView(u);
        }
    }

    /** Suggestion texts in the order they arrived. */
    public List<String> suggestions() {
        synchronized (state) {
            List<String> out = new ArrayList<String>();
            for (State.Suggestion s : state.suggestions) {
                out.add(s.text);
            }
            return out;
        }
    }

    /** The titles of every tag users added, in the order they were added. */
    public List<String> tagTitles() {
        synchronized (state) {
            List<String> out = new ArrayList<String>();
            for (State.Tag t : state.tags.values()) {
                out.add(t.title);
            }
            return out;
        }
    }

    /** The JSON texts the app sent to act=study&op=bookcode. */
    public List<String> savedBookJson() {
        synchronized (state) {
            return new ArrayList<String>(state.savedBookJson);
        }
    }

    /** The class with this code, or null. */
    public ClassView classByCode(String code) {
        synchronized (state) {
            State.ClassRoom c = state.classes.get(code);
            return c == null ? null : new ClassView(state, c);
        }
    }

    /** Logs the account in as the app would and returns the session key (for a test's set-up). */
    public String newSession(String username) {
        synchronized (state) {
            State.User u = state.userByNameOrPhone(username);
            if (u == null) {
                throw new IllegalArgumentException("no account " + username);
            }
            return state.newSession(u);
        }
    }

    public static final class UserView {
        public final String username;
        public final String phone;
        public final String password;
        public final String nickname;
        public final String avatarUrl;
        public final String province;
        public final String city;
        public final String area;
        public final boolean teacher;
        /** platform ("qq", "weixin", "sina") -> bound uid */
        public final Map<String, String> bindings;
        /** notification switches: logistics, system, discount, class, comment */
        public final Map<String, Boolean> notifications;

        UserView(State.User u) {
            username = u.username;
            phone = u.phone;
            password = u.password;
            nickname = u.nickname;
            avatarUrl = u.avatarUrl;
            province = u.province;
            city = u.city;
            area = u.area;
            teacher = u.teacher;
            bindings = new LinkedHashMap<String, String>(u.bindings);
            notifications = new LinkedHashMap<String, Boolean>(u.switches);
        }
    }

    public static final class ClassView {
        public final String name;
        /** username of the manager */
        public final String manager;
        /** username -> nickname shown in the class, manager first */
        public final Map<String, String> members;
        /** announcement texts, oldest first */
        public final List<String> notices;

        ClassView(State st, State.ClassRoom c) {
            name = c.name;
            manager = st.users.get(c.managerId).username;
            Map<String, String> m = new LinkedHashMap<String, String>();
            for (Integer id : c.members.keySet()) {
                m.put(st.users.get(id).username, st.classNickname(c, id));
            }
            members = m;
            List<String> n = new ArrayList<String>();
            for (State.Notice x : c.notices) {
                n.add(x.message);
            }
            notices = n;
        }
    }

    // =========================================================================================
    // HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            route(ex, Req.read(ex));
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=utf-8", ("stand-in server error: " + t).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client went away
            }
        } finally {
            ex.close();
        }
    }

    private static boolean loopback(String host) {
        return host.isEmpty() || host.equals("localhost") || host.equals("127.0.0.1") || host.equals("[::1]");
    }

    private void route(HttpExchange ex, Req r) throws IOException {
        String host = r.host;
        String path = r.path;
        boolean local = loopback(host);
        if (host.equals(SHOP_HOST) || local) {
            if (path.endsWith("/appapi/index.php")) {
                json(ex, shop.handle(r));
                return;
            }
            if (path.equals("/home/read")) {
                json(ex, homeRead(r));
                return;
            }
        }
        if (host.equals(BookApi.HOST) || (local && path.endsWith("/bookInfo.action"))) {
            if (path.endsWith("/book/bookInfo.action")) {
                json(ex, books.handle(r));
            } else {
                page(ex, r, 404, "找不到网页");
            }
            return;
        }
        if (host.equals(Media.HOST) || local) {
            Media.File f = state.media.get(path);
            if (f != null) {
                send(ex, 200, f.type, f.data);
            } else if (host.equals(Media.HOST)) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                page(ex, r, 404, "找不到网页");
            }
            return;
        }
        page(ex, r, 200, title(path));
    }

    private Map<String, Object> homeRead(Req r) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("id", r.trimmed("id"));
        d.put("cnt", r.trimmed("cnt"));
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("code", 200);
        out.put("datas", GSON.toJson(d));
        return out;
    }

    private static String title(String path) {
        String[][] titles = {
            {"service_terms", "服务条款"}, {"contact", "联系我们"}, {"order_list", "我的订单"},
            {"order_delivery", "物流信息"}, {"voucher_list", "我的优惠券"}, {"address_list", "收货地址"},
            {"product_eval_list", "商品评价"}, {"notice_list", "公告列表"}, {"notice_detail", "公告详情"},
            {"product_detail", "商品详情"}, {"product_list", "商品列表"}, {"activity", "活动详情"},
            {"search", "搜索"}, {"help_list", "帮助中心"}, {"score", "给我们评分"},
        };
        for (String[] t : titles) {
            if (path.contains(t[0])) {
                return t[1];
            }
        }
        return "示例商城";
    }

    private void page(HttpExchange ex, Req r, int status, String title) throws IOException {
        String who = "";
        String key = r.cookieValue("key");
        if (key != null) {
            synchronized (state) {
                State.User u = state.userByKey(key);
                if (u != null) {
                    who = "<p>当前用户：" + escape(u.nickname) + "</p>";
                }
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1>" + who
                + "<p>" + escape(r.host + r.path) + "</p></body></html>";
        send(ex, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void json(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
