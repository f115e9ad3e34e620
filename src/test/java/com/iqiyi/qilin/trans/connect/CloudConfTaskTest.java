/*
 * Runs CloudConfTask synchronously through doInBackground, with a RequestConfig that allows two
 * attempts, and captures what its Callback2 receives. A local HttpServer answers the first request
 * with 503 and later ones with 200. The test expects the 200 body, followed by a newline, after
 * exactly two requests. An address without a scheme must then finish within 30 seconds.
 */
package com.iqiyi.qilin.trans.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.iqiyi.qilin.trans.connect.conf.ConfResult;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** The cloud configuration is fetched again after a failed attempt, up to the attempts the settings allow. */
@RunWith(RobolectricTestRunner.class)
public class CloudConfTaskTest {

    /**
     * Only getMaxAttempts is overridden.
     */
    private static final RequestConfig TWO_ATTEMPTS = new RequestConfig() {
        public int getMaxAttempts() {
            return 2;
        }
    };

    private static String fetch(String url) {
        // A one-element array lets the anonymous callback store the result; "not called" remains
        // if onResult never runs.
        final String[] body = {"not called"};
        new CloudConfTask(TWO_ATTEMPTS, url, new ConfResult(), new CloudConfTask.Callback2() {
            public void onResult(String result) {
                body[0] = result;
            }
        }).doInBackground();
        return body[0];
    }

    @Test
    public void aFailedAttemptIsTriedAgain() throws Exception {
        final AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system choose a free port, which the URL reads back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"code\":0,\"msg\":\"ok\",\"data\":\"conf\"}".getBytes(StandardCharsets.UTF_8);
            // the first request finds the server busy
            exchange.sendResponseHeaders(requests.incrementAndGet() == 1 ? 503 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The expected text is the body plus a trailing newline, so that is the form the task
            // delivers.
            assertEquals("{\"code\":0,\"msg\":\"ok\",\"data\":\"conf\"}\n", fetch("http://127.0.0.1:" + server.getAddress().getPort() + "/conf"));
            // Two requests means exactly one retry after the 503.
            assertEquals(2, requests.get());
        } finally {
            server.stop(0);
        }
        // an address that is no URL fails each attempt and ends
        Thread noUrl = new Thread(() -> fetch("conf"));
        noUrl.setDaemon(true);
        noUrl.start();
        noUrl.join(30000);
        assertFalse(noUrl.isAlive());
    }
}
