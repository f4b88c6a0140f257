// A stand-in for the gym server, which is not here: it answers the app's leave, membership and
// upload calls on 127.0.0.1 from a member data file (token, memberships, leaves; a date "@N" is
// the day N days from today) and keeps what is sent to it.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class GymServer {

    /** Each request's query and form fields (not multipart ones). */
    public final List<Map<String, List<String>>> requests = new ArrayList<>();
    public final List<String> files = new ArrayList<>();
    public final int port;
    private final JsonObject member;
    private final HttpServer server;

    public GymServer(String memberJson, int port) throws IOException {
        member = JsonParser.parseString(Pattern.compile("@(-?\\d+)").matcher(memberJson)
                .replaceAll(day -> LocalDate.now().plusDays(Integer.parseInt(day.group(1))).toString())).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        this.port = server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
        boolean multipart = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/");
        Map<String, List<String>> form = parse(exchange.getRequestURI().getRawQuery() + (multipart ? "" : "&" + body));
        requests.add(form);
        String call = value(form, "c") + "." + value(form, "m");
        String token = value(form, "user_token");
        JsonArray list = new JsonArray();
        JsonElement data = null;
        String message = null;
        int errorCode = 0;
        int status = 200;
        if (call.startsWith("user.")) {
            if (token == null) {
                errorCode = 490;
                message = "Not logged in.";
            } else if (! token.equals(member.get("token").getAsString())) {
                status = 490;
            } else if (call.equals("user.doLeave")) {
                message = leave(form);
                errorCode = message == null ? 0 : 1;
            } else if (call.equals("user.getLeaveList")) {
                data = list;
                for (JsonElement leave : member.getAsJsonArray("leaves")) {
                    if (field(leave, "start_day").compareTo(value(form, "end_day")) <= 0
                            && field(leave, "end_day").compareTo(value(form, "start_day")) >= 0) {
                        list.add(leave);
                    }
                }
            } else if (call.equals("user.getMembershipList")) {
                data = list;
                for (JsonElement membership : member.getAsJsonArray("memberships")) {
                    boolean expired = field(membership, "expire_date").compareTo(LocalDate.now().toString()) < 0;
                    membership.getAsJsonObject().addProperty("is_expired", expired ? 1 : 0);
                    if (! expired || ! "0".equals(value(form, "is_expired"))) {
                        list.add(membership);
                    }
                }
            } else {
                status = 404;
            }
        } else if (call.equals("archive.upload")) {
            files.add(body.substring(body.indexOf("\r\n\r\n", body.indexOf("filename=")) + 4, body.lastIndexOf("\r\n--")));
            data = JsonParser.parseString("{id: " + files.size() + "}");
        } else {
            status = 404;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", errorCode);
        answer.addProperty("message", message);
        answer.add("data", data);
        byte[] json = answer.toString().getBytes(UTF_8);
        exchange.sendResponseHeaders(status, status == 200 ? json.length : -1);
        if (status == 200) {
            exchange.getResponseBody().write(json);
        }
        exchange.close();
    }

    /** Keeps the leave and answers null, or answers why it is refused. */
    private String leave(Map<String, List<String>> form) {
        List<String> ids = new ArrayList<>(form.getOrDefault("membership_ids[]", List.of()));
        int asked = ids.size();
        for (JsonElement membership : member.getAsJsonArray("memberships")) {
            ids.remove(field(membership, "id"));
        }
        String fileId = value(form, "file_id");
        try {
            if (LocalDate.parse(value(form, "start_day")).isAfter(LocalDate.parse(value(form, "end_day")))) {
                return "The end date is before the start date.";
            } else if (asked == 0 || ids.size() > 0) {
                return "Unknown membership.";
            } else if (fileId != null && (Integer.parseInt(fileId) < 1 || Integer.parseInt(fileId) > files.size())) {
                return "Unknown file.";
            }
        } catch (RuntimeException e) {
            return "The request is not valid.";
        }
        JsonObject leave = new JsonObject();
        for (String key : new String[] {"start_day", "end_day", "reason"}) {
            leave.addProperty(key, value(form, key));
        }
        member.getAsJsonArray("leaves").add(leave);
        return null;
    }

    private static String field(JsonElement element, String key) {
        return element.getAsJsonObject().get(key).getAsString();
    }

    private static String value(Map<String, List<String>> form, String key) {
        return form.containsKey(key) ? form.get(key).get(0) : null;
    }

    private static Map<String, List<String>> parse(String encoded) {
        Map<String, List<String>> form = new HashMap<>();
        for (String pair : encoded.split("&")) {
            String[] field = pair.split("=", 2);
            form.computeIfAbsent(URLDecoder.decode(field[0], UTF_8), k -> new ArrayList<>())
                    .add(URLDecoder.decode(field.length > 1 ? field[1] : "", UTF_8));
        }
        return form;
    }
}
