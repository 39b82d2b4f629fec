/*
 * Stand-in backend, spider part: the spider config (spider.json), the
 * stand-in module jars at /jar/<name> (built by scripts/build-modules.sh) and the media catalogue
 * (catalogue.json) that the modules' spiders read: list, search, detail, play (no url when the media's
 * "lost" {episode number: [sources]} names the asking source), home rows, filter, banner, third-party
 * login; and the media's images (/img/...), each a poster of one colour made from the title's name.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

class Catalogue {

    static void install(Backend backend) {
        backend.routes.put("/system/spider", r -> Backend.data("spider.json", r));
        backend.routes.put("/media/list", r -> {
            JsonArray found = media(r, m -> match(r, m, "type") && match(r, m, "area") && match(r, m, "year") && match(r, m, "lang"));
            if ("year".equals(r.params.get("sort"))) {
                List<JsonElement> sorted = new ArrayList<>();
                found.forEach(sorted::add);
                sorted.sort(Comparator.comparing((JsonElement m) -> m.getAsJsonObject().get("year").getAsString()).reversed());
                found = new JsonArray();
                sorted.forEach(found::add);
            }
            return found;
        });
        backend.routes.put("/media/search", Catalogue::search);
        backend.routes.put("/media/detail", r -> {
            JsonObject m = one(r, r.params.get("id"));
            JsonArray episodes = new JsonArray();
            for (int i = 1; i <= m.get("episodes").getAsInt(); i++) {
                JsonObject episode = new JsonObject();
                episode.addProperty("id", m.get("id").getAsString() + "-" + i);
                episode.addProperty("name", "第" + i + "集");
                episodes.add(episode);
            }
            m.add("episodes", episodes);
            return m;
        });
        backend.routes.put("/media/play", r -> {
            String id = r.params.getOrDefault("id", "");
            int dash = id.lastIndexOf('-');
            JsonObject m = one(r, dash < 0 ? id : id.substring(0, dash));
            String number = id.substring(dash + 1);
            if (!number.matches("\\d+") || Integer.parseInt(number) < 1 || Integer.parseInt(number) > m.get("episodes").getAsInt()) {
                throw new Backend.ApiError(404, "no such episode: " + id);
            }
            JsonObject play = new JsonObject();
            play.addProperty("name", m.get("name").getAsString() + " 第" + number + "集");
            JsonObject lost = m.has("lost") ? m.getAsJsonObject("lost") : new JsonObject();
            if (!lost.has(number) || !lost.getAsJsonArray(number).contains(new JsonPrimitive(r.params.getOrDefault("source", "")))) {
                play.addProperty("url", r.base + "/video/" + id + ".mp4");
            }
            return play;
        });
        backend.routes.put("/media/home", r -> {
            String series = r.params.getOrDefault("series", "");
            JsonElement title = catalogue(r).getAsJsonObject("series").get(series);
            if (title == null) {
                throw new Backend.ApiError(404, "no such row: " + series);
            }
            JsonObject row = new JsonObject();
            row.add("title", title);
            row.add("list", media(r, m -> series.equals(m.get("type").getAsString())));
            return row;
        });
        backend.routes.put("/media/filter", r -> catalogue(r).get("filters"));
        backend.routes.put("/media/banner", r -> media(r, m -> m.has("banner") && m.get("banner").getAsBoolean()));
        backend.routes.put("/img/", r -> {
            JsonArray found = media(r, m -> r.path.equals(m.get("image").getAsString()));
            if (found.size() == 0) {
                throw new Backend.ApiError(404, "no such image: " + r.path);
            }
            BufferedImage poster = new BufferedImage(270, 360, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = poster.createGraphics();
            g.setColor(Color.getHSBColor(found.get(0).getAsJsonObject().get("name").getAsString().hashCode() % 360 / 360f, 0.5f, 0.8f));
            g.fillRect(0, 0, poster.getWidth(), poster.getHeight());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(poster, r.path.substring(r.path.lastIndexOf('.') + 1), out);
            return out.toByteArray();
        });
        backend.routes.put("/trd/login", r -> {
            JsonObject login = new JsonObject();
            login.addProperty("source", r.params.get("source"));
            login.addProperty("loginUrl", r.base + "/view/trd-login?source=" + r.params.get("source"));
            return login;
        });
    }

    /** The media whose name or actor holds "keyword" (any case). */
    static JsonArray search(Backend.Request r) throws IOException {
        String keyword = r.params.getOrDefault("keyword", "").toUpperCase();
        return media(r, m -> m.get("name").getAsString().toUpperCase().contains(keyword)
                || m.get("actor").getAsString().toUpperCase().contains(keyword));
    }

    /** A built module jar (/backend/jar/<name> on the class path), or null. */
    static byte[] jar(String name) throws IOException {
        try (InputStream in = Catalogue.class.getResourceAsStream("/backend/jar/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    /** The md5 (hex) of a built module jar: the "<url>;md5;<md5>" of the spider config. */
    static String md5(String name) throws IOException {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(jar(name))));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static JsonObject catalogue(Backend.Request r) throws IOException {
        return Backend.data("catalogue.json", r).getAsJsonObject();
    }

    private static JsonArray media(Backend.Request r, Predicate<JsonObject> test) throws IOException {
        JsonArray found = new JsonArray();
        for (JsonElement m : catalogue(r).getAsJsonArray("media")) {
            if (test.test(m.getAsJsonObject())) {
                found.add(m);
            }
        }
        return found;
    }

    private static JsonObject one(Backend.Request r, String id) throws IOException {
        JsonArray found = media(r, m -> m.get("id").getAsString().equals(id));
        if (found.size() == 0) {
            throw new Backend.ApiError(404, "no such media: " + id);
        }
        return found.get(0).getAsJsonObject();
    }

    /** An empty or absent filter lets every entry pass. */
    private static boolean match(Backend.Request r, JsonObject m, String field) {
        String wanted = r.params.get(field);
        return wanted == null || wanted.isEmpty() || wanted.equals(m.get(field).getAsString());
    }
}
