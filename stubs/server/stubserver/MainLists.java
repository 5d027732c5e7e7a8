package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * What the stand-in holds for the main screen: the public groups, the app version it announces,
 * the comments users left, and the online list, which is the users connected to its socket. A test
 * sets the groups and the version through {@link #of(StandInServer)}.
 */
public final class MainLists {
    private static final Map<StandInServer, MainLists> BY_SERVER = new WeakHashMap<>();

    private final Accounts accounts;
    private final List<JsonObject> groups = new ArrayList<>();
    private final List<String> comments = new ArrayList<>();
    private JsonObject appVersion = new JsonObject();
    /** The chat requests sent with user/postRequests, as {senderUid, receiverUid}. */
    private final List<String[]> requests = new ArrayList<>();
    /** The socket side, which hands a request to its receiver; set when the server starts. */
    ChatRelay relay;

    private MainLists(Accounts accounts) {
        this.accounts = accounts;
    }

    static MainLists of(StandInServer server, Accounts accounts) {
        synchronized (BY_SERVER) {
            return BY_SERVER.computeIfAbsent(server, key -> new MainLists(accounts));
        }
    }

    /** The main lists of a started server, for a test's own calls. */
    public static MainLists of(StandInServer server) {
        synchronized (BY_SERVER) {
            MainLists lists = BY_SERVER.get(server);
            if (lists == null) throw new IllegalStateException("The stand-in server is not started");
            return lists;
        }
    }

    /** The chat themes of user/themes (Theme), in the order they were added. */
    private final List<JsonObject> themes = new ArrayList<>();

    /** A chat theme as user/themes lists it (a Theme in JSON). */
    public synchronized void addTheme(JsonObject theme) {
        themes.add(theme.deepCopy());
    }

    synchronized JsonArray themes() {
        JsonArray list = new JsonArray();
        for (JsonObject theme : themes) list.add(theme.deepCopy());
        return list;
    }

    /** The Lottie sticker categories of user/stickers (LottieStickerCategory), with their files. */
    private final List<JsonObject> stickers = new ArrayList<>();
    private final Map<String, String> stickerFiles = new java.util.HashMap<>();

    /** A sticker category whose stickers are these Lottie animations (JSON) by name; returns its id. */
    public synchronized long addStickers(String name, Map<String, String> animations) {
        JsonObject category = new JsonObject();
        category.addProperty("id", stickers.size() + 1L);
        category.addProperty("name", name);
        category.addProperty("icon", "");
        JsonArray paths = new JsonArray();
        for (Map.Entry<String, String> animation : animations.entrySet()) {
            paths.add("stickers?file=" + animation.getKey());
            stickerFiles.put(animation.getKey(), animation.getValue());
        }
        category.add("stickers", paths);
        stickers.add(category);
        return stickers.size();
    }

    synchronized JsonArray stickers() {
        JsonArray list = new JsonArray();
        for (JsonObject category : stickers) list.add(category.deepCopy());
        return list;
    }

    /** The Lottie animation of a sticker, or null. */
    synchronized String sticker(String file) {
        return file == null ? null : stickerFiles.get(file);
    }

    /** A public group, as user/groups lists it; returns its uid. */
    public synchronized String addGroup(String uid, String name, long size) {
        JsonObject group = new JsonObject();
        group.addProperty("uid", uid);
        group.addProperty("name", name);
        group.addProperty("bio", "");
        group.addProperty("gender", 3);
        group.add("avatars", new JsonArray());
        group.addProperty("size", size);
        group.addProperty("itemType", 2);
        groups.add(group);
        return uid;
    }

    /** The version user/appVersion announces (an AppVersion in JSON); none announced by default. */
    public synchronized void setAppVersion(JsonObject version) {
        appVersion = version.deepCopy();
    }

    /** The comments left with user/negativeComment, oldest first. */
    public synchronized List<String> comments() {
        return new ArrayList<>(comments);
    }

    /** The chat requests sent, as {senderUid, receiverUid}, oldest first. */
    public synchronized List<String[]> requests() {
        return new ArrayList<>(requests);
    }

    /** Records a chat request from the asker to each known uid but its own, hands it to the receiver and answers with their profiles. */
    JsonArray postRequests(Accounts.Account self, List<String> uids) {
        for (String uid : uids) {
            Accounts.Account receiver = accounts.byUid(uid);
            if (receiver == null || receiver == self) continue;
            synchronized (this) {
                requests.add(new String[]{self.uid, receiver.uid});
            }
            if (relay != null) relay.sendRequest(self, receiver);
        }
        return users(uids);
    }

    synchronized JsonArray groups() {
        JsonArray array = new JsonArray();
        for (JsonObject group : groups) array.add(group.deepCopy());
        return array;
    }

    synchronized JsonObject appVersion() {
        return appVersion.deepCopy();
    }

    synchronized JsonObject comment(String comment) {
        comments.add(comment);
        return new JsonObject();
    }

    /** The users connected now but the asker, whose names hold the search (any case). */
    JsonArray onlineList(Accounts.Account self, String search) {
        String needle = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        JsonArray array = new JsonArray();
        synchronized (accounts) {
            for (Accounts.Account account : accounts.all()) {
                if (account == self || account.onlineTime != 0 || account.fired) continue;
                if (!needle.isEmpty() && !account.name.toLowerCase(Locale.ROOT).contains(needle)) continue;
                array.add(accounts.userJson(account));
            }
        }
        return array;
    }

    /** The public profiles of the uids (unknown ones left out), as a list of users. */
    JsonArray users(List<String> uids) {
        JsonArray array = new JsonArray();
        synchronized (accounts) {
            for (String uid : uids) {
                Accounts.Account account = accounts.byUid(uid);
                if (account != null) array.add(accounts.userJson(account));
            }
        }
        return array;
    }

    /** Sets one of the owner's locks (pvLock, pvPhotoLock, pvRequestLock) and answers with the owner. */
    JsonObject setLock(Accounts.Account self, String field, String value) {
        synchronized (accounts) {
            self.extra.addProperty(field, Accounts.parse(value, 0));
            return accounts.ownerJson(self);
        }
    }
}
