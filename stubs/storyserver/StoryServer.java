/*
 * Stand-in for the app's story server (ApiConfig.BASE_URL), which can't be had here. It answers
 * under /api from stories.txt beside it: story/home.html, story/lists.html?page=N&type=T
 * (ApiConfig.PAGE_SIZE stories of section T to a page), each section's picture under img/ and a
 * plain page for each story under page/. Run: java storyserver.StoryServer PORT (0 takes a free one).
 */
package storyserver;

import com.google.gson.Gson;
import com.rendalio.phone.api.ApiConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StoryServer implements HttpHandler {
    private final List<String[]> mStories = new ArrayList<>();
    private final HttpServer mServer;

    public StoryServer(int port) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                StoryServer.class.getResourceAsStream("stories.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.startsWith("#")) {
                    mStories.add(line.split("\\|", 2));
                }
            }
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/api/", this);
        mServer.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Story server: " + new StoryServer(Integer.parseInt(args[0])).base());
    }

    /** The address to set as api.base. */
    public String base() {
        return "http://localhost:" + mServer.getAddress().getPort() + "/api";
    }

    public void stop() {
        mServer.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/api/";
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        try {
            if (path.equals("story/home.html")) {
                data.put("recommend", entries(base, "recommend"));
                data.put("host", entries(base, "host"));
            } else if (path.equals("story/lists.html")) {
                List<Map<String, String>> list = entries(base, query.get("type"));
                int from = Math.min(Integer.parseInt(query.get("page")) * ApiConfig.PAGE_SIZE, list.size());
                data.put("list", list.subList(from, Math.min(from + ApiConfig.PAGE_SIZE, list.size())));
            } else if (path.startsWith("page/") && path.endsWith(".html")) {
                String title = mStories.get(Integer.parseInt(path.substring(5, path.length() - 5)))[1];
                send(exchange, 200, "text/html; charset=utf-8",
                        ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            } else if (path.startsWith("img/") && path.endsWith(".png")
                    && StoryServer.class.getResource(path.substring(4)) != null) {
                try (InputStream in = StoryServer.class.getResourceAsStream(path.substring(4))) {
                    send(exchange, 200, "image/png", in.readAllBytes());
                }
                return;
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8",
                new Gson().toJson(Map.of("data", data)).getBytes(StandardCharsets.UTF_8));
    }

    /** The stories of one section, in the data file's order, each pointing back at this server. */
    private List<Map<String, String>> entries(String base, String section) {
        List<Map<String, String>> entries = new ArrayList<>();
        for (int i = 0; i < mStories.size(); i++) {
            if (mStories.get(i)[0].equals(section)) {
                Map<String, String> entry = new LinkedHashMap<>();
                entry.put("title", mStories.get(i)[1]);
                entry.put("image", base + "img/" + section + ".png");
                entry.put("href", base + "page/" + i + ".html");
                entries.add(entry);
            }
        }
        return entries;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
