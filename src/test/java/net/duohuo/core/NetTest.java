/*
 * Runs Net against a loopback HttpServer and checks both answer envelopes
 * (success/code/msg/data/list and data/meta), HTTP error bodies, a single retry on network
 * failure, a cached answer followed by a fresh one, and the api.server redirect with interceptor
 * headers. Requests run off the main thread and report on the main looper, so each test waits with
 * await. Server and await are shared with DataPageAdapterTest. tearDown resets the static retry
 * flag and the property so the tests stay independent.
 */
package net.duohuo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import net.duohuo.core.ioc.Instance;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.NetInterceptor;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetTest {

    /** Loopback server: answers each path with handler(exchange) -> {status, body}; null closes without answer. */
    static class Server {
        /**
         * Bound to port 0 so the system picks a free port; base() reads back the actual one.
         */
        final HttpServer http;
        /**
         * Counted before the handler runs, so /counter reports its own hit: 1 on the first
         * request, 2 on the second.
         */
        final Map<String, Integer> hits = new ConcurrentHashMap<>();
        /**
         * Kept so a test can inspect the query and headers a request arrived with.
         */
        final List<HttpExchange> seen = new ArrayList<>();

        Server(Function<HttpExchange, Object[]> handler) throws IOException {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.createContext("/", exchange -> {
                hits.merge(exchange.getRequestURI().getPath(), 1, Integer::sum);
                synchronized (seen) {
                    seen.add(exchange);
                }
                Object[] answer = handler.apply(exchange);
                if (answer == null) {
                    // Closing without a response makes the client see a network error rather than
                    // an HTTP status.
                    exchange.close();
                    return;
                }
                byte[] body = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders((Integer) answer[0], body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            http.start();
        }

        String base() {
            return "http://127.0.0.1:" + http.getAddress().getPort();
        }
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 s, before failing
     * with "timed out".
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Collects results and counts errors; onResult also asserts it is called on the main looper.
     */
    static class Recorder extends Task<Result> {
        final List<Result> results = new ArrayList<>();
        int errors;

        @Override
        public void onResult(Result result) {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            results.add(result);
        }

        @Override
        public void onError() {
            super.onError();
            errors++;
        }
    }

    Server server;

    @Before
    public void setUp() throws IOException {
        Ioc.initApplication(RuntimeEnvironment.getApplication());
        server = new Server(exchange -> {
            switch (exchange.getRequestURI().getPath()) {
                case "/mag/ok":
                    return new Object[]{200, "{\"success\":true,\"code\":\"0\",\"msg\":\"done\",\"data\":{\"n\":1},\"list\":[{\"a\":1}]}"};
                case "/mag/refused":
                    return new Object[]{200, "{\"success\":false,\"code\":\"10001\",\"msg\":\"no\"}"};
                case "/api/v1/items":
                    return new Object[]{200, "{\"data\":[{\"id\":1},{\"id\":2}],\"meta\":{\"pagination\":{\"total\":2}}}"};
                case "/api/v1/missing":
                    return new Object[]{404, "{\"message\":\"not found\"}"};
                case "/counter":
                    return new Object[]{200, "{\"data\":{\"hit\":" + server.hits.get("/counter") + "}}"};
                default:
                    return null;
            }
        });
    }

    @After
    public void tearDown() {
        server.http.stop(0);
        System.clearProperty("api.server");
        // A static flag, so it is reset to keep the retry test from affecting the others.
        Const.net_error_try = false;
    }

    @Test
    public void readsBothEnvelopesAndErrorAnswers() throws Exception {
        Recorder mag = new Recorder();
        Recorder refused = new Recorder();
        Recorder rest = new Recorder();
        Recorder missing = new Recorder();
        Net.url(server.base() + "/mag/ok").param("k", "v").post(mag);
        Net.url(server.base() + "/mag/refused").get(refused);
        new Net().setUrl(server.base() + "/api/v1/items").get(rest);
        Net.url(server.base() + "/api/v1/missing").get(missing);
        // All four requests run at once; the test waits until every one has answered.
        await(() -> mag.results.size() + refused.results.size() + rest.results.size() + missing.results.size() == 4);

        Result r = mag.results.get(0);
        assertTrue(r.success());
        assertEquals("done", r.msg());
        assertEquals(1, r.getData().getIntValue("n"));
        assertEquals(1, r.getList().size());
        assertFalse(r.isCache());
        // getResult returns the same Result that was passed to onResult.
        assertTrue(mag.getResult() == r);

        assertFalse(refused.results.get(0).success());
        assertEquals("10001", refused.results.get(0).code());
        assertEquals("no", refused.results.get(0).msg());

        // In the data/meta envelope the data array feeds getRDataArray and getList, getData is
        // null, and json() still exposes the whole body.
        Result list = rest.results.get(0);
        assertTrue(list.success());
        assertEquals(2, list.getRDataArray().size());
        assertEquals(2, list.getList().size());
        assertNull(list.getData());
        assertEquals(2, list.json().getJSONObject("meta").getJSONObject("pagination").getIntValue("total"));

        // A 404 still arrives through onResult, with its msg taken from the body's "message".
        assertFalse(missing.results.get(0).success());
        assertEquals("not found", missing.results.get(0).msg());
    }

    @Test
    public void networkErrorIsRetriedOnceWhenAskedThenReported() throws Exception {
        Recorder once = new Recorder();
        Net.url(server.base() + "/drop").get(once);
        await(() -> once.errors == 1);
        assertEquals(1, (int) server.hits.get("/drop"));
        // Without retry, one hit, one onError call, and no result is stored.
        assertNull(once.getResult());

        Const.net_error_try = true;
        Recorder twice = new Recorder();
        Net.url(server.base() + "/drop").get(twice);
        await(() -> twice.errors == 1);
        // With retry on, this request hit the server twice (3 in all), then reported one error and
        // no result.
        assertEquals(3, (int) server.hits.get("/drop"));
        assertTrue(twice.results.isEmpty());

        Recorder badUrl = new Recorder();
        // An empty URL also ends in onError.
        Net.url("").get(badUrl);
        await(() -> badUrl.errors == 1);
    }

    @Test
    public void cacheAnswersFirstThenNetwork() throws Exception {
        Recorder first = new Recorder();
        Net.url(server.base() + "/counter").cache().get(first);
        await(() -> first.results.size() == 1);
        // The first cached request has nothing cached yet, so only the network answer arrives.
        assertFalse(first.results.get(0).isCache());

        Recorder second = new Recorder();
        Net.url(server.base() + "/counter").cache().get(second);
        await(() -> second.results.size() == 2);
        assertTrue(second.results.get(0).isCache());
        assertEquals(1, second.results.get(0).getData().getIntValue("hit"));
        assertFalse(second.results.get(1).isCache());
        // The second request gets the stored answer (hit 1) first, then the fresh network answer
        // (hit 2).
        assertEquals(2, second.results.get(1).getData().getIntValue("hit"));
    }

    @Test
    public void apiServerRedirectsEveryHostAndInterceptorAddsHeaders() throws Exception {
        System.setProperty("api.server", server.base());
        Ioc.bind(HeaderInterceptor.class).to(NetInterceptor.class).scope(Instance.InstanceScope.SCOPE_SINGLETON);
        try {
            Recorder task = new Recorder();
            Net.url("https://news-api.example/api/v1/items?version=2").param("p", 1).header("X-CA-NONCE", "n1").get(task);
            await(() -> task.results.size() == 1);
            assertTrue(task.results.get(0).success());
            HttpExchange exchange = server.seen.get(0);
            // The query string from the URL is kept, and params are appended after it.
            assertEquals("version=2&p=1", exchange.getRequestURI().getRawQuery());
            assertEquals("Bearer t", exchange.getRequestHeaders().getFirst("Authorization"));
            // The caller's header wins over the value the interceptor sets for the same name.
            assertEquals("n1", exchange.getRequestHeaders().getFirst("X-CA-NONCE"));
        } finally {
            // Rebinding to a factory that returns null leaves later tests with no interceptor.
            Ioc.build(context -> null).to(NetInterceptor.class);
        }
    }

    public static class HeaderInterceptor implements NetInterceptor {
        @Override
        public void intercept(Net net) {
            net.header("Authorization", "Bearer t");
            net.header("X-CA-NONCE", "from interceptor");
        }
    }
}
