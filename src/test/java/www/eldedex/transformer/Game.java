/*
 * Helpers shared by the Robolectric tests. setMetaData writes into the app's meta-data through the
 * package manager shadow, so it must run before an activity reads that key. start clears
 * PlatformProxy's static proxy field by reflection before building Transformer, so every start
 * gets its own proxy. lastMessage and count read Robolectric's captured log, which is how the
 * tests see answers sent to the game under the AndroidNDKHelper tag and calls made to the SDK.
 */
package www.eldedex.transformer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** What the tests share: the app's meta-data, a fresh Transformer, the game's side and a log server. */
class Game {

    static void setMetaData(String key, String value) {
        Application app = RuntimeEnvironment.getApplication();
        // Requires metaData to be non-null in the package info. A null value clears the key for
        // readers, which NoPlatformTest uses for PlatformClass.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    /** Starts Transformer as Android does, with a new PlatformProxy, as in a new process. */
    static ActivityController<Transformer> start(Intent intent) throws Exception {
        // proxy is a private static field of PlatformProxy; nulling it makes the next start build
        // a new one.
        Field proxy = PlatformProxy.class.getDeclaredField("proxy");
        proxy.setAccessible(true);
        proxy.set(null, null);
        // setup drives the activity through create, start, resume and visible, so the lifecycle
        // hooks have already run when this returns.
        return Robolectric.buildActivity(Transformer.class, intent).setup();
    }

    /** The last message of that method that the game got, or null when it got none. */
    static JSONObject lastMessage(String method) throws Exception {
        JSONObject last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AndroidNDKHelper")) {
            // Each line has the form "<method> <json>": "pay {"result":0}" matches pay, and the
            // text after the space is parsed. The space keeps logIn from matching logInResult, and
            // a later match overwrites an earlier one.
            if (item.msg.startsWith(method + " ")) {
                last = new JSONObject(item.msg.substring(method.length() + 1));
            }
        }
        return last;
    }

    static int count(String tag, String prefix) {
        int n = 0;
        // This is a prefix match, so the prefix exit also counts any longer line that starts with
        // exit.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    /** A log server on 127.0.0.1 that keeps the query of each GET it gets. */
    static class LogServer implements AutoCloseable {
        final BlockingQueue<Map<String, String>> requests = new LinkedBlockingQueue<Map<String, String>>();
        private final HttpServer server;

        LogServer() throws Exception {
            // Port 0 lets the OS pick a free port, which is read back below to build LOG_URL.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                Map<String, String> query = new HashMap<String, String>();
                // "event=splash&pt=guopan" becomes {event=splash, pt=guopan}. Values are decoded
                // as UTF-8, keys are kept raw, and a key without "=" maps to "". A GET without a
                // query makes getRawQuery return null, and the split then throws.
                for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
                requests.add(query);
                // A length of -1 sends the 200 response with no body.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            });
            server.start();
            // LOG_URL points the app at this server; it must be set before the activity that reads
            // it starts.
            setMetaData("LOG_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/log");
        }

        Map<String, String> next(long millis) throws InterruptedException {
            // Returns null when no request arrives within millis, which tests use to assert that
            // nothing was sent.
            return requests.poll(millis, TimeUnit.MILLISECONDS);
        }

        @Override
        public void close() {
            server.stop(0);
        }
    }
}
