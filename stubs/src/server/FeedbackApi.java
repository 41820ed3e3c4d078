package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Feedback of the replacement server: the feedback types and the submissions. The sender of a
 * submission is the logged-in account's mobile, else the mobile given with it; a submission is a
 * repeat (60001) when the same sender has already sent the same content.
 */
public final class FeedbackApi {

    static final int REPEAT = 60001;

    private final ApiServer server;
    /** sender + "\n" + content of every submission taken */
    private final Set<String> received = new HashSet<>();
    private final Map<String, JsonObject> lastBySender = new HashMap<>();

    FeedbackApi(ApiServer server) {
        this.server = server;
        server.route("/app/suggest/v1.0.0/typeList", this::types);
        server.route("/app/suggest/v1.0.0/submit", this::submit);
    }

    /** The last submission taken from this mobile (its body as sent), as the staff would read it; or null. */
    public synchronized JsonObject lastFrom(String mobile) {
        return lastBySender.get(mobile);
    }

    private JsonElement types(ApiServer.Call call) {
        return server.seed.getAsJsonArray("feedbackTypes");
    }

    private synchronized JsonElement submit(ApiServer.Call call) throws ApiServer.Failure {
        JsonObject body = call.body();
        String content = body.has("content") ? body.get("content").getAsString().trim() : "";
        if (content.isEmpty()) {
            throw new ApiServer.Failure(ApiServer.FAILED, "请填写反馈内容");
        }
        AccountApi.Account account = server.accounts.bySession(call.header("UID"), call.header("SID"));
        String sender = account != null ? account.mobile
                : body.has("mobile") ? body.get("mobile").getAsString() : null;
        if (sender == null) {
            throw new ApiServer.Failure(ApiServer.FAILED, "请填写手机号");
        }
        if (!received.add(sender + "\n" + content)) {
            throw new ApiServer.Failure(REPEAT, "您已提交过相同的反馈，请勿重复提交");
        }
        lastBySender.put(sender, body);
        return null;
    }
}
