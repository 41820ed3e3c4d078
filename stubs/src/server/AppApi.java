package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * App-level paths of the replacement server: activation (a cid and secret per installation), the
 * ads of each type, and the newest version, offered to an app whose VID is older. It also serves
 * the images under /img/ (placeholder art); an ad's adv_url that starts with /img/ points there.
 */
public final class AppApi {

    static final String IMAGES = "/img/";

    private final ApiServer server;
    /** Ad types taken off the air, e.g. a campaign that has ended. */
    private final Set<String> withdrawn = ConcurrentHashMap.newKeySet();

    AppApi(ApiServer server) {
        this.server = server;
        server.route("/app/v1.0.0/active", this::active);
        server.route("/adv/v1.0.0/get", this::ads);
        server.route("/app/v1.0.0/version", this::version);
    }

    /** Takes the ads of one type off the air (true) or puts them back (false). */
    public void withdrawAds(String type, boolean withdraw) {
        if (withdraw) {
            withdrawn.add(type);
        } else {
            withdrawn.remove(type);
        }
    }

    private JsonElement ads(ApiServer.Call call) {
        JsonArray ads = new JsonArray();
        if (withdrawn.contains(call.param("type"))) {
            return ads;
        }
        for (JsonElement seeded : server.seed.getAsJsonArray("ads")) {
            JsonObject ad = seeded.getAsJsonObject().deepCopy();
            if (ad.get("type").getAsString().equals(call.param("type"))) {
                String image = ad.get("adv_url").getAsString();
                if (image.startsWith(IMAGES)) {
                    ad.addProperty("adv_url", "http://" + call.header("Host") + image);
                }
                ads.add(ad);
            }
        }
        return ads;
    }

    /** The art of every image path: a plain solid rectangle, as PNG. */
    static byte[] placeholderImage() throws IOException {
        BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x3F, 0x9B, 0xE8));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private JsonElement version(ApiServer.Call call) {
        JsonObject newest = server.seed.getAsJsonObject("version");
        JsonObject data = new JsonObject();
        boolean newer = newest.get("vid").getAsInt() > Integer.parseInt(call.header("VID"));
        data.addProperty("status", newer ? "1" : "");
        if (newer) {
            data.add("newest", newest);
        }
        return data;
    }

    private JsonElement active(ApiServer.Call call) {
        String cid = UUID.randomUUID().toString().replace("-", "");
        String secret = UUID.randomUUID().toString().replace("-", "");
        server.secrets.put(cid, secret);
        JsonObject active = new JsonObject();
        active.addProperty("cid", cid);
        active.addProperty("secret", secret);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", 0);
        envelope.addProperty("msg", "成功");
        envelope.add("active", active);
        return envelope;
    }
}
