package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the school's web API (the real server can't be had here): a small HTTP server on
 * 127.0.0.1 that serves every path the app requests (the paths of its string resources). Answers are
 * computed from a JSON data file (students, teacher, penalties, events, holidays, exam papers,
 * quotes, poster) and from what the app sent before (passwords, login tokens, saved exam answers),
 * kept in memory. "{base}" in any string sent is replaced by the api path of the request's host.
 * Run: java server.SchoolServer [port] (default: system property school.port or 8765; data file:
 * system property school.data or stubs/data/school.json).
 */
public class SchoolServer {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    /** Login token per student id (set by login, cleared by logout). */
    private final Map<String, String> tokens = new HashMap<>();
    /** Saved answers per "studentId/paperCode": question number to {answer, status, update_info}. */
    private final Map<String, Map<String, String[]>> saved = new HashMap<>();
    /** Keys "studentId/paperCode" of submitted papers. */
    private final Map<String, String> submitted = new HashMap<>();
    private int tokenCount = 0;

    private SchoolServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) with the given data file. */
    public static SchoolServer start(int port, Path dataFile) {
        try {
            return new SchoolServer(port, dataFile);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the school server: " + e, e);
        }
    }

    /** The port the server listens on. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** The api path, e.g. "http://127.0.0.1:8765/api/". */
    public String apiPath() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** Stops the server. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Starts the server on args[0] (or school.port, or 8765) and keeps running. */
    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("school.port", "8765"));
        Path dataFile = Paths.get(args.length > 1 ? args[1] : System.getProperty("school.data", "stubs/data/school.json"));
        SchoolServer server = start(port, dataFile);
        System.out.println("School server at " + server.apiPath());
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            System.out.println(ex.getRequestMethod() + " " + path);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host) + "/api/";
            if (path.startsWith("/api/images/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring("/api/images/".length())));
                return;
            }
            Map<String, String> p = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            String name = path.substring(path.lastIndexOf('/') + 1);
            String type = "application/json; charset=utf-8";
            String body;
            int status = 200;
            if (name.equals("results") || name.equals("diary")) {
                type = "text/html; charset=utf-8";
                body = page(name, p);
            } else {
                JsonObject answer = dispatch(name, p);
                if (answer == null) {
                    status = 404;
                    answer = error("Unknown path " + path);
                }
                body = gson.toJson(answer);
            }
            send(ex, status, type, body.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json", gson.toJson(error(String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Adds the pairs of a urlencoded string to the map. */
    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** A solid-colour 96x96 PNG whose colour comes from the name's hash. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xFFFFFF).getRGB();
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The web panels' pages. */
    private synchronized String page(String name, Map<String, String> p) {
        String title;
        if (name.equals("results")) {
            String id = p.getOrDefault("student_id", "");
            JsonObject s = student(id);
            title = "Results of student " + id + (s == null ? " (unknown)" : ": " + str(s, "student_name"));
        } else {
            String who = p.getOrDefault("email", p.getOrDefault("teacher_id", ""));
            title = "Diary" + (who.isEmpty() ? "" : " of " + who);
        }
        title = title.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + str(data, "school_name") + "</p></body></html>";
    }

    // ---- API ----

    private synchronized JsonObject dispatch(String name, Map<String, String> p) {
        switch (name) {
            case "student_login": return studentLogin(p);
            case "student_logout": return studentLogout(p);
            case "student_reset_password": return resetPassword(p);
            case "get_quotes": return quotes();
            case "get_birthday_poster": return poster();
            case "get_student_penalty": return penalties(p);
            case "get_event_name": return bySession("events", p);
            case "get_holidays": return bySession("holidays", p);
            case "get_online_exam": return onlineExam(p);
            case "get_question_all": return questions(p);
            case "save_question_new": return saveAnswers(p);
            case "teacher_login": return teacherLogin(p);
            default: return null;
        }
    }

    private JsonObject studentLogin(Map<String, String> p) {
        JsonObject s = student(p.get("student_id"));
        if (s == null || !str(s, "password").equals(p.get("password"))) {
            return error("Invalid Student Id or Password");
        }
        tokens.put(str(s, "student_id"), "token" + (++tokenCount));
        JsonObject info = s.deepCopy();
        info.remove("password");
        info.remove("notifications");
        JsonObject o = ok();
        o.add("student", info);
        o.add("notification_array", s.has("notifications") ? s.get("notifications") : new JsonArray());
        return o;
    }

    private JsonObject studentLogout(Map<String, String> p) {
        JsonObject s = student(p.get("student_id"));
        if (s == null) {
            return error("Unknown Student Id");
        }
        tokens.remove(str(s, "student_id"));
        return message("Logged out");
    }

    private JsonObject resetPassword(Map<String, String> p) {
        JsonObject s = student(p.get("student_id"));
        String pass = p.getOrDefault("new_password", "");
        if (s == null) {
            return error("Unknown Student Id");
        }
        if (pass.trim().isEmpty()) {
            return error("Password can not be empty");
        }
        s.addProperty("password", pass);
        return message("Password Updated");
    }

    private JsonObject quotes() {
        JsonArray list = arr(data, "quotes");
        JsonObject o = ok();
        o.addProperty("quotes", list.size() == 0 ? ""
                : list.get(LocalDate.now().getDayOfYear() % list.size()).getAsString());
        return o;
    }

    private JsonObject poster() {
        String poster = str(data, "birthday_poster");
        JsonObject o = poster.isEmpty() ? result("no") : ok();
        o.addProperty("poster", poster);
        return o;
    }

    private JsonObject penalties(Map<String, String> p) {
        String id = p.getOrDefault("student_id", "");
        JsonObject s = student(id);
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(data, "penalties")) {
            JsonObject pen = e.getAsJsonObject();
            if (s != null && str(pen, "student_id").equals(id) && str(pen, "session").equals(p.get("session_value"))) {
                JsonObject row = new JsonObject();
                row.addProperty("student_name", str(s, "student_name"));
                row.addProperty("last_updated_date", str(pen, "last_updated_date"));
                row.addProperty("penalty", str(pen, "penalty"));
                row.addProperty("penalty_reason", str(pen, "penalty_reason"));
                out.add(row);
            }
        }
        JsonObject o = out.size() == 0 ? result("no") : ok();
        o.add("penalty", out);
        return o;
    }

    /** Events or holidays of the session_value; the data holds them per session. */
    private JsonObject bySession(String key, Map<String, String> p) {
        JsonObject sessions = data.has(key) ? data.getAsJsonObject(key) : new JsonObject();
        String session = p.getOrDefault("session_value", "");
        JsonArray list = sessions.has(session) ? sessions.getAsJsonArray(session) : new JsonArray();
        JsonObject o = list.size() == 0 ? result("no") : ok();
        o.add(key, list);
        return o;
    }

    private JsonObject onlineExam(Map<String, String> p) {
        String id = p.getOrDefault("student_id", "");
        JsonObject s = student(id);
        if (s == null) {
            return error("Unknown Student Id");
        }
        String cls = p.getOrDefault("student_class", str(s, "student_class"));
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(data, "papers")) {
            JsonObject paper = e.getAsJsonObject();
            if (!str(paper, "class").equalsIgnoreCase(cls)) {
                continue;
            }
            String key = id + "/" + str(paper, "paper_code");
            JsonObject row = new JsonObject();
            row.addProperty("paper_code", str(paper, "paper_code"));
            row.addProperty("paper_name", str(paper, "paper_name"));
            row.addProperty("total_time", str(paper, "total_time"));
            row.addProperty("total_question", String.valueOf(arr(paper, "questions").size()));
            row.addProperty("status", submitted.containsKey(key) ? "submitted"
                    : saved.containsKey(key) ? "resume" : "start");
            out.add(row);
        }
        JsonObject o = out.size() == 0 ? result("no") : ok();
        o.add("papers", out);
        return o;
    }

    private JsonObject questions(Map<String, String> p) {
        String id = p.getOrDefault("student_id", "");
        JsonObject paper = paper(p.get("paper_code"));
        if (paper == null || student(id) == null) {
            return error("Unknown paper or student");
        }
        String key = id + "/" + str(paper, "paper_code");
        String type = p.getOrDefault("request_type", "start");
        if (type.equals("reset")) {
            saved.remove(key);
            submitted.remove(key);
        }
        Map<String, String[]> answers = saved.getOrDefault(key, Map.of());
        JsonArray list = arr(paper, "questions");
        JsonArray out = new JsonArray();
        int first = 0;
        for (int i = 0; i < list.size(); i++) {
            JsonObject q = list.get(i).getAsJsonObject();
            String no = String.valueOf(i + 1);
            String[] a = answers.get(no);
            if (first == 0 && (a == null || !a[1].equals("SN"))) {
                first = i + 1;
            }
            JsonObject row = new JsonObject();
            row.addProperty("question_s_no", no);
            row.addProperty("question", str(q, "question"));
            for (int k = 1; k <= 4; k++) {
                row.addProperty("question_option" + k, str(q, "option" + k));
            }
            row.addProperty("answer", str(q, "answer"));
            row.addProperty("question_answered", a == null ? "" : a[0]);
            row.addProperty("question_status", a == null ? "DA" : a[1]);
            row.addProperty("update_info", a == null ? "|?|DA|?|0|?|" + str(q, "answer") : a[2]);
            row.addProperty("btn_color", a == null ? "DA" : a[1]);
            out.add(row);
        }
        JsonObject o = ok();
        o.addProperty("start_time", str(paper, "total_time"));
        o.addProperty("question_id", type.equals("resume") && first > 0 ? String.valueOf(first) : "1");
        o.add("question_info", out);
        return o;
    }

    private JsonObject saveAnswers(Map<String, String> p) {
        String id = p.getOrDefault("student_id", "");
        JsonObject paper = paper(p.get("paper_code"));
        if (paper == null || student(id) == null) {
            return error("Unknown paper or student");
        }
        String key = id + "/" + str(paper, "paper_code");
        Map<String, String[]> answers = saved.computeIfAbsent(key, k -> new HashMap<>());
        for (String item : p.getOrDefault("save_data", "").split("\\|--\\|")) {
            String[] parts = item.split("\\|\\+\\+\\|", 2);
            if (parts.length < 2) {
                continue;
            }
            String[] info = parts[1].split("\\|\\?\\|", -1);
            answers.put(parts[0].trim(), new String[] {info[0], info.length > 1 ? info[1] : "", parts[1]});
        }
        if (!"Yes".equalsIgnoreCase(p.get("submit_exam"))) {
            return message("Answers Saved");
        }
        submitted.put(key, "yes");
        JsonArray list = arr(paper, "questions");
        int right = 0;
        for (int i = 0; i < list.size(); i++) {
            String[] a = answers.get(String.valueOf(i + 1));
            if (a != null && !a[0].isEmpty() && a[0].equalsIgnoreCase(str(list.get(i).getAsJsonObject(), "answer"))) {
                right++;
            }
        }
        JsonObject o = message("Exam Submitted");
        o.addProperty("score", right + "/" + list.size());
        return o;
    }

    private JsonObject teacherLogin(Map<String, String> p) {
        for (JsonElement e : arr(data, "teachers")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "email").equalsIgnoreCase(p.getOrDefault("email", "").trim())
                    && str(t, "password").equals(p.get("password"))) {
                JsonObject info = t.deepCopy();
                info.remove("password");
                JsonObject o = ok();
                o.add("teacher", info);
                return o;
            }
        }
        return error("Invalid Email or Password");
    }

    // ---- data helpers ----

    private JsonObject student(String id) {
        for (JsonElement e : arr(data, "students")) {
            if (str(e.getAsJsonObject(), "student_id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject paper(String code) {
        for (JsonElement e : arr(data, "papers")) {
            if (str(e.getAsJsonObject(), "paper_code").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject result(String result) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        return o;
    }

    private static JsonObject ok() {
        return result("ok");
    }

    private static JsonObject message(String text) {
        JsonObject o = ok();
        o.addProperty("message", text);
        return o;
    }

    private static JsonObject error(String text) {
        JsonObject o = result("error");
        o.addProperty("message", text);
        return o;
    }
}
