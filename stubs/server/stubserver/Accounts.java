package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's accounts, in memory: users by phone, one-time codes, register, access and
 * refresh tokens, and the names users hold. Every method is synchronized on this object.
 */
final class Accounts {
    static final int GENDER_MALE = 1;
    static final int GENDER_FEMALE = 2;

    /** Names offered as suggestions besides the ones users hold, with their gender. */
    private static final String[][] SEED_NAMES = {
            {"Ali", "1"}, {"Amir", "1"}, {"Arash", "1"}, {"Dariush", "1"}, {"Kian", "1"}, {"Reza", "1"},
            {"Sina", "1"}, {"Arezoo", "2"}, {"Azadeh", "2"}, {"Mina", "2"}, {"Nazanin", "2"}, {"Sara", "2"},
            {"Shirin", "2"}, {"Yasaman", "2"}
    };

    static final class Account {
        final String uid;
        final String id;
        final String phone;
        String name = "";
        String baseName = "";
        String bio = "";
        int gender = GENDER_MALE;
        int age = 0;
        int cityId = 0;
        String cityName = "";
        int stateId = 0;
        String stateName = "";
        int rank = 1;
        int credit = 0;
        /** 0 while connected (online), otherwise the time last seen. */
        long onlineTime;
        boolean fired;
        /** The device's push token, as the app registers it; null before. */
        String pushToken;
        final List<String> avatars = new ArrayList<>();
        /** Further OwnerUser properties a test set; they override the defaults written here. */
        final JsonObject extra = new JsonObject();

        Account(String uid, String id, String phone, long now) {
            this.uid = uid;
            this.id = id;
            this.phone = phone;
            this.onlineTime = now;
        }
    }

    private static final class Code {
        final String value;
        final long issuedAt;

        Code(String value, long issuedAt) {
            this.value = value;
            this.issuedAt = issuedAt;
        }
    }

    private static final class Token {
        final String uid;
        long expiresAt;

        Token(String uid, long expiresAt) {
            this.uid = uid;
            this.expiresAt = expiresAt;
        }
    }

    /** The result of checking an access token. */
    enum TokenState { VALID, EXPIRED, UNKNOWN }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byPhone = new LinkedHashMap<>();
    private final Map<String, Account> byUid = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Token> registerTokens = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private final Map<String, Integer> seedNames = new LinkedHashMap<>();

    int resendSeconds = 60;
    int codeSeconds = 300;
    long accessTokenMillis = 60 * 60 * 1000L;

    Accounts() {
        for (String[] name : SEED_NAMES) seedNames.put(name[0], Integer.parseInt(name[1]));
    }

    // region one-time codes

    /**
     * A new code unless the last one for this phone is younger than the resend wait; the result
     * holds remainingTime (seconds until another code may be asked for) and isNewOtp.
     */
    synchronized JsonObject login(String phone, long now) {
        Code code = codes.get(phone);
        long waitMillis = resendSeconds * 1000L;
        boolean isNew = code == null || now - code.issuedAt >= waitMillis;
        if (isNew) {
            code = new Code(String.format(Locale.ROOT, "%05d", random.nextInt(100_000)), now);
            codes.put(phone, code);
            lastCodes.put(phone, code.value);
            // The sign-in stand-in: the code goes to the server's output instead of an SMS.
            System.out.println("one-time code for " + phone + ": " + code.value);
        }
        long remaining = Math.max(0, (code.issuedAt + waitMillis - now + 999) / 1000);
        JsonObject result = new JsonObject();
        result.addProperty("remainingTime", remaining);
        result.addProperty("isNewOtp", isNew);
        return result;
    }

    synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /**
     * Null when the code is wrong or too old. A known user gets user, accessToken and
     * refreshToken; a new one only registerToken.
     */
    synchronized JsonObject auth(String phone, String code, long now) {
        Code held = codes.get(phone);
        if (held == null || code == null || !held.value.equals(code.trim())
                || now - held.issuedAt > codeSeconds * 1000L) {
            return null;
        }
        codes.remove(phone);
        JsonObject result = new JsonObject();
        Account account = byPhone.get(phone);
        if (account == null) {
            String token = newToken();
            registerTokens.put(token, new Token(phone, now + codeSeconds * 1000L * 6));
            result.addProperty("registerToken", token);
        } else {
            result.add("user", ownerJson(account));
            addTokens(result, account, now);
        }
        return result;
    }

