/*
 * Stand-in for the app's HTTP backend (the real one can't be had here). Not part of the app:
 * a small in-memory server, computed from the records of one Store (seeded from stubs/server/seed.json)
 * and from each request. Run alone: mvn -q test-compile exec:java@server [-Dexec.args=PORT]
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public class StandInServer {

    private final HttpServer http;
    public final Store store;

    private StandInServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    /** Starts a server on 127.0.0.1 (0 = any free port); the bound port is {@link #port()}. */
    public static StandInServer start(int port) throws IOException {
        Store store = Store.load();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/user", new UserApi(store));
        IndexApi index = new IndexApi(store);
        http.createContext("/Index", index);
        http.createContext("/Indexs", index);
        http.createContext("/ShopCart", new ShopCartApi(store));
        http.createContext("/BuyOrder", new BuyOrderApi(store));
        http.createContext("/Invoice", new InvoiceApi(store));
        http.createContext("/Thorder", new ThorderApi(store));
        http.createContext("/ControlMagage", new ControlMagageApi(store));
        http.createContext("/ProductWarehouse", new ProductWarehouseApi(store));
        http.createContext("/UserMessage", new UserMessageApi(store));
        http.createContext("/", new ImageApi(store));
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return new StandInServer(http, store);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8012);
        System.out.println("stand-in server on " + s.url() + " (set HTTP_URL and HTTP_IMAGE_URL to it)");
    }
}
