/*
 * Tests that http and https URIs open as Paths through the installed provider and can be read,
 * copied, inspected for attributes and split into path parts with the standard Files and Path
 * APIs. Each test that needs a server calls start, which stores the server in the shared field
 * before starting it so that stop can shut it down after the test. The handler serves a fixed body
 * on the loopback address, and the tests compare results against BODY and LAST_MODIFIED.
 */
package net.cylavik.niofs.http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.security.KeyStore;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

class HttpFileSystemProviderTest {

    /**
     * Body of a GET for /hello.txt; its length, 5, is also the expected size in the attribute
     * tests.
     */
    private static final byte[] BODY = "hello".getBytes(UTF_8);
    /**
     * RFC 1123 form, as the Last-Modified header uses; the attribute test parses it with the same
     * formatter so the expected millis are derived rather than hardcoded.
     */
    private static final String LAST_MODIFIED = "Tue, 15 Nov 1994 08:12:31 GMT";

    /**
     * Stays null in tests that never call start, such as pathPartsFollowTheUrl.
     */
    private HttpServer server;

    @AfterEach
    void stop() {
        if (server != null) {
            // A delay of 0 stops at once without waiting for open exchanges.
            server.stop(0);
        }
    }

    /**
     * Serves /hello.txt with its length and date, /chunked.txt without length, and nothing else
     *
     * @return the server's URL without its path
     */
    private String start(HttpServer server, String scheme) {
        // Recorded before starting so teardown still stops the server if a later assertion throws.
        this.server = server;
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            boolean head = exchange.getRequestMethod().equals("HEAD");
            if (path.equals("/hello.txt")) {
                exchange.getResponseHeaders().set("Last-Modified", LAST_MODIFIED);
                if (head) {
                    // A HEAD reply is sent with length -1, meaning no body, so Content-Length is
                    // set by hand to tell the client the size.
                    exchange.getResponseHeaders().set("Content-Length", String.valueOf(BODY.length));
                }
                // -1 declares no body for HEAD; BODY.length gives a fixed-length GET reply.
                exchange.sendResponseHeaders(200, head ? -1 : BODY.length);
            } else if (path.equals("/chunked.txt")) {
                // A length of 0 means chunked encoding, so neither a GET nor a HEAD reply for this
                // file carries Content-Length.
                exchange.sendResponseHeaders(200, head ? -1 : 0);
            } else {
                exchange.sendResponseHeaders(404, -1);
                // Reuses the flag so the body write is skipped, since the 404 declared no body.
                head = true;
            }
            if (!head) {
                exchange.getResponseBody().write(BODY);
            }
            // Closing ends the exchange, which also terminates a chunked body.
            exchange.close();
        });
        server.start();
        // The port is read back because the server was bound to port 0.
        return scheme + "://127.0.0.1:" + server.getAddress().getPort();
    }

    private String startHttp() throws IOException {
        // Port 0 lets the system pick a free port; backlog 0 takes the default.
        return start(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), "http");
    }

    @Test
    void readsHttpResource(@TempDir Path temp) throws IOException {
        Path path = Paths.get(URI.create(startHttp() + "/hello.txt"));
        assertEquals("hello", Files.readString(path));
        Path copy = temp.resolve("copy.txt");
        // Copying reads through the provider and writes into the default file system.
        Files.copy(path, copy);
        assertArrayEquals(BODY, Files.readAllBytes(copy));
    }

    @Test
    void readsHttpsResourceTrustedThroughTheDefaultSocketFactory() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        // One store feeds both the key managers and the trust managers, so the client trusts the
        // certificate the server presents.
        try (InputStream in = getClass().getResourceAsStream("/localhost.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        HttpsServer httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(context));
        String url = start(httpsServer, "https");

        // The default factory is a static global, so the previous one is restored in finally to
        // keep other tests unaffected.
        SSLSocketFactory previous = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        try {
            assertEquals("hello", Files.readString(Paths.get(URI.create(url + "/hello.txt"))));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(previous);
        }
    }

    @Test
    void attributesComeFromTheHeaders() throws IOException {
        String url = startHttp();
        Path path = Paths.get(URI.create(url + "/hello.txt"));
        assertEquals(BODY.length, Files.size(path));
        long lastModified = ZonedDateTime.parse(LAST_MODIFIED, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli();
        assertEquals(FileTime.fromMillis(lastModified), Files.getLastModifiedTime(path));
        // The attribute comes back boxed as a Long, so the expected int is cast to long for equals
        // to match.
        assertEquals((long) BODY.length, Files.getAttribute(path, "size"));

        // Without Content-Length, size throws instead of returning a value.
        assertThrows(HttpHeaderNotAvailable.class, () -> Files.size(Paths.get(URI.create(url + "/chunked.txt"))));

        Path missing = Paths.get(URI.create(url + "/missing.txt"));
        assertTrue(Files.exists(path));
        // A 404 maps to false here and to NoSuchFileException on read.
        assertFalse(Files.exists(missing));
        assertThrows(NoSuchFileException.class, () -> Files.readString(missing));
    }

    @Test
    void requestsAreLoggedThroughTheSharedLogger() throws IOException {
        List<String> messages = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                messages.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // Looked up by HttpLog's class name; FINE is set so the request records are published.
        Logger logger = Logger.getLogger(HttpLog.class.getName());
        logger.setLevel(Level.FINE);
        logger.addHandler(handler);
        String url = startHttp() + "/hello.txt";
        try {
            Files.readString(Paths.get(URI.create(url)));
        } finally {
            logger.removeHandler(handler);
            // A null level makes the logger inherit its parent's level again.
            logger.setLevel(null);
        }
        // Exactly one message means the read issued a single logged request.
        assertEquals(List.of("GET " + url), messages);
    }

    @Test
    void pathPartsFollowTheUrl() {
        // No server is needed, since building and splitting the path never connects.
        Path path = Paths.get(URI.create("http://127.0.0.1:8080/dir/a.txt"));
        assertEquals("a.txt", path.getFileName().toString());
        assertEquals(URI.create("http://127.0.0.1:8080/dir"), path.getParent().toUri());
        assertEquals(path, path.getParent().resolve("a.txt"));
        // Normalizing drops "." and the "x/.." pair, giving the same path.
        assertEquals(path, Paths.get(URI.create("http://127.0.0.1:8080/dir/./x/../a.txt")).normalize());
        assertEquals(URI.create("http://127.0.0.1:8080/dir/a.txt"), path.toUri());
    }
}
