// Stand-in for the YouTube Data API v3 search endpoint, over videos.tsv:
// id (a channel's if it starts with UC), publishedAt, channelId, title, description. Prints its base URL.
package youtube;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.stream.*;

public class DataApiServer {

    static final String ITEM = "{\"id\":{\"kind\":\"youtube#video\",\"videoId\":%s},\"snippet\":{\"publishedAt\":%s,\"channelId\":%s,"
            + "\"title\":%s,\"description\":%s,\"thumbnails\":{\"default\":{\"url\":%s}}}}";

    public static HttpServer start(int port) throws Exception {
        List<String[]> videos = Files.readAllLines(Paths.get("stubs/youtube-data-api/videos.tsv")).stream()
                .map(line -> line.split("\t")).toList();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/search", exchange -> {
            Map<String, String> params = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
            }
            String[] words = params.getOrDefault("q", "").toLowerCase().trim().split("\\s+");
            // Rows are kept only on an exact channelId match, so a request without channelId gets
            // no items, unlike the real search endpoint; no API key is checked, though the real
            // one requires it.
            Stream<String[]> found = videos.stream().filter(v -> v[2].equals(params.get("channelId")))
                    .filter(v -> Stream.of(words).allMatch(w -> (v[3] + "\n" + v[4]).toLowerCase().contains(w)));
            if ("date".equals(params.get("order"))) found = found.sorted((a, b) -> b[1].compareTo(a[1]));
            byte[] body = found.limit(Integer.parseInt(params.getOrDefault("maxResults", "5")))
                    .map(v -> String.format(ITEM.replace("video", v[0].startsWith("UC") ? "channel" : "video"), Stream.concat(Stream.of(v), Stream.of("https://i.ytimg.com/vi/" + v[0] + "/default.jpg")).map(DataApiServer::json).toArray()))
                    .collect(Collectors.joining(",", "{\"items\":[", "]}")).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws Exception {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
