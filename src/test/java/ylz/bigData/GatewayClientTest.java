/*
 * Tests the client calls of YlzService, plus the keyed call of YlzServiceTest, against a
 * GatewayServer started in this JVM, whose address reaches the client through the gateway.server
 * system property. One token, fetched in startGateway, goes into every InputVo that input()
 * builds, and tests that need another token overwrite it afterwards. Token caching in the session
 * is checked through request(), which keeps the session's attributes in a plain map that the test
 * reads and forges.
 */
package ylz.bigData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.fenbetor.bigdata.client.exception.ResourceException;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import gateway.GatewayServer;
import ylz.bigData.entity.InputVo;
import ylz.bigData.entity.ResultVo;

/** The gateway client library against the gateway stand-in. */
public class GatewayClientTest {

    private static final String APP = "demo-app";
    private static final String SECRET = "demo-secret";
    private static String token;

    @BeforeClass
    public static void startGateway() throws Exception {
        // The value returned by start becomes the port of the address the client reads, so it must
        // be set before the getToken below.
        System.setProperty("gateway.server", "http://127.0.0.1:" + GatewayServer.start(0));
        token = YlzService.getToken(APP, SECRET);
    }

    @AfterClass
    public static void clearSetting() {
        System.clearProperty("gateway.server");
    }

    @Test
    public void tokenIsCachedInSessionUntilExpiredAndClearTokenDropsIt() {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("user", "kept");
        HttpServletRequest request = request(attrs);

        // The token is kept in the session under keys prefixed with the app id, next to the
        // unrelated "user" attribute put in above.
        String token = YlzService.getToken(APP, SECRET, null, request);
        assertNotNull(token);
        long expires = Long.parseLong((String) attrs.get(APP + "expiredTime"));
        // The expiry is kept as a string of epoch milliseconds about 7200 s ahead: a token issued
        // at t should read t + 7,200,000, with one minute allowed either way.
        assertTrue(Math.abs(expires - System.currentTimeMillis() - 7200 * 1000L) < 60000);
        assertEquals(token, YlzService.getToken(APP, SECRET, null, request));

        // An expiry one millisecond in the past makes the next call fetch a different token.
        attrs.put(APP + "expiredTime", String.valueOf(System.currentTimeMillis() - 1));
        String renewed = YlzService.getToken(APP, SECRET, null, request);
        assertNotEquals(token, renewed);

        // clearToken drops only the two app-prefixed keys and leaves the other attribute, and the
        // next getToken then gets a new token from the gateway.
        YlzService.clearToken(request);
        assertNull(attrs.get(APP + "accessToken"));
        assertNull(attrs.get(APP + "expiredTime"));
        assertEquals("kept", attrs.get("user"));
        assertNotEquals(renewed, YlzService.getToken(APP, SECRET, null, request));
    }

    @Test
    public void plainCallReturnsTheMatchingRecords() {
        ResultVo vo = YlzService.call(input("ylz.fyw.banjian.query", "xm", "李明"));
        assertEquals("200", vo.getResultCode());
        // resultObject is a JSON array text, parsed here into the two matching rows in order.
        JSONArray rows = JSON.parseArray((String) vo.getResultObject());
        assertEquals(2, rows.size());
        assertEquals("3400000022009231000387", rows.getJSONObject(0).getString("projid"));
        assertEquals("3400000022009251000520", rows.getJSONObject(1).getString("projid"));
    }

    @Test
    public void aesCallEncryptsParamsWithTheGivenKeyAndDecodesTheAnswer() {
        InputVo in = input("ylz.fyw.insured.query", "zjhm", "340000198805120000");
        ResultVo vo = YlzServiceTest.call(in, null, "ylzGatewayKey001");
        assertEquals("200", vo.getResultCode());
        JSONArray rows = JSON.parseArray((String) vo.getResultObject());
        assertEquals(1, rows.size());
        assertEquals("暂停缴费", rows.getJSONObject(0).getString("cbzt"));

        // without a key the keyed resource refuses the plain call
        assertEquals("1", YlzService.call(in).getResultCode());
    }

