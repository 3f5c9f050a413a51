package app.speedtest.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** DownloadThread, SpeedTest with its UploadThreads, and PingThread against a local server and loopback hosts. */
public class TransferThreadsTest {
    private HttpServer http;
    private String base;
    private final Map<String, Integer> files = new ConcurrentHashMap<>();
    private final AtomicInteger uploads = new AtomicInteger();
    private volatile long failFrom = Long.MAX_VALUE;

    @Before
    public void setUp() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            Integer size = files.get(ex.getRequestURI().getPath());
            if (size == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                // A slow first byte, so the 404 that follows a single image is small beside the transfer.
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ignored) {
                }
                ex.sendResponseHeaders(200, size);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(new byte[size]);
                }
            }
            ex.close();
        });
        http.createContext("/upload", ex -> {
            int length = ex.getRequestBody().readAllBytes().length;
            if (System.currentTimeMillis() >= failFrom) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ignored) {
                }
                throw new java.io.IOException("upload server failing");
            }
            uploads.addAndGet(length / 1024);
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        http.stop(0);
    }

    /** The download speed counts the bytes of both images; a missing image is skipped; the live speed agrees with the final one. */
    @Test
    public void downloadThread() throws Exception {
        files.put("/random4000x4000.jpg", 300_000);
        files.put("/random3000x3000.jpg", 200_000);
        DownloadThread both = new DownloadThread(base);
        both.start();
        both.join(20000);
        assertTrue(both.finished);
        assertEquals(500_000, both.bytesReceived);
        assertEquals(4.0 / both.elapsedSeconds, both.finalSpeed, 1e-9);
        files.remove("/random3000x3000.jpg");
        DownloadThread one = new DownloadThread(base);
        one.start();
        one.join(20000);
        assertEquals(300_000, one.bytesReceived);
        assertEquals(2.4 / one.elapsedSeconds, one.finalSpeed, 1e-9);
        assertEquals(one.finalSpeed, one.currentSpeed, one.finalSpeed / 10);
    }

    /** Four uploads for 10 s count only answered requests, and stop on time even when the server starts failing. */
    @Test
    public void speedTestUploads() throws Exception {
        SpeedTest test = new SpeedTest(base + "upload");
        failFrom = System.currentTimeMillis() + 9000;
        test.start();
        test.join(15000);
        assertTrue(test.finished);
        assertTrue(uploads.get() > 4 * 150);
        assertEquals(uploads.get(), SpeedTest.bytesSent);
        assertTrue(test.duration >= 10);
        assertEquals(uploads.get() * 8 / 1000.0 / test.duration, test.speedMbps, 1e-9);
    }

    /** PingThread reads the reply's time= and the rtt summary's average; for one reply they agree. */
    @Test
    public void pingThread() throws Exception {
        PingThread ping = new PingThread("127.0.0.1", 1);
        ping.start();
        ping.join(10000);
        assertTrue(ping.finished);
        assertTrue(ping.averageLatency > 0);
        assertEquals(ping.averageLatency, ping.lastLatency, 0.1);
    }
}
