/*
 * Stands in for the big-data gateway that the ylz / com.fenbetor client library calls: its OAuth
 * token server and its resource router, which sit at a private-range address that is not reachable
 * (and must not be called) from here. Point the library at it with the system property
 * gateway.server (e.g. http://127.0.0.1:8090). Plain JDK HTTP server; it routes by path and
 * ignores the host:
 *   POST .../oauth/token  grant_type=client_credentials, client_id, client_secret (form or query)
 *                         -> {access_token, token_type, expires_in}; bad client -> 401
 *   POST .../rs?access_token=&resourceId=  body {params, datatype}
 *                         -> {datas: [Result JSON text]}; unknown or expired token -> 401
 * Clients, token lifetime, resources and their records come from gateway-data.json beside this
 * file (read from the working directory, the project root) and are kept in memory per server. A
 * resource reads the records of its table that match every call parameter, or, marked "add",
 * appends the parameters as a record (the client's call log), which later reads of that table
 * see. A resource with a "key" takes its parameters AES-encrypted ({data: Base64}, datatype
 * "aes") and answers with the matched records encrypted the same way.
 */
package gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GatewayServer {

    static final String DATA_FILE = "stubs/gateway/gateway-data.json";

    private final JSONObject data;
    /** access token -> expiry time (ms) */
    private final Map<String, Long> tokens = new HashMap<>();

    private GatewayServer(JSONObject data) {
        this.data = data;
    }

    /** Starts a gateway with fresh state from the data file; port 0 picks a free port. */
    public static int start(int port) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        GatewayServer gateway = new GatewayServer(JSON.parseObject(json));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", gateway::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("gateway stand-in on http://127.0.0.1:" + port);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            String body = readBody(ex.getRequestBody());
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, error("method_not_allowed", "POST only"));
            } else if (path.endsWith("/oauth/token")) {
                query.putAll(parseForm(body));
                token(ex, query);
            } else if (path.endsWith("/rs")) {
                resource(ex, query, body);
            } else {
                send(ex, 404, error("not_found", path));
            }
        } catch (RuntimeException e) {
            send(ex, 500, error("server_error", String.valueOf(e.getMessage())));
        }
    }

    private synchronized void token(HttpExchange ex, Map<String, String> form) throws IOException {
        if (!"client_credentials".equals(form.get("grant_type"))) {
            send(ex, 400, error("unsupported_grant_type", "Unsupported grant type: " + form.get("grant_type")));
            return;
        }
        for (Object c : data.getJSONArray("clients")) {
            JSONObject client = (JSONObject) c;
            if (client.getString("clientId").equals(form.get("client_id"))
                    && client.getString("secret").equals(form.get("client_secret"))) {
                long seconds = data.getLongValue("tokenSeconds");
                String token = UUID.randomUUID().toString();
                tokens.put(token, System.currentTimeMillis() + seconds * 1000L);
                JSONObject answer = new JSONObject(true);
                answer.put("access_token", token);
                answer.put("token_type", "bearer");
                answer.put("expires_in", seconds);
                send(ex, 200, answer.toJSONString());
                return;
            }
        }
        send(ex, 401, error("invalid_client", "Bad client credentials"));
    }

    private synchronized void resource(HttpExchange ex, Map<String, String> query, String body) throws IOException {
        String token = query.get("access_token");
        Long expiry = token == null ? null : tokens.get(token);
        if (expiry == null || expiry < System.currentTimeMillis()) {
            tokens.remove(token);
            send(ex, 401, error("invalid_token", (expiry == null ? "Invalid access token: " : "Access token expired: ") + token));
            return;
        }
        String resourceId = query.get("resourceId");
        JSONObject resource = data.getJSONObject("resources").getJSONObject(resourceId);
        if (resource == null) {
            String msg = "服务不存在: " + resourceId;
            JSONObject entry = new JSONObject();
            entry.put("message", msg);
            entry.put("result", result(21, msg, null).toJSONString());
            sendDatas(ex, entry);
            return;
        }
        JSONObject request = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
        JSONObject params = request.getJSONObject("params");
        String key = resource.getString("key");
        boolean aes = "aes".equals(request.getString("datatype"));
        if (aes != (key != null)) {
            sendDatas(ex, result(21, key == null ? "该服务未设置密钥" : "该服务须加密调用", null).toJSONString());
            return;
        }
        if (aes) {
            try {
                params = JSON.parseObject(aes(Cipher.DECRYPT_MODE, key, params == null ? null : params.getString("data")));
            } catch (Exception e) {
                sendDatas(ex, result(0, "参数解密失败", null).toJSONString());
                return;
            }
        }
        if (params == null) {
            params = new JSONObject();
        }
        JSONArray rows = data.getJSONObject("tables").getJSONArray(resource.getString("table"));
        String answer;
        if (resource.getBooleanValue("add")) {
            rows.add(params);
            answer = params.toJSONString();
        } else {
            JSONArray matched = new JSONArray();
            for (Object r : rows) {
                if (matches((JSONObject) r, params)) {
                    matched.add(r);
                }
            }
            answer = matched.toJSONString();
        }
        if (aes) {
            try {
                answer = aes(Cipher.ENCRYPT_MODE, key, answer);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        sendDatas(ex, result(1, "成功", answer).toJSONString());
    }

    private static boolean matches(JSONObject row, JSONObject params) {
        for (Map.Entry<String, Object> p : params.entrySet()) {
            if (!String.valueOf(p.getValue()).equals(String.valueOf(row.get(p.getKey())))) {
                return false;
            }
        }
        return true;
    }

    /** The gateway's answer envelope (resultCode, resultMsg, resultBody.data). */
    private static JSONObject result(int code, String msg, String dataText) {
        JSONObject result = new JSONObject(true);
        result.put("resultCode", code);
        result.put("resultMsg", msg);
        if (dataText != null) {
            JSONObject resultBody = new JSONObject();
            resultBody.put("data", dataText);
            result.put("resultBody", resultBody);
        }
        return result;
    }

    /** AES/ECB/PKCS5Padding with the key's UTF-8 bytes, Base64 text, as the client library does. */
    private static String aes(int mode, String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static String error(String error, String description) {
        JSONObject answer = new JSONObject(true);
        answer.put("error", error);
        answer.put("error_description", description);
        return answer.toJSONString();
    }

    private static void sendDatas(HttpExchange ex, Object entry) throws IOException {
        JSONArray datas = new JSONArray();
        datas.add(entry);
        JSONObject answer = new JSONObject();
        answer.put("datas", datas);
        send(ex, 200, answer.toJSONString());
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return values;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return values;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
