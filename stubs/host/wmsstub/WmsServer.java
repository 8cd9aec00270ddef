/*
 * Stand-in for the app's server (the ASP.NET wms00.aspx host the client posts to), which cannot be had.
 * Written only from the client's calls (src/main/java/com/lantaza/wms) and the screen notes: every DataType
 * the app sends, with the replies its call sites split and compare. Plain JDK 17, one file, no database:
 * data lives in memory (a new instance starts empty); pictures and the mail outbox live in the data folder.
 *
 * Standalone:  java stubs/host/wmsstub/WmsServer.java --port 8099 --data /tmp/wmsdata --version-name 1.0
 *              --version-code 1 --forced 0 --apk path/to/file.apk --service-days 365
 * In-process:  WmsServer s = WmsServer.start(0, dir, "1.0", 1, false, null, 365); s.baseUrl(); s.stop();
 */
package wmsstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WmsServer {

    // Reply literals the client compares with equals().
    static final String OK = "成功", NONE = "无数据", FAIL = "请求失败";
    // Document states (t04004 / t06004).
    static final String SAVED = "保存单据", PENDING = "待审核", APPROVED = "审核通过", REVERSED = "审核不通过";
    static final String ROW = "<huanhang>";

    /** t00 user: the 9-field login record. */
    static final class User {
        String id, pw, name, email, company = "null", status = "正常", level = "level01", regDate;
        String record() { return join(id, pw, name, email, company, status, level, regDate, "null"); }
    }

    /** t01 company: the 10-field record of t01_04_00. */
    static final class Company {
        String id, name, credit, address, scope, intro, owner, regDate, endDate, status = "正常";
        String record(boolean expired) {
            return join(id, name, credit, address, scope, intro, owner, regDate, endDate, expired ? "已到期" : status);
        }
    }

    /** One outbound or inbound book: headers (27 fields) and lines (48 fields), which share their indexes. */
    static final class Book {
        final String t, prefix, type, source;            // t = "t04"/"t06", doc-number prefix, type and source labels
        final List<String[]> heads = new ArrayList<>(), lines = new ArrayList<>();
        Book(String t, String prefix, String type, String source) { this.t = t; this.prefix = prefix; this.type = type; this.source = source; }
    }

    private final File dataDir, fileDir, outboxFile;
    private final String versionName;
    private final int versionCode, serviceDays;
    private final boolean forced;
    private final File apk;
    private HttpServer http;
    private ExecutorService pool;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Company> companies = new LinkedHashMap<>();
    private final List<String[]> customers = new ArrayList<>();   // t02, 20 fields
    private final List<String[]> products = new ArrayList<>();    // t03, 20 fields
    private final Book in = new Book("t04", "RK", "入库单", "收藏(入库)");   // t04 headers, t05 lines
    private final Book out = new Book("t06", "CK", "出库单", "收藏(出库)");  // t06 headers, t07 lines
    private static final int SHIPS = 28;   // an outbound document line's stock row (the app never reads it); field 5 is the line's own key
    private final Map<String, String> codes = new HashMap<>();     // purpose + address -> last code sent
    private final List<String[]> mails = new ArrayList<>();        // {to, cause, text}
    private int seqUser = 10000, seqCompany = 1000, seqProduct, seqCustomer, seqLine, seqDoc;
    private Map<String, String> P = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);  // params of the request being served

    private WmsServer(File dataDir, String versionName, int versionCode, boolean forced, File apk, int serviceDays) {
        this.dataDir = dataDir.getAbsoluteFile();
        this.fileDir = new File(this.dataDir, "file");
        this.outboxFile = new File(this.dataDir, "outbox.txt");
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.forced = forced;
        this.apk = apk;
        this.serviceDays = serviceDays;
    }

    // ------------------------------------------------------------------ public API

    /**
     * Starts a server on 127.0.0.1:port (0 = a free port). dataDir null = a new temporary folder. The pictures left in
     * dataDir/file from an earlier run are removed (a new server is empty); dataDir/outbox.txt is appended to.
     * apk null = no release file (GET wms.apk answers 404).
     */
    public static WmsServer start(int port, File dataDir, String versionName, int versionCode, boolean forced,
                                  File apk, int serviceDays) throws IOException {
        if (dataDir == null) dataDir = Files.createTempDirectory("wmsdata").toFile();
        WmsServer s = new WmsServer(dataDir, versionName, versionCode, forced, apk, serviceDays);
        Files.createDirectories(s.fileDir.toPath());
        File[] old = s.fileDir.listFiles();
        if (old != null) for (File f : old) if (f.isFile()) f.delete();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last mail sent to an address ("To: …\nCause: …\n" + text, as in the outbox), or null. */
    public synchronized String lastMail(String to) {
        for (int i = mails.size() - 1; i >= 0; i--)
            if (mails.get(i)[0].equalsIgnoreCase(to.trim())) return "To: " + mails.get(i)[0] + "\nCause: " + mails.get(i)[1] + "\n" + mails.get(i)[2];
        return null;
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> o = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) o.put(args[i], args[i + 1]);
        int port = Integer.parseInt(o.getOrDefault("--port", "8099"));
        File data = new File(o.getOrDefault("--data", "wmsdata"));
        String apk = o.get("--apk");
        WmsServer s = start(port, data, o.getOrDefault("--version-name", "1.0"),
                Integer.parseInt(o.getOrDefault("--version-code", "1")), "1".equals(o.getOrDefault("--forced", "0")),
                apk == null ? null : new File(apk), Integer.parseInt(o.getOrDefault("--service-days", "365")));
        System.out.println("WmsServer listening on " + s.baseUrl() + " (data " + s.dataDir + ", release "
                + s.versionName + "_" + s.versionCode + "_" + (s.forced ? 1 : 0) + ")");
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = decodePath(ex.getRequestURI().getRawPath());
            String method = ex.getRequestMethod();
            if (method.equals("POST") && path.equalsIgnoreCase("/wms00.aspx")) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
                String reply;
                synchronized (this) {
                    P = parseForm(body);
                    try {
                        reply = dispatch(P.getOrDefault("DataType", "").trim());
                    } catch (RuntimeException e) {
                        reply = FAIL;
                    }
                }
                send(ex, 200, reply.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
            } else if (method.equals("POST") && path.equalsIgnoreCase("/upfile.aspx")) {
                upload(ex);
            } else if (method.equals("GET") && path.equals("/wms.apk")) {
                download(ex);
            } else if (method.equals("GET") && path.startsWith("/file/")) {
                File f = picture(path.substring(6));
                if (f == null || !f.isFile()) send(ex, 404, null, null);
                else send(ex, 200, Files.readAllBytes(f.toPath()), "image/jpeg");
            } else {
                send(ex, 404, null, null);
            }
        } catch (IOException e) {
            // client went away (e.g. the first, unread GET of wms.apk)
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if (body == null || body.length == 0) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /** GET wms.apk: 200 with Content-Length, or 206 for "Range: bytes=a-b" (an end past the file is clamped). */
    private void download(HttpExchange ex) throws IOException {
        if (apk == null || !apk.isFile()) { send(ex, 404, null, null); return; }
        long len = apk.length(), a = 0, b = len - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        boolean partial = range != null && range.trim().startsWith("bytes=");
        if (partial) {
            String r = range.trim().substring(6).split(",")[0].trim();
            int dash = r.indexOf('-');
            try {
                if (dash == 0) { a = Math.max(0, len - Long.parseLong(r.substring(1))); }
                else {
                    a = Long.parseLong(r.substring(0, dash).trim());
                    if (dash < r.length() - 1) b = Math.min(len - 1, Long.parseLong(r.substring(dash + 1).trim()));
                }
            } catch (NumberFormatException e) { partial = false; a = 0; b = len - 1; }
            if (partial && (a >= len || a > b)) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                send(ex, 416, null, null);
                return;
            }
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (partial) ex.getResponseHeaders().set("Content-Range", "bytes " + a + "-" + b + "/" + len);
        long n = b - a + 1;
        ex.sendResponseHeaders(partial ? 206 : 200, n == 0 ? -1 : n);
        if (n == 0) return;
        try (RandomAccessFile raf = new RandomAccessFile(apk, "r"); OutputStream os = ex.getResponseBody()) {
            raf.seek(a);
            byte[] buf = new byte[8192];
            while (n > 0) {
                int k = raf.read(buf, 0, (int) Math.min(buf.length, n));
                if (k < 0) break;
                os.write(buf, 0, k);
                n -= k;
            }
        }
    }

    /** POST upfile.aspx, multipart/form-data: stores the file part under file/<FileName field, else the part's filename>. */
    private void upload(HttpExchange ex) throws IOException {
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = readAll(ex.getRequestBody());
        int bi = ct.toLowerCase().indexOf("boundary=");
        if (bi < 0) { send(ex, 400, FAIL.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8"); return; }
        String boundary = ct.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        String fieldName = null, partName = null;
        byte[] data = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;   // closing delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) { pos = next; continue; }
            String heads = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2 >= headEnd + 4 ? next - 2 : headEnd + 4;                           // drop the CRLF before the delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, dataEnd);
            String name = headerParam(heads, "name"), filename = headerParam(heads, "filename");
            if (filename != null) { data = content; partName = filename; }
            else if ("FileName".equalsIgnoreCase(name)) fieldName = new String(content, StandardCharsets.UTF_8).trim();
            pos = next;
        }
        File target = picture(fieldName != null && !fieldName.isEmpty() ? fieldName : partName);
        if (data == null || target == null) { send(ex, 400, FAIL.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8"); return; }
        Files.write(target.toPath(), data);
        send(ex, 200, OK.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    private static String headerParam(String heads, String key) {
        for (String line : heads.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String part : line.split(";")) {
                String t = part.trim();
                if (t.toLowerCase().startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    /** The picture file for a name, or null for a name with a path in it. */
    private File picture(String name) {
        if (name == null) return null;
        name = name.replace('\\', '/');
        name = name.substring(name.lastIndexOf('/') + 1).trim();
        if (name.isEmpty() || name.startsWith(".")) return null;
        return new File(fileDir, name);
    }

    // ------------------------------------------------------------------ dispatcher

    private String dispatch(String dt) {
        if (dt.matches("t0[2-7]_.*") || dt.equals("DeletePic") || dt.equals("SendStatement")) {
            Company c = companies.get(cid());
            if (c == null || expired(c)) return FAIL;          // no company bound, or its service has ended
        }
        switch (dt) {
            case "Getversion": return versionName + "_" + versionCode + "_" + (forced ? 1 : 0);
            case "SendCode": return sendCode();
            // users
            case "t00_01_00": return register();
            case "t00_04_00": return login();
            case "t00_03_01": return resetPassword();
            case "t00_03_02": return changeUser("name");
            case "t00_03_03": return changeUser("pw");
            case "t00_03_04": return changeUser("email");
            case "t00_03_05": return bindCompany();
            case "t00_03_06": return sendBindCode();
            // companies
            case "t01_01_00": return registerCompany();
            case "t01_04_00": {
                Company c = companies.get(k("t01000"));
                return c == null ? NONE : c.record(expired(c));
            }
            // customers (t02) and products (t03)
            case "t02_01_00": return addMaster(customers, "t02", "K%04d", ++seqCustomer);
            case "t02_02_00": return deleteMaster(customers) ? OK : FAIL;
            case "t02_03_00": return updateMaster(customers, "t02");
            case "t02_04_00": return one(find(customers, 0, k("MaterialId"), 19, cid()));
            case "t02_04_02": return list(filter(customers, 19, cid()));
            case "t03_01_00": return addMaster(products, "t03", "P%05d", ++seqProduct);
            case "t03_02_00": return deleteMaster(products) ? OK : "产品不存在";
            case "t03_03_00": return updateMaster(products, "t03");
            case "t03_04_00": return one(find(products, 0, k("MaterialId"), 19, cid()));
            case "t03_04_02": return list(filter(products, 19, cid()));
            // inbound cart (t05 lines without a document)
            case "t05_01_00": return addInboundCart();
            case "t05_01_01": return list(cart(in, k("UserId")));
            case "t05_01_02": return editCartLine(in, "t05", "t05011");
            case "t05_01_03": return deleteCartLine(in, "t05");
            case "t05_01_04": return count(cart(in, k("UserId")));
            case "t05_01_05": return convert(in);
            // receipts (t04) and their lines (t05), stock
            case "t04_00_02_00": return deleteDoc(in);
            case "t04_00_03_00": return modifyDoc(in);
            case "t04_00_03_01": return changeStatus(in);
            case "t04_00_04_00": return one(find(in.heads, 0, k("MaterialId"), 26, cid()));
            case "t04_00_04_02": return list(newestFirst(filter(in.heads, 26, cid())));
            case "t05_00_02_00": return deleteDocLine(in, k("MaterialId")) ? OK : FAIL;
            case "t05_00_03_00": return editDocLine(in, "t05", "t05011");
            case "t05_00_04_00": return one(find(in.lines, 5, k("MaterialId"), 47, cid()));
            case "t05_00_04_03": return list(docLines(in, k("t05000")));
            case "t05_00_04_04": return list(stock());
            // outbound favourites (t07 lines without a document)
            case "t07_01_00": return addOutboundCart();
            case "t07_01_01": return list(cart(out, k("UserId")));
            case "t07_01_02": return editCartLine(out, "t07", "t07010");
            case "t07_01_03": return deleteCartLine(out, "t07");
            case "t07_01_04": return count(cart(out, k("UserId")));
            case "t07_01_05": return convert(out);
            // outbound documents (t06) and their lines (t07)
            case "t06_00_02_00": return deleteDoc(out);
            case "t06_00_03_00": return modifyDoc(out);
            case "t06_00_03_01": return changeStatus(out);
            case "t06_00_04_00": return one(find(out.heads, 0, k("MaterialId"), 26, cid()));
            case "t06_00_04_02": return list(newestFirst(filter(out.heads, 26, cid())));
            case "t07_00_02_00": return deleteDocLine(out, k("MaterialId")) ? OK : FAIL;
            case "t07_00_03_00": return editDocLine(out, "t07", "t07010");
            case "t07_00_04_03": return list(docLines(out, k("t07000")));
            case "t07_00_04_06": return reminders();
            // files and mail
            case "DeletePic": return deletePic();
            case "SendStatement": return sendStatement();
            default: return FAIL;
        }
    }

    // ------------------------------------------------------------------ users and companies

    private String sendCode() {
        String to = k("Address"), cause = k("Cause");
        if (!to.contains("@")) return "邮箱有误";
        User owner = userByEmail(to);
        if (cause.equals("注册账号") && owner != null) return "邮箱已注册";
        if (cause.equals("找回密码") && owner == null) return "邮箱未注册";
        if (cause.equals("更换邮箱") && owner != null) return "邮箱已绑定其他账户";
        String code = codeParam();
        codes.put(cause + "\n" + to.toLowerCase(), code);
        mail(to, cause, "您的验证码: " + code + "\n用途: " + cause);
        return OK;
    }

    /**
     * True (and forgets the code) when a code for this purpose was sent to this key. The app checks the typed code
     * itself and sends none with the request; a request that does carry a Code must match the one sent.
     */
    private boolean useCode(String purpose, String key) {
        String sent = codes.get(purpose + "\n" + key.toLowerCase());
        if (sent == null || (!k("Code").isEmpty() && !k("Code").equals(sent))) return false;
        codes.remove(purpose + "\n" + key.toLowerCase());
        return true;
    }

    private String register() {
        String email = k("t00003");
        if (!email.contains("@") || userByEmail(email) != null || s("t00001").isEmpty()) return FAIL;
        if (!useCode("注册账号", email)) return FAIL;
        User u = new User();
        u.id = String.valueOf(++seqUser);
        u.pw = s("t00001");
        u.name = v("t00002");
        u.email = email;
        u.regDate = today();
        users.put(u.id, u);
        return u.id;
    }

    private String login() {
        String who = k("t00000");
        User u = users.get(who);
        if (u == null) u = userByEmail(who);
        if (u == null || !u.pw.equals(s("t00001"))) return NONE;
        Company c = companies.get(u.company);
        if (c != null && expired(c)) return FAIL;              // "登陆失败 可能公司账号状态出现异常"
        return u.record();
    }

    private String resetPassword() {
        String email = k("Email");
        User u = userByEmail(email);
        if (u == null || u.level.equals("level04")) return NONE;
        if (s("PassWord").isEmpty() || !useCode("找回密码", email)) return FAIL;
        u.pw = s("PassWord");
        return OK;
    }

    /** t00_03_02 / 03 / 04: the user proves itself with UserId and the stored (encrypted) PassWord. */
    private String changeUser(String what) {
        User u = users.get(k("UserId"));
        if (u == null || !u.pw.equals(s("PassWord")) || u.level.equals("level04")) return NONE;
        switch (what) {
            case "name": if (k("UserName").isEmpty()) return FAIL; u.name = s("UserName"); break;
            case "pw": if (s("NewPassWord").isEmpty()) return FAIL; u.pw = s("NewPassWord"); break;
            default:
                String email = k("Email");
                User other = userByEmail(email);
                if (!email.contains("@") || (other != null && other != u)) return NONE;
                if (!useCode("更换邮箱", email)) return FAIL;
                u.email = email;
        }
        return OK;
    }

    private String sendBindCode() {
        Company c = companies.get(k("CompanyId"));
        User u = users.get(k("UserID"));
        if (c == null || expired(c) || u == null || !u.company.equals("null")) return NONE;
        User owner = users.get(c.owner);
        if (owner == null) return NONE;
        String code = codeParam();
        codes.put("绑定公司账号\n" + (c.id + "/" + u.id).toLowerCase(), code);
        mail(owner.email, "绑定公司账号", "用户 " + k("UserName") + "(" + u.id + ") 申请绑定公司账号 " + c.id + " (" + c.name + ")\n验证码: " + code);
        return OK;
    }

    private String bindCompany() {
        User u = users.get(k("UserId"));
        Company c = companies.get(k("CompanyId"));
        if (u == null || !u.pw.equals(s("PassWord")) || c == null || expired(c)) return NONE;
        if (!useCode("绑定公司账号", c.id + "/" + u.id)) return NONE;
        u.company = c.id;
        return OK;
    }

    private String registerCompany() {
        User owner = users.get(k("t01006"));
        if (owner == null || !owner.company.equals("null") || k("t01001").isEmpty()) return FAIL;
        if (!useCode("注册公司账号", owner.email)) return FAIL;
        Company c = new Company();
        c.id = "C" + (++seqCompany);
        c.name = v("t01001"); c.credit = v("t01002"); c.address = v("t01003");
        c.scope = v("t01004"); c.intro = v("t01005"); c.owner = owner.id;
        c.regDate = today();
        c.endDate = LocalDate.now().plusDays(serviceDays).toString();
        companies.put(c.id, c);
        owner.company = c.id;
        return c.id;
    }

    private boolean expired(Company c) { return LocalDate.now().isAfter(LocalDate.parse(c.endDate)); }

    private User userByEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private String codeParam() {
        String c = k("Code");
        return c.isEmpty() ? String.valueOf(10000 + new SecureRandom().nextInt(90000)) : c;
    }

    // ------------------------------------------------------------------ customers, products, pictures

    /** t02_01_00 / t03_01_00: a new record with a generated code (field 0), fields 1..18 as sent, 19 = company. */
    private String addMaster(List<String[]> table, String t, String codeFormat, int seq) {
        if (k(t + "001").isEmpty()) return FAIL;
        String[] r = new String[20];
        r[0] = String.format(codeFormat, seq);
        for (int i = 1; i < 19; i++) r[i] = v(t + String.format("%03d", i));
        r[19] = cid();
        table.add(r);
        return r[0];
    }

    private String updateMaster(List<String[]> table, String t) {
        String[] r = find(table, 0, k(t + "000"), 19, cid());
        if (r == null || k(t + "001").isEmpty()) return FAIL;
        for (int i = 1; i < 19; i++) r[i] = v(t + String.format("%03d", i));
        return OK;
    }

    private boolean deleteMaster(List<String[]> table) {
        return table.remove(find(table, 0, k("MaterialId"), 19, cid()));
    }

    private String deletePic() {
        File f = picture(k("FileName"));
        if (f == null) return FAIL;
        String code = f.getName().replaceAll("\\.jpg$", "");
        for (String[] p : products) if (p[0].equals(code) && !p[19].equals(cid())) return FAIL;   // another company's picture
        return f.delete() ? OK : NONE;
    }

    // ------------------------------------------------------------------ carts (inbound t05, outbound favourites t07)

    /** A user's cart: lines of the book without a document number. */
    private List<String[]> cart(Book b, String user) {
        List<String[]> r = new ArrayList<>();
        for (String[] l : b.lines) if (l[0].equals("null") && l[46].equals(user) && l[47].equals(cid())) r.add(l);
        return r;
    }

    private static String count(List<String[]> lines) {
        double q = 0;
        for (String[] l : lines) q += d(l[25]);
        return lines.size() + "|" + fmt(q);
    }

    private String addInboundCart() {
        String[] p = find(products, 0, k("t05006"), 19, cid());
        if (p == null || !positive(k("t05025")) || !amount(k("t05011")) || k("t05046").isEmpty()) return "失败";
        String[] l = blank(48);
        l[5] = String.format("L%06d", ++seqLine);
        for (int i = 0; i < 10; i++) l[6 + i] = p[i];          // product master t03000..t03009 -> t05006..t05015
        l[11] = k("t05011");
        l[25] = k("t05025");
        l[26] = k("t05026").isEmpty() ? today() : k("t05026");
        l[27] = v("t05027");
        l[45] = "0";
        l[46] = k("t05046");
        l[47] = cid();
        in.lines.add(l);
        return OK;
    }

    private String addOutboundCart() {
        String[] s = stockRow(k("t07005"));
        String user = k("t07046");
        if (s == null || !positive(k("t07025")) || !amount(k("t07010")) || user.isEmpty()) return "失败";
        String[] l = null;
        for (String[] x : cart(out, user)) if (x[5].equals(s[5])) l = x;
        if (l == null) {                                        // one favourites line per stock item: a second add replaces it
            l = blank(48);
            for (int i = 5; i < 16; i++) l[i] = s[i];           // stock key and product copy keep their t05 indexes
            l[6] = v("t07006");
            l[46] = user;
            l[47] = cid();
            out.lines.add(l);
        }
        setPriceQty(l, k("t07010"), k("t07025"));
        return OK;
    }

    private static void setPriceQty(String[] l, String price, String qty) {
        l[10] = price;
        l[25] = qty;
        l[26] = fmt(d(price) * d(qty));                         // 金额
        l[27] = l[26];                                          // 折后金额 (no discount)
    }

    private String editCartLine(Book b, String t, String priceField) {
        String[] l = null;
        for (String[] x : cart(b, k(t + "046"))) if (x[5].equals(k(t + "005"))) l = x;
        return editLine(b, l, t, priceField);
    }

    private String editLine(Book b, String[] l, String t, String priceField) {
        if (l == null || !positive(k(t + "025")) || !amount(k(priceField))) return "失败";
        if (b == out) setPriceQty(l, k("t07010"), k("t07025"));
        else {
            l[11] = k("t05011");
            l[25] = k("t05025");
            l[26] = k("t05026").isEmpty() ? today() : k("t05026");
            l[27] = v("t05027");
            l[46] = k("t05046").isEmpty() ? l[46] : k("t05046");
        }
        return OK;
    }

    private String deleteCartLine(Book b, String t) {
        for (String[] x : cart(b, k(t + "046"))) if (x[5].equals(k(t + "005"))) { b.lines.remove(x); return OK; }
        return FAIL;
    }

    /** t05_01_05 / t07_01_05: the user's cart becomes a new document in 保存单据; the reply is its bare number. */
    private String convert(Book b) {
        String user = k(b.t + "025");
        List<String[]> lines = cart(b, user);
        if (lines.isEmpty()) return FAIL;
        String[] h = blank(27);
        h[0] = b.prefix + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%03d", ++seqDoc);
        h[1] = b.type;
        h[4] = SAVED;
        h[5] = v(b.t + "005");
        h[6] = today();
        h[7] = b.source;
        h[25] = user;
        h[26] = cid();
        b.heads.add(h);
        for (String[] l : lines) {
            l[0] = h[0];
            if (b == out) {                                     // a favourites line is keyed by its stock row, a document line by its own key
                l[SHIPS] = l[5];
                l[5] = String.format("L%06d", ++seqLine);
            }
        }
        return h[0];
    }

    // ------------------------------------------------------------------ documents (receipts t04/t05, outbound t06/t07)

    private List<String[]> docLines(Book b, String no) {
        List<String[]> r = new ArrayList<>();
        for (String[] l : b.lines) if (l[0].equals(no) && !no.equals("null") && l[47].equals(cid())) r.add(l);
        return r;
    }

    private String[] head(Book b, String no) { return find(b.heads, 0, no, 26, cid()); }

    private String deleteDoc(Book b) {
        String[] h = head(b, k("MaterialId"));
        if (h == null || !h[4].equals(SAVED)) return FAIL;
        b.lines.removeAll(docLines(b, h[0]));
        b.heads.remove(h);
        return OK;
    }

    /** t04_00_03_00 / t06_00_03_00: the customer (fields 2, 3) and fields 9..24 as sent, only in 保存单据. */
    private String modifyDoc(Book b) {
        String[] h = head(b, k(b.t + "000"));
        if (h == null || !h[4].equals(SAVED)) return FAIL;
        h[2] = v(b.t + "002");
        h[3] = v(b.t + "003");
        for (int i = 9; i < 25; i++) h[i] = v(b.t + String.format("%03d", i));
        return OK;
    }

    /** A line of a document in 保存单据, found by its line key only (the client sends no document number). */
    private String[] editableLine(Book b, String key) {
        String[] found = null;
        for (String[] l : b.lines) {
            if (!l[5].equals(key) || l[0].equals("null") || !l[47].equals(cid())) continue;
            String[] h = head(b, l[0]);
            if (h != null && h[4].equals(SAVED)) found = l;
        }
        return found;
    }

    private boolean deleteDocLine(Book b, String key) { return b.lines.remove(editableLine(b, key)); }

    private String editDocLine(Book b, String t, String priceField) { return editLine(b, editableLine(b, k(t + "005")), t, priceField); }

    /** 提交 / 审核 / 反审核 / 驳回. Only "成功" is success for the client. */
    private String changeStatus(Book b) {
        String[] h = head(b, k("MaterialId"));
        if (h == null) return "单据不存在";
        List<String[]> lines = docLines(b, h[0]);
        String op = k("Operation"), st = h[4], err = null;
        switch (op) {
            case "提交":
                if (!st.equals(SAVED)) return "状态不符";
                if (h[3].equals("null") || find(customers, 0, h[2], 19, cid()) == null) return "未选择客户";
                if (lines.isEmpty()) return "记录数量为0";
                h[4] = PENDING;
                break;
            case "审核":
                if (!st.equals(PENDING)) return "状态不符";
                err = b == in ? receive(lines) : ship(lines);
                if (err != null) return err;
                h[4] = APPROVED;
                h[9] = today();                                  // approval date (statement, reminders)
                break;
            case "反审核":
                if (!st.equals(APPROVED)) return "状态不符";
                err = b == in ? unreceive(lines) : unship(lines);
                if (err != null) return err;
                h[4] = REVERSED;
                h[9] = "null";
                break;
            case "驳回":
                if (!st.equals(PENDING) && !st.equals(REVERSED)) return "状态不符";
                h[4] = SAVED;
                break;
            default:
                return "未知操作";
        }
        h[8] = k("UserName") + "(" + k("UserId") + ")";          // last operator
        return OK;
    }

    private static String receive(List<String[]> lines) {
        for (String[] l : lines) if (!positive(l[25])) return "数量有误";
        for (String[] l : lines) l[45] = fmt(d(l[25]));
        return null;
    }

    private static String unreceive(List<String[]> lines) {
        for (String[] l : lines) if (d(l[45]) < d(l[25])) return "单据中的产品已出库";
        for (String[] l : lines) l[45] = "0";
        return null;
    }

    private String ship(List<String[]> lines) {
        Map<String, Double> need = new LinkedHashMap<>();
        for (String[] l : lines) need.merge(l[SHIPS], d(l[25]), Double::sum);
        for (Map.Entry<String, Double> e : need.entrySet()) {
            String[] s = stockRow(e.getKey());
            if (s == null || d(s[45]) < e.getValue()) return "剩余库存不足";
        }
        for (Map.Entry<String, Double> e : need.entrySet()) {
            String[] s = stockRow(e.getKey());
            s[45] = fmt(d(s[45]) - e.getValue());
        }
        return null;
    }

    private String unship(List<String[]> lines) {
        for (String[] l : lines) if (stockRow(l[SHIPS]) == null) return "库存记录不存在";
        for (String[] l : lines) {
            String[] s = stockRow(l[SHIPS]);
            s[45] = fmt(d(s[45]) + d(l[25]));
        }
        return null;
    }

    /** Stock = lines of the company's approved receipts; field 45 is what is left of each. */
    private List<String[]> stock() {
        List<String[]> r = new ArrayList<>();
        for (String[] l : in.lines) {
            if (l[0].equals("null") || !l[47].equals(cid())) continue;
            String[] h = head(in, l[0]);
            if (h != null && h[4].equals(APPROVED)) r.add(l);
        }
        return r;
    }

    private String[] stockRow(String key) {
        for (String[] l : stock()) if (l[5].equals(key)) return l;
        return null;
    }

    /** t07_00_04_06: one 19-field row per line of an approved outbound document whose product has a service life. */
    private String reminders() {
        List<String[]> rows = new ArrayList<>();
        for (String[] h : newestFirst(filter(out.heads, 26, cid()))) {
            if (!h[4].equals(APPROVED)) continue;
            String[] cu = find(customers, 0, h[2], 19, cid());
            for (String[] l : docLines(out, h[0])) {
                if (!l[13].matches("\\d{1,9}") || Integer.parseInt(l[13]) <= 0) continue;
                rows.add(new String[]{h[0], h[2], h[3], cu == null ? h[3] : cu[5], cu == null ? "null" : cu[6],
                        h[9].equals("null") ? h[6] : h[9], l[6], l[7], l[8], l[9], l[10], l[25], l[26], l[13], l[12],
                        l[SHIPS], h[8], h[25], cid()});
            }
        }
        return list(rows);
    }

    // ------------------------------------------------------------------ statement and mail

    private String sendStatement() {
        Company c = companies.get(cid());
        User owner = users.get(c.owner);
        LocalDate from, to;
        try {
            from = LocalDate.parse(k("StartDate"));
            to = LocalDate.parse(k("EndDate"));
        } catch (RuntimeException e) {
            return FAIL;
        }
        StringBuilder sb = new StringBuilder();
        int docs = 0;
        for (Book b : new Book[]{in, out}) {
            double tq = 0, ta = 0;
            for (String[] h : filter(b.heads, 26, c.id)) {
                if (!h[4].equals(APPROVED) || h[9].equals("null")) continue;
                LocalDate day = LocalDate.parse(h[9]);
                if (day.isBefore(from) || day.isAfter(to)) continue;
                docs++;
                sb.append(b.type).append(' ').append(h[0]).append("  审核日期 ").append(h[9])
                        .append("  客户 ").append(h[3]).append('(').append(h[2]).append(")\n");
                for (String[] l : docLines(b, h[0])) {
                    double price = d(b == in ? l[11] : l[10]), qty = d(l[25]);
                    sb.append("    ").append(l[6]).append(' ').append(l[7]).append(' ').append(l[8])
                            .append("  数量 ").append(fmt(qty)).append("  单价 ").append(fmt(price))
                            .append("  金额 ").append(fmt(price * qty)).append('\n');
                    tq += qty;
                    ta += price * qty;
                }
            }
            sb.append(b.type).append("合计: 数量 ").append(fmt(tq)).append("  金额 ").append(fmt(ta)).append("\n\n");
        }
        if (docs == 0 || owner == null) return NONE;
        mail(owner.email, "对账单", "对账单 " + c.name + "(" + c.id + ") " + from + " 至 " + to + "\n\n" + sb.toString().trim());
        return OK;
    }

    private void mail(String to, String cause, String text) {
        mails.add(new String[]{to, cause, text});
        String block = "==== " + LocalDateTime.now().withNano(0).toString().replace('T', ' ') + "\nTo: " + to
                + "\nCause: " + cause + "\n" + text + "\n";
        new PrintStream(System.out, true, StandardCharsets.UTF_8).print(block);
        try {
            Files.write(outboxFile.toPath(), block.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.err.println("outbox: " + e);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** The company id of a request, whichever name carries it. */
    private String cid() {
        for (String n : new String[]{"CompanyId", "t05047", "t07047", "t04026", "t06026", "t02019", "t03019"})
            if (!k(n).isEmpty()) return k(n);
        return "null";
    }

    private String s(String name) { return P.getOrDefault(name, ""); }                       // as sent

    private String k(String name) { return s(name).trim(); }                                 // key / trimmed

    private String v(String name) { String x = s(name); return x.trim().isEmpty() ? "null" : x; }   // stored value

    private static String[] find(List<String[]> t, int keyIdx, String key, int companyIdx, String company) {
        String[] r = null;
        for (String[] x : t) if (x[keyIdx].equals(key.trim()) && x[companyIdx].equals(company)) r = x;
        return r;
    }

    private static List<String[]> filter(List<String[]> t, int companyIdx, String company) {
        List<String[]> r = new ArrayList<>();
        for (String[] x : t) if (x[companyIdx].equals(company)) r.add(x);
        return r;
    }

    private static List<String[]> newestFirst(List<String[]> t) {
        List<String[]> r = new ArrayList<>(t);
        java.util.Collections.reverse(r);
        return r;
    }

    private static String[] blank(int n) {
        String[] r = new String[n];
        java.util.Arrays.fill(r, "null");
        return r;
    }

    /** Fields joined by "|": never empty (null), never holding the separators. */
    static String join(String... f) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < f.length; i++) {
            String x = f[i] == null || f[i].trim().isEmpty() ? "null" : f[i].replace(ROW, " ").replace('|', '/');
            sb.append(i == 0 ? "" : "|").append(x);
        }
        return sb.toString();
    }

    private static String one(String[] r) { return r == null ? NONE : join(r); }

    private static String list(List<String[]> rows) {
        if (rows.isEmpty()) return NONE;
        StringBuilder sb = new StringBuilder();
        for (String[] r : rows) sb.append(sb.length() == 0 ? "" : ROW).append(join(r));
        return sb.toString();
    }

    private static boolean positive(String x) { return x.matches("\\d{1,12}(\\.\\d+)?") && d(x) > 0; }

    private static boolean amount(String x) { return x.matches("\\d{1,12}(\\.\\d+)?"); }

    private static double d(String x) {
        try { return Double.parseDouble(x.trim()); } catch (RuntimeException e) { return 0; }
    }

    private static String fmt(double x) {
        return BigDecimal.valueOf(x).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String today() { return LocalDate.now().toString(); }

    /**
     * The body (its bytes as ISO-8859-1) split on '&' and the first '=', each part form-decoded: '+' is a space,
     * %XX a UTF-8 byte, raw UTF-8 stays as it is. Names match without case.
     */
    static Map<String, String> parseForm(String body) {
        Map<String, String> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = decodePath((eq < 0 ? pair : pair.substring(0, eq)).replace('+', ' ')).trim();
            if (!name.isEmpty()) m.putIfAbsent(name, eq < 0 ? "" : decodePath(pair.substring(eq + 1).replace('+', ' ')));
        }
        return m;
    }

    /** A request path, raw UTF-8 or %-encoded UTF-8, as text ('+' is kept). */
    private static String decodePath(String raw) {
        byte[] b = raw.getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (int i = 0; i < b.length; i++) {
            if (b[i] == '%' && i + 2 < b.length) {
                try { o.write(Integer.parseInt(new String(b, i + 1, 2, StandardCharsets.ISO_8859_1), 16)); i += 2; continue; }
                catch (NumberFormatException e) { /* a bare % */ }
            }
            o.write(b[i]);
        }
        return new String(o.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream is) throws IOException {
        try (InputStream in = is) { return in.readAllBytes(); }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
