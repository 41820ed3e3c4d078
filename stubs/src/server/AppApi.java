package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * App-level paths of the replacement server: activation (a cid and secret per installation).
 */
final class AppApi {

    private final ApiServer server;

    AppApi(ApiServer server) {
        this.server = server;
        server.route("/app/v1.0.0/active", this::active);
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
