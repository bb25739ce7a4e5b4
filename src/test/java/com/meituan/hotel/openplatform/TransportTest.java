/*
 * Checks that DefaultMtHotelClient turns an unusable answer into an MtHotelApiException with code
 * 9999. One test closes each connection without replying and counts the attempts. The other
 * replies with JSON that was never encrypted. Both bind the loopback port named by
 * PlatformStubServer.DEFAULT_PORT, so anything already listening there makes them fail at startup.
 */
package com.meituan.hotel.openplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.meituan.hotel.openplatform.stub.PlatformStubServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * what the client does when the platform's answer is missing or unreadable; each test plays the
 * platform on Environment.LOCAL's port itself
 */
public class TransportTest {

    /**
     * With retryTimes 2, the first test expects 3 connections: the first try plus 2 retries.
     */
    private static final MtHotelConfiguration CONF = LocalPlatform.configuration(
            PlatformStubServer.DEFAULT_PARTNER_ID, PlatformStubServer.DEFAULT_ENCRYPT_KEY).setRetryTimes(2);

    @BeforeClass
    public static void raiseLimit() {
        // The POI push limit is static on MtHotelConfiguration, so it is raised once for the POI
        // pushes every test sends.
        MtHotelConfiguration.setPoiPushLimitPerMin(LocalPlatform.HIGH_LIMIT_PER_MIN);
    }

    @Test
    public void connectionClosedWithoutAnswerIsTriedRetryTimesPlusOne() throws Exception {
        final ServerSocket server = new ServerSocket(PlatformStubServer.DEFAULT_PORT, 50,
                InetAddress.getLoopbackAddress());
        final AtomicInteger connections = new AtomicInteger();
        new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    connections.incrementAndGet();
                    // Shutting the output side ends the stream with no bytes sent, so the client
                    // sees the connection end before any answer arrives.
                    socket.shutdownOutput();
                    InputStream in = socket.getInputStream();
                    // Reading to end of stream waits until the client closes its side, so each
                    // count stands for one finished attempt.
                    while (in.read() >= 0) {
                        // the client gives up on the connection
                    }
                    socket.close();
                }
            } catch (IOException closed) {
                // the test is over
            }
        }).start();
        try {
            assert9999();
            assertEquals(CONF.getRetryTimes() + 1, connections.get());
        } finally {
            // Closing the server socket makes accept throw, which ends the accepting thread.
            server.close();
        }
    }

    @Test
    public void bodyThatDoesNotDecryptEndsIn9999() throws Exception {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), PlatformStubServer.DEFAULT_PORT), 0);
        server.createContext("/", exchange -> {
            // A plain JSON body, which the client's decryption cannot read.
            byte[] body = "{\"code\":0,\"message\":\"not encrypted\"}".getBytes("UTF-8");
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        try {
            assert9999();
        } finally {
            server.stop(0);
        }
    }

    /**
     * Returning normally fails the test. Only an MtHotelApiException with code 9999 passes.
     */
    private static void assert9999() {
        try {
            new DefaultMtHotelClient(CONF).execute(LocalPlatform.poiPush("3001"));
            fail("a call with no readable answer returned");
        } catch (MtHotelApiException e) {
            assertEquals("9999", e.getErrCode());
        }
    }
}
