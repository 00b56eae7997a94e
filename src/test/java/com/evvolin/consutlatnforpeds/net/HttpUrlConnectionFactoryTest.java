/*
 * Checks that HttpUrlConnectionFactory.createConnection gives null for a string without a scheme
 * and a working connection for a real URL. The real URL points at a JDK HttpServer bound to
 * loopback for the test.
 */
package com.evvolin.consutlatnforpeds.net;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HttpUrlConnectionFactoryTest {
    @Test
    public void malformedUrlGivesNullAndAValidOneAConnection() throws Exception {
        HttpUrlConnectionFactory factory = new HttpUrlConnectionFactory();
        assertNull(factory.createConnection("no scheme here"));

        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A length of -1 tells the server no body follows, so the exchange closes at once
                // after the 204.
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
            }
        });
        server.start();
        try {
            // The chosen port is read back from the running server to build the URL.
            HttpURLConnection connection = factory.createConnection("http://localhost:" + server.getAddress().getPort() + "/folio");
            assertEquals(204, connection.getResponseCode());
            connection.disconnect();
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