    // endregion

    // region tokens

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) text.append(String.format(Locale.ROOT, "%02x", b));
        return text.toString();
    }

    private void addTokens(JsonObject result, Account account, long now) {
        String access = newToken();
        String refresh = newToken();
        accessTokens.put(access, new Token(account.uid, now + accessTokenMillis));
        refreshTokens.put(refresh, new Token(account.uid, Long.MAX_VALUE));
        result.addProperty("accessToken", access);
        result.addProperty("refreshToken", refresh);
    }

    synchronized TokenState checkAccess(String token, long now) {
        Token held = token == null ? null : accessTokens.get(token);
        if (held == null) return TokenState.UNKNOWN;
        return now < held.expiresAt ? TokenState.VALID : TokenState.EXPIRED;
    }

    synchronized Account accountForAccess(String token, long now) {
        Token held = token == null ? null : accessTokens.get(token);
        return held == null || now >= held.expiresAt ? null : byUid.get(held.uid);
    }

    /**
     * A new access token for a valid refresh token (null otherwise). The refresh token stays
     * valid, so requests that refresh at the same time all succeed.
     */
    synchronized JsonObject refresh(String refreshToken, long now) {
        Token held = refreshToken == null ? null : refreshTokens.get(refreshToken);
        if (held == null) return null;
        Account account = byUid.get(held.uid);
        if (account == null) return null;
        String access = newToken();
        accessTokens.put(access, new Token(account.uid, now + accessTokenMillis));
        JsonObject result = new JsonObject();
        result.addProperty("accessToken", access);
        result.addProperty("refreshToken", refreshToken);
        return result;
    }

    synchronized void expireAccessTokens() {
        for (Token token : accessTokens.values()) token.expiresAt = Long.MIN_VALUE;
    }

    /** The phone a register token was given for, or null. */
    /** Ends the session of this access token: it is no longer taken. */
    synchronized void logout(String accessToken) {
        accessTokens.remove(accessToken);
    }

    synchronized String phoneForRegisterToken(String token, long now) {
        Token held = token == null ? null : registerTokens.get(token);
        return held == null || now >= held.expiresAt ? null : held.uid;
    }

    // endregion

    // region users

    synchronized Account add(String phone, String name, int gender, long now) {
        String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String id = newToken().substring(0, 24);
        Account account = new Account(uid, id, phone, now);
        account.name = name;
        account.baseName = name;
        account.gender = gender;
        byPhone.put(phone, account);
        byUid.put(uid, account);
        return account;
    }

    /**
     * Creates the account of a register token's phone from a RegisterReqBody, and answers with
     * user, accessToken and refreshToken. Throws {@link Refusal} when it can't.
     */
    synchronized JsonObject register(String phone, JsonObject body, long now) {
        if (byPhone.containsKey(phone)) throw new Refusal(409, "This phone number already has an account");
        String name = text(body, "name").trim();
        checkName(name, null);
        Account account = add(phone, name, number(body, "gender", GENDER_MALE), now);
        account.age = number(body, "age", 0);
        account.cityId = number(body, "cityId", 0);
        account.cityName = text(body, "cityName");
        account.stateId = number(body, "stateId", 0);
        account.stateName = text(body, "stateName");
        registerTokens.values().removeIf(token -> token.uid.equals(phone));
        JsonObject result = new JsonObject();
        result.add("user", ownerJson(account));
        addTokens(result, account, now);
        return result;
    }

    /** The profile fields of changeNameV2; the name must be free. */
    synchronized JsonObject changeName(Account account, Map<String, String> params) {
        String name = params.getOrDefault("name", "").trim();
        checkName(name, account);
        account.name = name;
        String baseName = params.getOrDefault("baseName", "").trim();
        account.baseName = baseName.isEmpty() ? name : baseName;
        account.gender = parse(params.get("gender"), account.gender);
        account.age = parse(params.get("age"), account.age);
        account.cityId = parse(params.get("cityId"), account.cityId);
        account.cityName = params.getOrDefault("cityName", account.cityName);
        account.stateId = parse(params.get("stateId"), account.stateId);
        account.stateName = params.getOrDefault("stateName", account.stateName);
        account.bio = params.getOrDefault("bio", account.bio);
        return ownerJson(account);
    }

    /**
     * The profile fields of editProfileV2: name, age and city, and gender and bio only where the
     * account may change them (its editGender and editBio). The name must be free.
     */
    synchronized JsonObject editProfile(Account account, Map<String, String> params) {
        String name = params.getOrDefault("name", "").trim();
        checkName(name, account);
        account.name = name;
        String baseName = params.getOrDefault("baseName", "").trim();
        if (!baseName.isEmpty()) account.baseName = baseName;
        account.age = parse(params.get("age"), account.age);
        account.cityId = parse(params.get("cityId"), account.cityId);
        account.cityName = params.getOrDefault("cityName", account.cityName);
        account.stateId = parse(params.get("stateId"), account.stateId);
        account.stateName = params.getOrDefault("stateName", account.stateName);
        if (allowed(account, "editGender")) account.gender = parse(params.get("gender"), account.gender);
        if (allowed(account, "editBio")) account.bio = params.getOrDefault("bio", account.bio);
        return ownerJson(account);
    }

    /**
     * The name, bio and gender (where the account may change it, its editGender) of changeName;
     * answers with the public profile (a User).
     */
    synchronized JsonObject changeNameAndBio(Account account, Map<String, String> params) {
        String name = params.getOrDefault("name", "").trim();
        checkName(name, account);
        account.name = name;
        account.baseName = name;
        account.bio = params.getOrDefault("bio", account.bio).trim();
        // The screen sends a gender always, but shows its choice only where the account may change it.
        if (allowed(account, "editGender")) account.gender = parse(params.get("gender"), account.gender);
        return userJson(account);
    }

    private static boolean allowed(Account account, String flag) {
        return account.extra.has(flag) && account.extra.get(flag).getAsBoolean();
    }

    private void checkName(String name, Account self) {
        if (name.isEmpty()) throw new Refusal(422, "A name is needed");
        Account holder = holderOf(name);
        if (holder != null && holder != self) {
            JsonObject body = new JsonObject();
            body.addProperty("message", "The name " + name + " is taken");
            JsonArray suggestions = new JsonArray();
            for (JsonObject free : freeVariants(name, holder.gender, 5)) suggestions.add(free);
            body.add("suggestions", suggestions);
            throw new Refusal(409, body);
        }
    }

    private Account holderOf(String name) {
        for (Account account : byUid.values()) {
            if (account.name.equalsIgnoreCase(name)) return account;
        }
        return null;
    }

    private List<JsonObject> freeVariants(String name, int gender, int count) {
        List<JsonObject> result = new ArrayList<>();
        for (int n = 1; result.size() < count && n < 1000; n++) {
            String variant = name + " " + n;
            if (holderOf(variant) == null) result.add(nameJson(variant, gender));
        }
        return result;
    }

    /**
     * Name suggestions for typed text: the held names (the seed list and the names users chose)
     * that start with it and nobody else uses; the text itself comes first while it is free, and
     * numbered variants fill the list when few match.
     */
    synchronized JsonArray searchNames(String text, Account self) {
        String typed = text == null ? "" : text.trim();
        JsonArray result = new JsonArray();
        if (typed.isEmpty()) return result;
        String prefix = typed.toLowerCase(Locale.ROOT);
        Map<String, Integer> held = new LinkedHashMap<>(seedNames);
        for (Account account : byUid.values()) held.putIfAbsent(account.baseName, account.gender);
        int typedGender = self != null ? self.gender : GENDER_MALE;
        Account typedHolder = holderOf(typed);
        if (typedHolder == null || typedHolder == self) result.add(nameJson(typed, typedGender));
        for (Map.Entry<String, Integer> entry : held.entrySet()) {
            String name = entry.getKey();
            if (name.isEmpty() || name.equalsIgnoreCase(typed)) continue;
            if (!name.toLowerCase(Locale.ROOT).startsWith(prefix)) continue;
            Account holder = holderOf(name);
            if (holder == null || holder == self) result.add(nameJson(name, entry.getValue()));
        }
        if (result.size() < 5) {
            for (JsonObject free : freeVariants(typed, typedGender, 5 - result.size())) result.add(free);
        }
        return result;
    }

    synchronized void holdName(String name, int gender) {
        seedNames.put(name, gender);
    }

    synchronized Account byPhone(String phone) {
        return byPhone.get(phone);
    }

    synchronized Account byUid(String uid) {
        return uid == null ? null : byUid.get(uid);
    }

    synchronized List<Account> all() {
        return new ArrayList<>(byUid.values());
    }

    synchronized void setOnline(Account account, boolean online, long now) {
        account.onlineTime = online ? 0 : now;
    }

    // endregion

    // region JSON in the app's entity shapes

    /** An OwnerUser. */
    synchronized JsonObject ownerJson(Account account) {
        JsonObject json = userJson(account);
        json.addProperty("baseName", account.baseName);
        json.addProperty("age", account.age);
        json.addProperty("cityId", account.cityId);
        json.addProperty("cityName", account.cityName);
        json.addProperty("stateId", account.stateId);
        json.addProperty("stateName", account.stateName);
        json.addProperty("phone", account.phone);
        json.addProperty("credit", account.credit);
        json.addProperty("views", 0);
        json.addProperty("likes", 0);
        json.addProperty("rankValue", 0);
        for (Map.Entry<String, JsonElement> entry : account.extra.entrySet()) {
            json.add(entry.getKey(), entry.getValue().deepCopy());
        }
        return json;
    }

    /** A User: the public profile. */
    synchronized JsonObject userJson(Account account) {
        JsonObject json = new JsonObject();
        json.addProperty("uid", account.uid);
        json.addProperty("rank", account.rank);
        json.addProperty("name", account.name);
        json.addProperty("bio", account.bio);
        json.addProperty("gender", account.gender);
        JsonArray avatars = new JsonArray();
        for (String avatar : account.avatars) avatars.add(avatar);
        json.add("avatars", avatars);
        json.addProperty("onlineTime", account.onlineTime);
        json.addProperty("_id", account.id);
        json.addProperty("pvLock", account.extra.has("pvLock") ? account.extra.get("pvLock").getAsInt() : 0);
        json.addProperty("rankName", "");
        json.addProperty("rankColor", 0);
        json.addProperty("crownRatio", 4f);
        return json;
    }

    /** A Contact of a private chat with this user. */
    synchronized JsonObject contactJson(Account account) {
        JsonObject json = userJson(account);
        json.addProperty("itemType", 1);
        return json;
    }

    private static JsonObject nameJson(String text, int gender) {
        JsonObject json = new JsonObject();
        json.addProperty("text", text);
        json.addProperty("gender", gender);
        return json;
    }

    // endregion

    static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static int number(JsonObject body, String key, int fallback) {
        JsonElement value = body.get(key);
        try {
            return value == null || value.isJsonNull() ? fallback : value.getAsInt();
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static int parse(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A request the server turns down, with its HTTP status and a JSON body with "message". */
    static final class Refusal extends RuntimeException {
        final int status;
        final JsonObject body;

        Refusal(int status, String message) {
            this(status, messageJson(message));
        }

        Refusal(int status, JsonObject body) {
            super(body.has("message") ? body.get("message").getAsString() : null);
            this.status = status;
            this.body = body;
        }

        static JsonObject messageJson(String message) {
            JsonObject body = new JsonObject();
            body.addProperty("message", message);
            return body;
        }
    }

    static final Gson GSON = new Gson();
}
