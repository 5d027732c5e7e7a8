package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Profiles on the stand-in server: likes and views counted per user, the last viewers of each
 * profile, avatars kept as files under a folder of their own, and the public groups. Every
 * method is synchronized on the accounts, like Accounts' own.
 */
final class Profiles {
    /** Avatars a user keeps at most; the oldest goes when another is added. */
    static final int MAX_AVATARS = 10;
    /** Last viewers a profile shows. */
    static final int MAX_VIEWERS = 20;

    private final Accounts accounts;
    /** The uids of the users who like a user, by that user's uid, in the order they liked. */
    private final Map<String, LinkedHashMap<String, Long>> likers = new HashMap<>();
    /** The uids of a user's last viewers, the latest last, by that user's uid. */
    private final Map<String, LinkedHashMap<String, Long>> viewers = new HashMap<>();
    private final Map<String, Long> views = new HashMap<>();
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    /** The accounts these paths have met, by _id: the callers and the users they asked for. */
    private final Map<String, Accounts.Account> known = new LinkedHashMap<>();
    private File avatarFolder;

    Profiles(Accounts accounts) {
        this.accounts = accounts;
        addGroup("g-general", "General", "Everyone's room");
        addGroup("g-music", "Music", "Songs and singers");
    }

    /**
     * A Profile: the user as an OwnerUser with its likes and views, and its last viewers. Another
     * user's profile counts a view by self; the owner's own (isOwner) does not.
     */
    JsonObject profile(Accounts.Account self, boolean isOwner, String uid, long now) {
        synchronized (accounts) {
            Accounts.Account user = isOwner || uid == null || uid.isEmpty() ? self : accounts.byUid(uid);
            if (user == null) throw new Accounts.Refusal(404, "No user with uid " + uid);
            meet(self);
            meet(user);
            if (user != self) {
                views.merge(user.uid, 1L, Long::sum);
                LinkedHashMap<String, Long> seen = viewers.computeIfAbsent(user.uid, k -> new LinkedHashMap<>());
                seen.remove(self.uid);
                seen.put(self.uid, now);
                while (seen.size() > MAX_VIEWERS) seen.remove(seen.keySet().iterator().next());
            }
            JsonObject json = accounts.ownerJson(user);
            json.addProperty("views", views.getOrDefault(user.uid, 0L));
            json.addProperty("likes", likeCount(user));
            JsonArray last = new JsonArray();
            List<String> seen = new ArrayList<>(viewers.getOrDefault(user.uid, new LinkedHashMap<>()).keySet());
            for (int i = seen.size() - 1; i >= 0; i--) {
                Accounts.Account viewer = accounts.byUid(seen.get(i));
                if (viewer != null) last.add(accounts.userJson(viewer));
            }
            JsonObject profile = new JsonObject();
            profile.add("user", json);
            profile.add("lastViewers", last);
            return profile;
        }
    }

    /** Likes the user with this _id, or takes the like back; answers the user's new like count. */
    long like(Accounts.Account self, String id) {
        synchronized (accounts) {
            meet(self);
            Accounts.Account user = byId(id);
            if (user == null) throw new Accounts.Refusal(404, "No user with _id " + id);
            if (user == self) throw new Accounts.Refusal(422, "A user can't like their own profile");
            LinkedHashMap<String, Long> liked = likers.computeIfAbsent(user.uid, k -> new LinkedHashMap<>());
            if (liked.remove(self.uid) == null) liked.put(self.uid, System.currentTimeMillis());
            return liked.size();
        }
    }

    /** A PagingResult of the users who like the user with this _id, the latest first. */
    JsonObject likers(String id, int page, int pageSize) {
        synchronized (accounts) {
            Accounts.Account user = byId(id);
            if (user == null) throw new Accounts.Refusal(404, "No user with _id " + id);
            List<String> uids = new ArrayList<>(likers.getOrDefault(user.uid, new LinkedHashMap<>()).keySet());
            int size = pageSize > 0 ? pageSize : 20;
            int from = Math.max(page, 0) * size;
            JsonArray list = new JsonArray();
            for (int i = uids.size() - 1 - from; i >= 0 && list.size() < size; i--) {
                Accounts.Account liker = accounts.byUid(uids.get(i));
                if (liker != null) list.add(accounts.userJson(liker));
            }
            JsonObject result = new JsonObject();
            result.add("list", list);
            result.addProperty("hasNext", uids.size() > from + size);
            return result;
        }
    }

