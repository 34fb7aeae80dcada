/*
 * STAND-IN: the billing server, for the start command and the tests only (a test source root; never part of the app).
 * The app's billing module posts its signed form requests -- product list, VIP check, redeem code, purchase verify,
 * entitlement lists -- to the billing base URL (billing_url); their paths and field names are hidden in the app, so
 * the stand-in takes every request as it arrives (it keeps them, for tests to look at) and gives every one the same
 * answer, which each caller reads as a refusal: no products (code is not the list's success code 1), no VIP and no
 * redeemed code (data.has 2, no end time), purchases not verified, an empty entitlement list. It never grants paid.
 * Transport: the JDK's com.sun.net.httpserver on a free loopback port.
 */
package billingserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BillingServer {

    /** The one answer: code 0, "not paid" (has 2, no end time). */
    static final String REFUSAL = "{\"logId\":\"billing-stand-in\",\"code\":0,\"message\":\"not paid\",\"data\":{\"has\":2,\"endTime\":0}}";

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "billing-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private BillingServer(HttpServer server) {
        this.server = server;
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts on a free port of the loopback interface. */
    public static BillingServer start() throws IOException {
        BillingServer billingServer = new BillingServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
        billingServer.server.start();
        return billingServer;
    }

    /** The billing base URL (the app's billing_url setting). */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    /** The request bodies received so far, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] reply = REFUSAL.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
