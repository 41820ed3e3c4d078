package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Accounts of the replacement server: SMS codes that it issues and checks, registration, login with
 * the MD5 password the app sends, sessions, logout, forgotten and changed passwords, the student's
 * profile, avatar upload and the city list of the region picker.
 */
public final class AccountApi {

    static final String CODE_REGISTER = "1";
    static final String CODE_FIND_PASSWORD = "2";
    /** The change-password page of a logged-in student asks for its code with no type. */
    static final String CODE_CHANGE_PASSWORD = "";
    /** Uploaded images are named under this host (as the seed's other images are). */
    static final String IMAGE_HOST = "http://img.example/upload/";

    static final class Account {
        final String uid;
        final String mobile;
        String password;
        final JsonObject profile = new JsonObject();
        String pushId;

        Account(String uid, String mobile, String password) {
            this.uid = uid;
            this.mobile = mobile;
            this.password = password;
        }
    }

    private final Map<String, Account> byMobile = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> latestCodes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final JsonElement cities;
    private final Random random = new Random();
    private int nextUid = 10001;

    AccountApi(ApiServer server) {
        if (server.seed.has("accounts")) {
            for (JsonElement element : server.seed.getAsJsonArray("accounts")) {
                JsonObject seed = element.getAsJsonObject();
                Account account = add(seed.get("mobile").getAsString(), seed.get("password").getAsString());
                for (Map.Entry<String, JsonElement> field : seed.getAsJsonObject("profile").entrySet()) {
                    account.profile.add(field.getKey(), field.getValue());
                }
            }
        }
        server.route("/common/captcha/v1.0.0/send", this::sendCode);
        server.route("/student/v1.0.0/register", this::register);
        server.route("/student/v1.0.0/login", this::login);
        server.route("/student/v1.0.0/logout", this::logout);
        server.route("/student/v1.0.0/forgetPassword", this::forgetPassword);
        server.route("/student/v1.0.0/resetPassword", this::resetPassword);
        server.route("/student/info/v1.0.0/detail", this::detail);
        server.route("/student/info/v1.0.0/update", this::update);
        server.route("/student/info/v1.0.0/updatePushid", this::updatePushId);
        server.route("/common/image/v1.0.0/upload", this::upload);
        cities = server.seed.has("cities") ? server.seed.get("cities") : new JsonArray();
        server.route("/common/city/v1.0.0/list", call -> cities);
    }

    /**
     * For tests: an account with this profile (null for none) and a new session on it, as a
     * registration would make; returns {uid, session_id}.
     */
    public synchronized String[] signUp(String mobile, String password, JsonObject profile) {
        Account account = byMobile.containsKey(mobile) ? byMobile.get(mobile) : add(mobile, password);
        if (profile != null) {
            for (Map.Entry<String, JsonElement> field : profile.entrySet()) {
                account.profile.add(field.getKey(), field.getValue());
            }
        }
        JsonObject session = session(account);
        return new String[]{account.uid, session.get("session_id").getAsString()};
    }

    /** The last SMS code sent to this phone, as the phone would show it. */
    public synchronized String lastCode(String mobile) {
        return latestCodes.get(mobile);
    }

    /** For tests: whether this session is open. */
    public synchronized boolean hasSession(String sessionId) {
        return sessions.containsKey(sessionId);
    }

    /** For tests: a text field of this phone's profile as the server keeps it (null for none). */
    public synchronized String profileField(String mobile, String field) {
        Account account = byMobile.get(mobile);
        return account == null || !account.profile.has(field) ? null : account.profile.get(field).getAsString();
    }

    /** For tests: the push device token bound to this phone's student (null for none). */
    public synchronized String pushId(String mobile) {
        Account account = byMobile.get(mobile);
        return account == null ? null : account.pushId;
    }

    /** For tests: the bytes of an uploaded image (null for none). */
    public synchronized byte[] image(String imageId) {
        return images.get(imageId);
    }

    synchronized Account bySession(String uid, String sessionId) {
        if (uid.equals(sessions.get(sessionId))) {
            for (Account account : byMobile.values()) {
                if (account.uid.equals(uid)) {
                    return account;
                }
            }
        }
        return null;
    }

    private Account add(String mobile, String password) {
        Account account = new Account(String.valueOf(nextUid++), mobile, password);
        account.profile.addProperty("mobile", mobile);
        byMobile.put(mobile, account);
        return account;
    }

