/*
 * Stand-in host for the servers the app calls and that can't be had here: one HTTP server on loopback
 * that serves the web API replacement (JisuApiServer) under /api.jisuapi.com/ and the maker's server
 * replacement (MakerServer) under every other path. start() sets the system property that the app's
 * HTTP client reads to send its requests for those hosts to this machine.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class StubHost {
    /** Base URL of the stand-in host; unset, the app calls the real hosts. */
    public static final String PROPERTY = "calendar.stubs.url";
    public static final String JISU_HOST = "api.jisuapi.com";
    public static final String MAKER_HOST = "api.gtdev5.com";

    private static HttpServer server;

    private StubHost() {
    }

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/" + JISU_HOST + "/", new JisuApiServer());
            server.createContext("/", new MakerServer());
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(PROPERTY, url);
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        System.clearProperty(PROPERTY);
    }
}
