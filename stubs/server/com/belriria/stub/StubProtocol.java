// Stand-in for the app server's work: one answer per request kind of RequestFactory, in the shapes JsonProcess reads.
package com.belriria.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.ToDoubleFunction;

/** Works on StubServer's data; its caller holds the data lock. */
class StubProtocol {

    private final StubServer server;
    private final JSONObject data;

    StubProtocol(StubServer server) {
        this.server = server;
        this.data = server.data;
    }

    /** Answers one JSON envelope {"header":{"cmd":K,..},"content":{..}} with {"header":..,"content":payload}. */
    String answer(String json) throws JSONException {
        JSONObject request = new JSONObject(json);
        JSONObject header = request.getJSONObject("header");
        JSONObject in = request.optJSONObject("content");
        if (in == null) {
            in = new JSONObject();
        }
        Object out;
        switch (header.getInt("cmd")) {
            case 0: out = home(in); break;
            case 2: out = detail(in); break;
            case 3: out = register(in); break;
            case 5: out = search(in); break;
            case 6: out = mailToUser(in); break;
            case 8: out = login(in); break;
            case 9: out = nearby(in); break;
            case 11: out = password(in); break;
            case 12: out = keywords(); break;
            case 13: out = data.getJSONArray("thanks"); break;
            case 14: data.getJSONArray("errorlogs").put(in.optString("errorlog")); out = rcode("0"); break;
            case 15: out = vote(in); break;
            case 16: out = collectedFiles(in.optString("uid")); break;
            case 17: out = collect(in); break;
            case 18: out = state(in); break;
            case 19: out = shake(in); break;
            case 20: out = ask(in); break;
            case 21: out = broadcast(in); break;
            case 25: out = credit(in); break;
            case 31: out = categoryFiles(in); break;
            case 32: out = catalog(in); break;
            case 33: out = cloudCategories(); break;
            case 34: out = cloudFiles(in); break;
            default: out = rcode("1");
        }
        return new JSONObject().put("header", header).put("content", out).toString();
    }