    private synchronized JsonElement sendCode(ApiServer.Call call) throws ApiServer.Failure {
        JsonObject body = call.body();
        String mobile = body.get("mobile").getAsString();
        String type = text(body, "type");
        if (CODE_REGISTER.equals(type) && byMobile.containsKey(mobile)) {
            throw new ApiServer.Failure(ApiServer.FAILED, "该手机号已注册");
        }
        if (!CODE_REGISTER.equals(type) && !byMobile.containsKey(mobile)) {
            throw new ApiServer.Failure(ApiServer.FAILED, "该手机号未注册");
        }
        // The app's code check asks for 4 digits.
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile + "#" + type, code);
        latestCodes.put(mobile, code);
        System.out.println("[server] SMS to " + mobile + ": " + code);
        return null;
    }

    /** Checks and uses up the code sent to this phone for this purpose. */
    private void useCode(String mobile, String type, String code) throws ApiServer.Failure {
        if (code == null || !code.equals(codes.get(mobile + "#" + type))) {
            throw new ApiServer.Failure(ApiServer.FAILED, "验证码错误");
        }
        codes.remove(mobile + "#" + type);
    }

    private synchronized JsonElement register(ApiServer.Call call) throws ApiServer.Failure {
        JsonObject body = call.body();
        String mobile = body.get("mobile").getAsString();
        if (byMobile.containsKey(mobile)) {
            throw new ApiServer.Failure(ApiServer.FAILED, "该手机号已注册");
        }
        useCode(mobile, CODE_REGISTER, body.get("captcha").getAsString());
        return session(add(mobile, body.get("password").getAsString()));
    }

    private synchronized JsonElement login(ApiServer.Call call) throws ApiServer.Failure {
        JsonObject body = call.body();
        Account account = byMobile.get(body.get("mobile").getAsString());
        if (account == null || !account.password.equalsIgnoreCase(body.get("password").getAsString())) {
            throw new ApiServer.Failure(ApiServer.FAILED, "手机号或密码错误");
        }
        return session(account);
    }

    private synchronized JsonElement logout(ApiServer.Call call) throws ApiServer.Failure {
        call.account();
        sessions.remove(call.header("SID"));
        return null;
    }

    private synchronized JsonElement forgetPassword(ApiServer.Call call) throws ApiServer.Failure {
        JsonObject body = call.body();
        Account account = byMobile.get(text(body, "mobile"));
        if (account == null) {
            throw new ApiServer.Failure(ApiServer.FAILED, "该手机号未注册");
        }
        useCode(account.mobile, CODE_FIND_PASSWORD, text(body, "captcha"));
        account.password = text(body, "password");
        return null;
    }

    private synchronized JsonElement resetPassword(ApiServer.Call call) throws ApiServer.Failure {
        Account account = call.account();
        JsonObject body = call.body();
        useCode(account.mobile, CODE_CHANGE_PASSWORD, text(body, "captcha"));
        account.password = text(body, "password");
        return null;
    }

    private synchronized JsonElement detail(ApiServer.Call call) throws ApiServer.Failure {
        return call.account().profile;
    }

    /** Saves the profile's fields as text; an uploaded avatar's id also sets the avatar's address. */
    private synchronized JsonElement update(ApiServer.Call call) throws ApiServer.Failure {
        Account account = call.account();
        JsonObject body = call.body();
        for (String field : new String[]{"name", "province", "city", "district", "grade", "avatar_pid",
                "gender", "birthday", "school", "parent_name", "parent_mobile"}) {
            if (body.has(field)) {
                account.profile.addProperty(field, text(body, field));
            }
        }
        String avatar = text(body, "avatar_pid");
        if (images.containsKey(avatar)) {
            account.profile.addProperty("avatar", IMAGE_HOST + avatar + ".jpg");
        }
        return null;
    }

    /** Binds the device token the push service gave the student's phone; pushes go to it. */
    private synchronized JsonElement updatePushId(ApiServer.Call call) throws ApiServer.Failure {
        call.account().pushId = text(call.body(), "push_id");
        return null;
    }

    /** The multipart "file"; the answer carries image_id and image_url at the top level. */
    private synchronized JsonElement upload(ApiServer.Call call) throws ApiServer.Failure {
        call.account();
        byte[] file = call.files.get("file");
        if (file == null || file.length == 0) {
            throw new ApiServer.Failure(ApiServer.FAILED, "请选择图片");
        }
        String imageId = String.valueOf(images.size() + 1);
        images.put(imageId, file);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("msg", "成功");
        answer.addProperty("image_id", imageId);
        answer.addProperty("image_url", IMAGE_HOST + imageId + ".jpg");
        return answer;
    }

    private static String text(JsonObject body, String field) {
        JsonElement value = body.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private JsonObject session(Account account) {
        String sessionId = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        sessions.put(sessionId, account.uid);
        JsonObject data = new JsonObject();
        data.addProperty("session_id", sessionId);
        data.addProperty("uid", account.uid);
        return data;
    }
}
