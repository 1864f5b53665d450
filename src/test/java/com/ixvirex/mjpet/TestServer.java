package com.ixvirex.mjpet;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvirex.mjpet.utils.Utils;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;

/**
 * Starts the book server from stubs/server on a free port once and points Utils.BASEURL at it.
 */
public class TestServer {
    /** An address where nothing answers, so requests to it fail at once. */
    public static final String NO_SERVER = "http://127.0.0.1:1";
    private static String baseUrl;

    public static synchronized void start() throws Exception {
        if (baseUrl == null) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            final Process process = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "" + port)
                    .inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            for (int i = 0; ; i++) {
                try (Socket ignored = new Socket("127.0.0.1", port)) {
                    break;
                } catch (Exception e) {
                    if (i > 100) throw e;
                    Thread.sleep(100);
                }
            }
            baseUrl = "http://127.0.0.1:" + port;
        }
        Utils.BASEURL = baseUrl;
    }

    /**
     * Runs the main looper until the condition holds, failing after ten seconds.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in time");
    }
}