    /** Keeps the picture as a file and puts it first in the user's avatars; answers UriResBody. */
    JsonObject addAvatar(Accounts.Account self, byte[] picture) throws IOException {
        if (picture == null || picture.length == 0) throw new Accounts.Refusal(422, "The file part is missing");
        synchronized (accounts) {
            String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
            Files.write(new File(folder(), name).toPath(), picture);
            self.avatars.add(0, "avatars?file=" + name);
            while (self.avatars.size() > MAX_AVATARS) removeFile(self.avatars.remove(self.avatars.size() - 1));
            JsonObject result = new JsonObject();
            result.addProperty("uri", self.avatars.get(0));
            return result;
        }
    }

    /** Keeps a file sent in a chat; answers UriResBody with the path it is served under. */
    JsonObject addMessageFile(byte[] bytes) throws IOException {
        if (bytes == null || bytes.length == 0) throw new Accounts.Refusal(422, "The file part is missing");
        String name = UUID.randomUUID().toString().replace("-", "");
        synchronized (accounts) {
            Files.write(new File(folder(), name).toPath(), bytes);
        }
        JsonObject result = new JsonObject();
        result.addProperty("uri", "messageFiles?file=" + name);
        return result;
    }

    /** The bytes of a file sent in a chat, or null. */
    byte[] messageFile(String file) throws IOException {
        if (file == null || !file.matches("[0-9a-f]{32}")) return null;
        File kept;
        synchronized (accounts) {
            kept = new File(folder(), file);
        }
        return kept.isFile() ? Files.readAllBytes(kept.toPath()) : null;
    }

    /** Removes the avatar at the index, and its file. */
    JsonObject deleteAvatar(Accounts.Account self, int index) {
        synchronized (accounts) {
            if (index < 0 || index >= self.avatars.size()) throw new Accounts.Refusal(422, "No avatar at " + index);
            removeFile(self.avatars.remove(index));
            return new JsonObject();
        }
    }

    /**
     * Removes the photo at mediaPath: one of the user's avatars, or a file sent in a chat (the
     * stand-in does not keep who sent it).
     */
    void removePhoto(Accounts.Account user, String mediaPath) throws IOException {
        synchronized (accounts) {
            String file = mediaPath.substring(mediaPath.indexOf('=') + 1);
            if (user.avatars.remove(mediaPath)) {
                removeFile(mediaPath);
            } else if (!mediaPath.startsWith("messageFiles?file=") || !file.matches("[0-9a-f]{32}")
                    || !new File(folder(), file).delete()) {
                throw new Accounts.Refusal(404, "No such photo");
            }
        }
    }

    /** The bytes of a kept avatar, or null. */
    byte[] avatar(String file) throws IOException {
        if (file == null || !file.matches("[0-9a-f]{32}\\.jpg")) return null;
        File kept;
        synchronized (accounts) {
            kept = new File(folder(), file);
        }
        return kept.isFile() ? Files.readAllBytes(kept.toPath()) : null;
    }

    /** A GroupProfile: the group, with its member count, and its members (as user/groupMembers lists them). */
    JsonObject groupProfile(Accounts.Account self, String uid, JsonArray members) {
        synchronized (accounts) {
            meet(self);
            JsonObject group = groups.get(uid);
            if (group == null) throw new Accounts.Refusal(404, "No group with uid " + uid);
            JsonObject json = group.deepCopy();
            json.addProperty("size", members.size());
            JsonObject profile = new JsonObject();
            profile.add("group", json);
            profile.add("members", members);
            return profile;
        }
    }

    private void addGroup(String uid, String name, String bio) {
        JsonObject group = new JsonObject();
        group.addProperty("uid", uid);
        group.addProperty("name", name);
        group.addProperty("bio", bio);
        group.addProperty("gender", 3);
        group.add("avatars", new JsonArray());
        group.addProperty("size", 0);
        group.addProperty("itemType", 2);
        groups.put(uid, group);
    }

    private long likeCount(Accounts.Account user) {
        LinkedHashMap<String, Long> liked = likers.get(user.uid);
        return liked == null ? 0 : liked.size();
    }

    private void meet(Accounts.Account account) {
        known.put(account.id, account);
    }

    private Accounts.Account byId(String id) {
        return id == null ? null : known.get(id);
    }

    private File folder() throws IOException {
        if (avatarFolder == null) {
            avatarFolder = Files.createTempDirectory("stand-in-avatars").toFile();
            avatarFolder.deleteOnExit();
        }
        return avatarFolder;
    }

    private void removeFile(String avatar) {
        String prefix = "avatars?file=";
        if (avatarFolder == null || !avatar.startsWith(prefix)) return;
        File kept = new File(avatarFolder, avatar.substring(prefix.length()).toLowerCase(Locale.ROOT));
        if (!kept.delete()) kept.deleteOnExit();
    }
}