    /** Kind 24: a multipart upload; json_msg holds the envelope, Filedata the file. */
    String upload(Map<String, Object> parts) throws JSONException {
        JSONObject request = new JSONObject((String) parts.get("json_msg"));
        JSONObject in = request.getJSONObject("content");
        byte[] bytes = (byte[]) parts.get("Filedata");
        JSONObject out = rcode("1");
        if (bytes != null) {
            String fileName = (String) parts.get("Filedata.filename");
            String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.US) : "jpg";
            String[] tag = in.optString("file_tag").split(",", 2);
            JSONObject f = new JSONObject()
                    .put("id", maxId("files", "id") + 1)
                    .put("name", in.optString("filedesc") + "-" + (in.optInt("filecount") + 1))
                    .put("ext", ext).put("school", in.optString("schoolcode")).put("college", tag[0])
                    .put("cat", tag.length > 1 ? tag[1] : "").put("uploader", in.optString("uid"))
                    .put("time", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()))
                    .put("info", in.optString("filedesc"));
            data.getJSONArray("files").put(f);
            server.blobs.put(downloadPath(f), bytes);
            out = rcode("0").put("rinfo", item(f).toString());
        }
        return new JSONObject().put("header", request.getJSONObject("header")).put("content", out).toString();
    }

    /** GET: stored bytes, file downloads (counted), pictures, preview pages; null when nothing is there. */
    byte[] get(String path, String query) throws IOException, JSONException {
        if (path.equals("/down") && query != null) {
            // "id=7"; the app appends "&uid=.." to a download address, which is not needed here
            JSONObject f = server.find("files", "id", query.replaceAll("(^|.*&)id=(\\d+).*", "$2"));
            if (f != null) {
                f.put("downs", f.optInt("downs") + 1);
                return fileBytes(f);
            }
        }
        byte[] stored = server.blobs.get(path);
        String[] p = path.split("/");
        if (stored != null) {
            return stored;
        } else if (path.equals("/splash.png")) {
            return StubServer.png(90, 160, data.getJSONObject("home").getString("splash"));
        } else if (p.length == 3 && (p[1].equals("icon") || p[1].equals("shake"))) {
            JSONObject school = server.find("schools", "id", p[2].replace(".png", ""));
            return school == null ? null : p[1].equals("icon")
                    ? StubServer.png(48, 48, school.getString("icon")) : StubServer.png(120, 160, school.getString("shake"));
        } else if (p.length == 4 && p[1].equals("preview") && server.find("files", "id", p[2]) != null) {
            // one colour per file; "big-N.jpg" is the large picture of page N
            String colour = String.format("#%06x", (Integer.parseInt(p[2]) * 0x3a5f1d) & 0xffffff);
            return p[3].startsWith("big-") ? StubServer.png(240, 320, colour) : StubServer.png(90, 120, colour);
        } else if (path.equals("/page") && query != null) {
            JSONObject f = server.find("files", "id", query.replaceAll(".*fid=(\\d+).*", "$1"));
            return f == null ? null : page(f).getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    private String page(JSONObject f) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(f.optString("name")).append("</title></head><body><h3>").append(f.optString("name"))
                .append("</h3><p>").append(f.optString("info")).append("</p>");
        for (int i = 0; i < 3; i++) {
            html.append("<img src=\"").append(server.url("/preview/" + f.optString("id") + "/" + i + ".jpg")).append("\">");
        }
        return html.append("<pre>").append(new String(fileBytes(f), StandardCharsets.UTF_8)).append("</pre></body></html>").toString();
    }

    // ---- kinds ----

    private JSONObject home(JSONObject in) throws JSONException {
        JSONObject home = data.getJSONObject("home");
        // an update is offered while the app's version is not the latest
        boolean update = !home.optString("version").equals(in.optString("versioncode"));
        JSONObject out = new JSONObject().put("img_url", server.url("/splash.png"))
                .put("shake_catch_url", server.url("/shake/" + in.optString("schoolcode") + ".png"))
                .put("showtime", home.optString("showtime")).put("isupdate", String.valueOf(update))
                .put("classes", home.getJSONArray("classes"));
        if (update) {
            out.put("updatetips", home.optString("updatetips")).put("apk_url", server.url(home.optString("apk")));
        }
        return out;
    }

    private JSONObject detail(JSONObject in) throws JSONException {
        JSONObject f = server.find("files", "id", in.optString("filecode"));
        if (f == null) {
            return rcode("1");
        }
        f.put("views", f.optInt("views") + 1);
        int size = fileBytes(f).length;
        return new JSONObject().put("file_name", f.optString("name")).put("file_description", f.optString("info"))
                .put("file_size", size < 1024 ? size + "B" : String.format(Locale.US, "%.1fKB", size / 1024.0))
                .put("file_time", f.optString("time")).put("file_extension", f.optString("ext"))
                .put("download_addr", server.url(downloadPath(f)))
                .put("file_preview", server.url("/preview/" + f.optString("id") + "/"))
                .put("qrcode_str", pageUrl(f)).put("file_downs", f.optString("downs", "0"))
                .put("file_views", f.optString("views"));
    }

    /** Kind 3: send a file (filecode -1: none) to an email; an unknown email gets an account, password 123456. */
    private JSONObject register(JSONObject in) throws JSONException {
        String email = in.optString("email");
        int code = in.optInt("filecode", -1);
        JSONObject f = server.find("files", "id", code);
        JSONObject out = rcode("1").put("uid", "").put("passwd", "");
        if (email.isEmpty() || (code != -1 && f == null)) {
            return out.put("res", email.isEmpty() ? "邮箱不能为空" : "文件不存在");
        }
        JSONObject user = server.find("users", "email", email);
        String res = "";
        if (user == null) {
            user = new JSONObject().put("uid", String.valueOf(maxId("users", "uid") + 1)).put("uname", email)
                    .put("email", email).put("passwd", md5("123456")).put("credit", "0").put("profile", "")
                    .put("collected", new JSONArray());
            data.getJSONArray("users").put(user);
            out.put("rcode", "0").put("passwd", "123456");
            res = "已为" + email + "注册账号，初始密码123456。";
        } else {
            out.put("rcode", "2");
        }
        if (f != null) {
            res += mail(user, f);
        }
        return out.put("res", res).put("uid", user.getString("uid"));
    }

    /** Kind 6: send a file to the email of a uid. */
    private JSONObject mailToUser(JSONObject in) throws JSONException {
        JSONObject user = server.find("users", "uid", in.optString("uid"));
        JSONObject f = server.find("files", "id", in.optString("filecode"));
        if (user == null || f == null) {
            return rcode("1").put("res", user == null ? "用户不存在" : "文件不存在");
        }
        return rcode("0").put("res", mail(user, f));
    }

    private static String mail(JSONObject user, JSONObject f) {
        return "文件《" + f.optString("name") + "》已发送到" + user.optString("email");
    }

    /** Kind 5: the school's files whose name holds the keyword; 20 a page, batch_id from 0. */
    private JSONArray search(JSONObject in) throws JSONException {
        String key = in.optString("filename").toLowerCase(Locale.ROOT);
        String school = in.optString("schoolcode");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject f : files()) {
            if (school.equals(f.optString("school")) && f.optString("name").toLowerCase(Locale.ROOT).contains(key)) {
                hits.add(f);
            }
        }
        // sort_type 1: most downloaded first, 2: newest first, otherwise data order
        int sort = in.optInt("sort_type");
        if (sort == 1) {
            hits.sort(Comparator.comparingInt((JSONObject f) -> f.optInt("downs")).reversed());
        } else if (sort == 2) {
            hits.sort(Comparator.comparing((JSONObject f) -> f.optString("time")).reversed());
        }
        return page(hits, in.optInt("batch_id") + 1, 20);
    }

    private JSONObject login(JSONObject in) throws JSONException {
        JSONObject user = server.find("users", "uname", in.optString("uname"));
        if (user != null && user.optString("passwd").equalsIgnoreCase(in.optString("passwd"))) {
            return rcode("0").put("result", "登录成功").put("uid", user.optString("uid"));
        }
        return rcode("1").put("result", "用户名或密码错误").put("uid", "");
    }

    /** Kind 9: every school, nearest first; code 0 when one is within 50 km, 1 otherwise, 2 for an unreadable location. */
    private JSONObject nearby(JSONObject in) throws JSONException {
        List<JSONObject> schools = list(data.getJSONArray("schools"));
        String code;
        try {
            String[] loc = in.optString("loc").split(",");
            double lat = Double.parseDouble(loc[0]);
            double lng = Double.parseDouble(loc[1]);
            ToDoubleFunction<JSONObject> km = s -> 111.2 * Math.hypot(s.optDouble("lat") - lat,
                    (s.optDouble("lng") - lng) * Math.cos(Math.toRadians(lat)));
            schools.sort(Comparator.comparingDouble(km));
            code = km.applyAsDouble(schools.get(0)) < 50 ? "0" : "1";
        } catch (RuntimeException e) {
            code = "2";
        }
        JSONArray list = new JSONArray();
        for (JSONObject s : schools) {
            list.put(new JSONObject().put("province", s.optString("province")).put("id", s.optString("id"))
                    .put("name", s.optString("name")).put("icon", server.url("/icon/" + s.optString("id") + ".png")));
        }
        return new JSONObject().put("code", code).put("slist", list);
    }

    private JSONObject password(JSONObject in) throws JSONException {
        JSONObject user = server.find("users", "uid", in.optString("username"));
        if (user != null && user.optString("passwd").equalsIgnoreCase(in.optString("old_pwd"))) {
            user.put("passwd", in.optString("new_pwd"));
            return rcode("0");
        }
        return rcode("1");
    }

    private JSONArray keywords() throws JSONException {
        List<JSONObject> tags = list(data.getJSONArray("keywords"));
        tags.sort(Comparator.comparingInt((JSONObject k) -> k.optInt("weight")).reversed());
        return new JSONArray(tags);
    }

    /** Kind 15: a vote on a file; type 0 counts as ding, anything else as cai. */
    private JSONObject vote(JSONObject in) throws JSONException {
        JSONObject f = server.find("files", "id", in.optString("fid"));
        if (f == null) {
            return rcode("1");
        }
        String count = in.optInt("type") == 0 ? "ding" : "cai";
        f.put(count, f.optInt(count) + 1);
        return rcode("0");
    }

    /** Kind 17: type 1 adds the file to the user's collection, anything else removes it. */
    private JSONObject collect(JSONObject in) throws JSONException {
        JSONObject user = server.find("users", "uid", in.optString("uid"));
        JSONObject f = server.find("files", "id", in.optString("fid"));
        if (user == null || f == null) {
            return rcode("1");
        }
        JSONArray collected = user.getJSONArray("collected");
        int at = indexOf(collected, f.getInt("id"));
        if (in.optInt("type") == 1 && at < 0) {
            collected.put(f.getInt("id"));
        } else if (in.optInt("type") != 1 && at >= 0) {
            collected.remove(at);
        }
        return rcode("0");
    }

    private JSONObject state(JSONObject in) throws JSONException {
        JSONObject user = server.find("users", "uid", in.optString("uid"));
        JSONObject f = server.find("files", "id", in.optString("fid"));
        boolean collected = user != null && f != null && indexOf(user.getJSONArray("collected"), f.getInt("id")) >= 0;
        return new JSONObject().put("collect", collected ? "1" : "0")
                .put("ding", String.valueOf(f == null ? 0 : f.optInt("ding")))
                .put("cai", String.valueOf(f == null ? 0 : f.optInt("cai")));
    }

    /** Kind 19: the school's oldest waiting broadcast (taken), else its shake picture. */
    private JSONObject shake(JSONObject in) throws JSONException {
        JSONObject school = server.find("schools", "id", in.optString("schoolcode"));
        if (school == null) {
            return banner("text", "", "5", "没有找到你的学校");
        }
        JSONArray waiting = school.getJSONArray("broadcasts");
        if (waiting.length() > 0) {
            return banner("text", "", school.optString("showtime"), (String) waiting.remove(0));
        }
        return banner("img", server.url("/shake/" + school.optString("id") + ".png"), school.optString("showtime"),
                school.optString("name"));
    }

    /** Kind 20: an answer whose key the question holds, else the files whose name the question holds. */
    private JSONObject ask(JSONObject in) throws JSONException {
        String msg = in.optString("msg");
        for (JSONObject a : list(data.getJSONArray("answers"))) {
            if (msg.contains(a.optString("key"))) {
                return banner("text", "", "5", a.optString("answer"));
            }
        }
        List<String> names = new ArrayList<>();
        for (JSONObject f : files()) {
            if (!msg.isEmpty() && f.optString("name").contains(msg)) {
                names.add(f.optString("name"));
            }
        }
        return banner("text", "", "5", names.isEmpty() ? "暂时没有找到答案，换个问法试试"
                : "找到" + names.size() + "份相关资料：" + String.join("、", names.subList(0, Math.min(3, names.size()))));
    }

    private JSONObject broadcast(JSONObject in) throws JSONException {
        JSONObject school = server.find("schools", "id", in.optString("schoolcode"));
        if (school == null || in.optString("msg").isEmpty()) {
            return new JSONObject().put("res", "0");
        }
        school.getJSONArray("broadcasts").put(in.optString("msg"));
        return new JSONObject().put("res", "1");
    }

    private JSONObject credit(JSONObject in) throws JSONException {
        JSONObject user = server.find("users", "uid", in.optString("uid"));
        return new JSONObject().put("credit", user == null ? "0" : user.optString("credit"))
                .put("profile", user == null ? "" : user.optString("profile"));
    }

    /** Kind 31: the school's files whose category or subcategory is each non-empty name; page from 1. */
    private JSONArray categoryFiles(JSONObject in) throws JSONException {
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject f : files()) {
            if (f.optString("school").equals(in.optString("univer_id")) && inCategory(f, in.optString("category_name"))
                    && inCategory(f, in.optString("key_word"))) {
                hits.add(f);
            }
        }
        return page(hits, in.optInt("page"), in.optInt("num") > 0 ? in.optInt("num") : 30);
    }

    private static boolean inCategory(JSONObject f, String name) {
        return name.isEmpty() || name.equals(f.optString("cat")) || name.equals(f.optString("sub"));
    }

    /** Kind 32: first the school's colleges, then its category tree (the school's own, else the common one). */
    private JSONArray catalog(JSONObject in) throws JSONException {
        JSONObject school = server.find("schools", "id", in.optString("univer_id"));
        JSONArray out = new JSONArray().put(new JSONObject().put("data",
                snames(school == null ? new JSONArray() : school.getJSONArray("colleges"))));
        JSONArray tree = school != null && school.has("categories") ? school.getJSONArray("categories") : data.getJSONArray("categories");
        for (JSONObject c : list(tree)) {
            out.put(new JSONObject().put("id", c.optString("id")).put("name", c.optString("name"))
                    .put("data", snames(c.getJSONArray("subs"))));
        }
        return out;
    }

    private static JSONArray snames(JSONArray names) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < names.length(); i++) {
            out.put(new JSONObject().put("sname", names.getString(i)));
        }
        return out;
    }

    private JSONArray cloudCategories() throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject c : list(data.getJSONArray("cloud"))) {
            out.put(new JSONObject().put("catg_id", c.optString("id")).put("name", c.optString("name")));
        }
        return out;
    }

    /** Kind 34: "我的收藏" lists the user's collection, "我的上传" the user's uploads, others the files filed there. */
    private JSONArray cloudFiles(JSONObject in) throws JSONException {
        JSONObject category = server.find("cloud", "id", in.optString("catg_id"));
        String name = category == null ? "" : category.optString("name");
        if (name.equals("我的收藏")) {
            return collectedFiles(in.optString("uid"));
        }
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject f : files()) {
            if (name.equals("我的上传") ? !in.optString("uid").isEmpty() && f.optString("uploader").equals(in.optString("uid"))
                    : category != null && f.optString("cloud").equals(category.optString("id"))) {
                hits.add(f);
            }
        }
        return page(hits, 1, hits.size());
    }

    private JSONArray collectedFiles(String uid) throws JSONException {
        JSONObject user = server.find("users", "uid", uid);
        JSONArray out = new JSONArray();
        JSONArray ids = user == null ? new JSONArray() : user.getJSONArray("collected");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject f = server.find("files", "id", ids.get(i));
            if (f != null) {
                out.put(item(f));
            }
        }
        return out;
    }

    // ---- helpers ----

    private JSONArray page(List<JSONObject> files, int page, int size) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, (page - 1) * size); i < files.size() && i < page * size; i++) {
            out.put(item(files.get(i)));
        }
        return out;
    }

    /** One entry of a file list. */
    private JSONObject item(JSONObject f) throws JSONException {
        return new JSONObject().put("file_id", f.getInt("id")).put("file_name", f.optString("name"))
                .put("file_extension", f.optString("ext")).put("file_views", f.optInt("views"))
                .put("file_time", f.optString("time")).put("file_info", f.optString("info"))
                .put("download_addr", server.url(downloadPath(f))).put("qrcode_str", pageUrl(f));
    }

    private static String downloadPath(JSONObject f) {
        return "/down?id=" + f.optString("id");
    }

    private String pageUrl(JSONObject f) {
        return server.url("/page?fid=" + f.optString("id"));
    }

    private byte[] fileBytes(JSONObject f) {
        byte[] stored = server.blobs.get(downloadPath(f));
        return stored != null ? stored : f.optString("text").getBytes(StandardCharsets.UTF_8);
    }

    private List<JSONObject> files() throws JSONException {
        return list(data.getJSONArray("files"));
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    private int maxId(String list, String key) throws JSONException {
        int max = 0;
        for (JSONObject o : list(data.getJSONArray(list))) {
            max = Math.max(max, Integer.parseInt(o.getString(key)));
        }
        return max;
    }

    private static int indexOf(JSONArray array, int value) {
        for (int i = 0; i < array.length(); i++) {
            if (array.optInt(i) == value) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject rcode(String code) throws JSONException {
        return new JSONObject().put("rcode", code);
    }

    private static JSONObject banner(String type, String link, String showtime, String content) throws JSONException {
        return new JSONObject().put("type", type).put("link", link).put("showtime", showtime).put("content", content);
    }

    /** MD5 in upper-case hex, as the app's Md5Util sends passwords. */
    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