    @Test
    public void eachCallIsLoggedAndLaterReadable() throws Exception {
        InputVo in = input("ylz.fyw.banjian.query", "zjhm", "340000198805120000");
        in.setChannel("log-check");
        // The channel log-check is used only here, so the log query below matches just this call.
        assertEquals("200", YlzService.call(in, "").getResultCode());

        InputVo query = input("ylz.fyw.log.query", "channel", "log-check");
        JSONArray logs = new JSONArray();
        // The log entry may appear only after the call returns, so the query is retried every 100
        // ms, up to 50 times (about 5 s), stopping at the first non-empty answer.
        for (int i = 0; i < 50 && logs.isEmpty(); i++) {
            Thread.sleep(100);
            logs = JSON.parseArray((String) YlzService.call(query).getResultObject());
        }
        assertEquals(1, logs.size());
        assertEquals("ylz.fyw.banjian.query", logs.getJSONObject(0).getString("sid"));
        // The log records isSuccess as "0" for this call, which itself returned 200.
        assertEquals("0", logs.getJSONObject(0).getString("isSuccess"));
        assertEquals("340000000000", logs.getJSONObject(0).getString("area"));
    }

    @Test
    public void callChecksItsInputBeforeCallingTheGateway() {
        // Each case blanks one field of a fresh valid input. A single space counts as blank for
        // accessToken and area, an empty string for channel, and null for resourceId.
        Map<String, Consumer<InputVo>> blanks = new LinkedHashMap<>();
        blanks.put("accessToken不能为空", in -> in.setAccessToken(" "));
        blanks.put("channel不能为空", in -> in.setChannel(""));
        blanks.put("resourceId不能为空", in -> in.setResourceId(null));
        blanks.put("area不能为空", in -> in.setArea(" "));
        for (Map.Entry<String, Consumer<InputVo>> blank : blanks.entrySet()) {
            InputVo in = input("ylz.fyw.banjian.query", "xm", "李明");
            blank.getValue().accept(in);
            ResultVo vo = YlzService.call(in);
            assertEquals("1", vo.getResultCode());
            assertEquals(blank.getKey(), vo.getResultMsg());
        }
        // A value with SQL-style quoting gets the general input-check message rather than a field
        // message.
        ResultVo unsafe = YlzService.call(input("ylz.fyw.banjian.query", "xm", "x' or '1'='1"));
        assertEquals("入参校验失败，请检查入参", unsafe.getResultMsg());
    }

    @Test
    public void gatewayRefusalsBecomeFailures() {
        // Wrong credentials surface as a ResourceException from getToken, not as a null token.
        try {
            YlzService.getToken(APP, "wrong-secret");
            fail("bad client credentials must be refused");
        } catch (ResourceException expected) {
        }

        InputVo in = input("ylz.fyw.banjian.query", "xm", "李明");
        // A token the gateway never issued gives code "1" rather than an exception.
        in.setAccessToken("not-issued");
        assertEquals("1", YlzService.call(in).getResultCode());

        ResultVo unknown = YlzService.call(input("ylz.fyw.nothing", "xm", "李明"));
        assertEquals("1", unknown.getResultCode());
        assertEquals("服务不存在: ylz.fyw.nothing", unknown.getResultMsg());
    }

    /**
     * Builds a valid call from the shared token, channel "test", one input parameter and area
     * 340000000000, which the log test reads back.
     */
    private static InputVo input(String resourceId, String param, Object value) {
        InputVo in = new InputVo();
        in.setAccessToken(token);
        in.setChannel("test");
        in.setResourceId(resourceId);
        in.setArea("340000000000");
        Map<String, Object> params = new HashMap<>();
        params.put(param, value);
        in.setInputParam(params);
        return in;
    }

    /** A request whose session keeps its attributes in attrs. */
    private static HttpServletRequest request(Map<String, Object> attrs) {
        ClassLoader loader = GatewayClientTest.class.getClassLoader();
        // The session answers only the four attribute methods, using the shared map, and any other
        // session method throws UnsupportedOperationException. Names are copied before they are
        // enumerated, so removing attributes while iterating is harmless.
        HttpSession session = (HttpSession) Proxy.newProxyInstance(loader, new Class<?>[] {HttpSession.class},
                (proxy, m, a) -> {
                    switch (m.getName()) {
                        case "getAttribute": return attrs.get(a[0]);
                        case "setAttribute": attrs.put((String) a[0], a[1]); return null;
                        case "removeAttribute": attrs.remove(a[0]); return null;
                        case "getAttributeNames": return Collections.enumeration(new ArrayList<>(attrs.keySet()));
                        default: throw new UnsupportedOperationException(m.getName());
                    }
                });
        // Every request method returns the session, so both getSession() and getSession(boolean)
        // reach the map-backed one.
        return (HttpServletRequest) Proxy.newProxyInstance(loader, new Class<?>[] {HttpServletRequest.class},
                (proxy, m, a) -> session);
    }
}
