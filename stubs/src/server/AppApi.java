package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * App-level paths of the replacement server: activation (a cid and secret per installation), the
 * ads of each type, and the newest version, offered to an app whose VID is older.
 */
final class AppApi {

    private final ApiServer server;

    AppApi(ApiServer server) {
        this.server = server;
        server.route("/app/v1.0.0/active", this::active);
        server.route("/adv/v1.0.0/get", this::ads);
        server.route("/app/v1.0.0/version", this::version);
    }

    private JsonElement ads(ApiServer.Call call) {
        JsonArray ads = new JsonArray();
        for (JsonElement ad : server.seed.getAsJsonArray("ads")) {
            if (ad.getAsJsonObject().get("type").getAsString().equals(call.param("type"))) {
                ads.add(ad);
            }
        }
        return ads;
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
