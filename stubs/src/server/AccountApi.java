package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Accounts of the replacement server: SMS codes that it issues and checks, registration, login with
 * the MD5 password the app sends, sessions, and the student's profile.
 */
public final class AccountApi {

    static final String CODE_REGISTER = "1";
    static final String CODE_FIND_PASSWORD = "2";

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
        server.route("/student/info/v1.0.0/detail", this::detail);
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
        String code = codes.get(mobile + "#" + CODE_REGISTER);
        return code != null ? code : codes.get(mobile + "#" + CODE_FIND_PASSWORD);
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
        String type = body.get("type").getAsString();
        if (CODE_REGISTER.equals(type) && byMobile.containsKey(mobile)) {
            throw new ApiServer.Failure(ApiServer.FAILED, "该手机号已注册");
        }
        if (CODE_FIND_PASSWORD.equals(type) && !byMobile.containsKey(mobile)) {
            throw new ApiServer.Failure(ApiServer.FAILED, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "#" + type, code);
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

    private synchronized JsonElement detail(ApiServer.Call call) throws ApiServer.Failure {
        return call.account().profile;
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
