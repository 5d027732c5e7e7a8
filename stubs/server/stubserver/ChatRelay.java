package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.socket.engineio.server.Emitter;
import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoSocket;
import io.socket.engineio.server.parser.Packet;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;

/**
 * The socket.io side: a client connects with the query token=&lt;accessToken&gt;; an expired token
 * is refused with connect_error {"message": 400}, an unknown one with 401, a closed account with
 * 423. Private messages are relayed between users and kept until the receiver confirms them.
 *
 * <p>Events in: pvMessage(message JSON), messageReceived(messageUid), messageRead(messageUid,
 * contactUid), typing(receiverUid), onlineTime(boolean). Events out: pvMessage(message, sender
 * Contact) to the receiver (onRequest instead while the sender is not among the receiver's
 * contacts; nothing while the receiver blocks the sender), messageSent(messageUid, receiverUid, time) to the sender,
 * messageRead(messageUid, readerUid) to the sender of a read message, messageReadReceived(
 * messageUid, contactUid) to the reader, typing(senderUid, senderName) to the receiver; creditEnd
 * (receiverUid, messageUid, rechargeTime, kind, title, description, buttonText) instead of the
 * relay to a sender without credit whose receiver locked private chats (pvLock 1).
 *
 * <p>Groups: joinGroup(groupUid) and leaveGroup(groupUid) enter and leave its room;
 * groupMessage(message) is kept and sent to the others in the room, groupMessageSent(messageUid,
 * groupUid, time) to the sender; groupMessageList(groupUid, fromUid, callId) answers with the
 * messages before fromUid (groupUid, messages JSON, expanded, collapsed, focusUid). The users in
 * a room and those who wrote in it are the group's members (user/groupMembers, user/groupProfile).
 *
 * <p>Presence and notices: onlineTime(uid, time) to the others when a user's last socket goes;
 * muted(uid, muted) to an admin's sockets after user/mutePv; systemMsg(message) when a test sends
 * a notice from the server (StandInServer.systemMessage); contactUpdate(user) to those who have a
 * user among their contacts or requests when the user changes their profile.
 */
final class ChatRelay {
    private final StandInServer server;
    private final Accounts accounts;
    private final EngineIoServer engine;
    private final Object lock = new Object();
    private final Map<String, Set<SocketIoSocket>> sockets = new HashMap<>();
    /** Messages not yet confirmed by their receiver, by receiver uid and message uid. */
    private final Map<String, LinkedHashMap<String, JsonObject>> undelivered = new HashMap<>();
    /** Read receipts for a sender who was offline: {messageUid, readerUid}. */
    private final Map<String, List<String[]>> unreportedReads = new HashMap<>();
    /** What was last relayed for a message uid, so a resent copy is not delivered twice. */
    private final Map<String, String> relayed = new HashMap<>();
    /** The sockets in each group's room (joinGroup), and each group's messages, oldest first. */
    private final Map<String, Set<SocketIoSocket>> rooms = new HashMap<>();
    private final Map<String, List<JsonObject>> groupHistory = new HashMap<>();

    ChatRelay(StandInServer server, Accounts accounts, EngineIoServer engine, SocketIoServer io) {
        this.server = server;
        this.accounts = accounts;
        this.engine = engine;
        // socket.io's own listener runs only for a connection whose token holds; any other is
        // answered with connect_error, as a socket.io middleware would.
        List<Emitter.Listener> socketIo = new ArrayList<>(engine.listeners("connection"));
        engine.off("connection");
        engine.on("connection", args -> {
            EngineIoSocket connection = (EngineIoSocket) args[0];
            int refusal = refusal(connection.getInitialQuery().get("token"));
            if (refusal == 0) {
                for (Emitter.Listener listener : socketIo) listener.call(args);
            } else {
                refuse(connection, refusal);
            }
        });
        io.namespace("/").on("connection", args -> onConnection((SocketIoSocket) args[0]));
        MainLists.of(server, accounts).relay = this;
    }

    /** A chat request (user/postRequests): onRequest(message, sender Contact) to the receiver's sockets. */
    void sendRequest(Accounts.Account sender, Accounts.Account receiver) {
        JsonObject message = new JsonObject();
        message.addProperty("uid", java.util.UUID.randomUUID().toString());
        message.addProperty("receiverUid", receiver.uid);
        message.addProperty("senderUid", sender.uid);
        message.addProperty("senderName", sender.name);
        message.addProperty("senderGender", sender.gender);
        message.addProperty("contactType", 5);
        message.addProperty("time", server.now());
        synchronized (lock) {
            for (SocketIoSocket socket : sockets.getOrDefault(receiver.uid, Set.of())) {
                socket.send("onRequest", org(message), org(accounts.contactJson(sender)));
            }
        }
    }

    /** A user changed their profile: contactUpdate(user) to the sockets of the holders' uids. */
    void sendContactUpdate(Accounts.Account user, Set<String> holders) {
        JsonObject profile = accounts.userJson(user);
        synchronized (lock) {
            for (String uid : holders) {
                for (SocketIoSocket socket : sockets.getOrDefault(uid, Set.of())) socket.send("contactUpdate", org(profile));
            }
        }
    }

    /** The user deleted its chats with these uids: their messages still kept for the user go. */
    void forget(Accounts.Account user, List<String> uids) {
        synchronized (lock) {
            Map<String, JsonObject> waiting = undelivered.get(user.uid);
            if (waiting != null) waiting.values().removeIf(message -> uids.contains(Accounts.text(message, "senderUid")));
        }
    }

    /** The report messages sent to the admins, by the uid of the message they report. */
    private final Map<String, JsonObject> reports = new HashMap<>();

    /**
     * A user reported a message (its uid, senderUid and text): each admin connected now gets
     * onReport(report), a message of type 60 in the chat with the reported user.
     */
    void sendReport(Accounts.Account reporter, JsonObject reported) {
        Accounts.Account sender = accounts.byUid(Accounts.text(reported, "senderUid"));
        if (sender == null) return;
        JsonObject report = new JsonObject();
        report.addProperty("uid", "report-" + Accounts.text(reported, "uid"));
        report.addProperty("type", 60);
        report.addProperty("text", reporter.name + " reported: " + Accounts.text(reported, "text"));
        report.addProperty("senderUid", sender.uid);
        report.addProperty("senderName", sender.name);
        report.addProperty("senderRank", sender.rank);
        report.addProperty("senderGender", sender.gender);
        report.addProperty("reporterUid", reporter.uid);
        report.addProperty("reporterRank", reporter.rank);
        report.addProperty("contactType", 1);
        report.addProperty("transfer", 2);
        report.addProperty("time", server.now());
        synchronized (lock) {
            reports.put(Accounts.text(reported, "uid"), report);
            for (Accounts.Account admin : admins()) {
                if (admin == reporter) continue;
                report.addProperty("receiverUid", admin.uid);
                for (SocketIoSocket socket : sockets.getOrDefault(admin.uid, Set.of())) socket.send("onReport", org(report));
            }
        }
    }

    /**
     * An admin acted on a reported message (reportMessageUid, the message or its report): the
     * report tells what was done, and reaches the admins and the reporter as reportAdminAction.
     */
    void sendReportAction(Accounts.Account admin, String reportMessageUid, String done) {
        synchronized (lock) {
            JsonObject report = reports.get(reportMessageUid);
            if (report == null) report = reports.get(reportMessageUid.replaceFirst("^report-", ""));
            if (report == null) return;
            report.addProperty("text", done + " by " + admin.name);
            Set<Accounts.Account> told = new LinkedHashSet<>(admins());
            Accounts.Account reporter = accounts.byUid(Accounts.text(report, "reporterUid"));
            if (reporter != null) told.add(reporter);
            for (Accounts.Account user : told) {
                report.addProperty("receiverUid", user.uid);
                for (SocketIoSocket socket : sockets.getOrDefault(user.uid, Set.of())) {
                    socket.send("reportAdminAction", org(report));
                }
            }
        }
    }

    /** The users whose rank reaches their adminRank. */
    private List<Accounts.Account> admins() {
        List<Accounts.Account> admins = new ArrayList<>();
        for (Accounts.Account account : accounts.all()) {
            int adminRank = account.extra.has("adminRank") ? account.extra.get("adminRank").getAsInt() : 1_000_000;
            if (account.rank >= adminRank) admins.add(account);
        }
        return admins;
    }

    private int refusal(String token) {
        long now = server.now();
        Accounts.TokenState state = accounts.checkAccess(token, now);
        if (state == Accounts.TokenState.EXPIRED) return 400;
        if (state == Accounts.TokenState.UNKNOWN) return 401;
        Accounts.Account account = accounts.accountForAccess(token, now);
        if (account == null) return 401;
        return account.fired || UserLists.of(server, accounts).isBanned(account.uid, now) ? 423 : 0;
    }

    /** Answers the client's CONNECT packet with a CONNECT_ERROR carrying the code. */
    private void refuse(EngineIoSocket connection, int code) {
        connection.on("data", (Emitter.Listener) args -> {
            if (!(args[0] instanceof String) || !((String) args[0]).startsWith("0")) return;
            connection.send(new Packet<>(Packet.MESSAGE, "4{\"message\":" + code + "}"));
        });
        engine.getScheduledExecutor().schedule(connection::close, 5, TimeUnit.SECONDS);
    }

    private void onConnection(SocketIoSocket socket) {
        long now = server.now();
        Accounts.Account account = accounts.accountForAccess(socket.getInitialQuery().get("token"), now);
        if (account == null) {
            socket.disconnect(true);
            return;
        }
        socket.on("pvMessage", args -> onPvMessage(account, args));
        socket.on("messageReceived", args -> onMessageReceived(account, args));
        socket.on("messageRead", args -> onMessageRead(account, socket, args));
        socket.on("typing", args -> onTyping(account, args));
        socket.on("onlineTime", args -> onOnlineTime(account, args));
        socket.on("disconnect", args -> onDisconnect(account, socket));
        socket.on("joinGroup", args -> onRoom(socket, string(args, 0), true));
        socket.on("leaveGroup", args -> onRoom(socket, string(args, 0), false));
        socket.on("groupMessage", args -> onGroupMessage(account, socket, args));
        socket.on("groupMessageList", args -> onGroupMessageList(socket, args));
        synchronized (lock) {
            sockets.computeIfAbsent(account.uid, uid -> new LinkedHashSet<>()).add(socket);
            accounts.setOnline(account, true, now);
            Map<String, JsonObject> waiting = undelivered.get(account.uid);
            if (waiting != null) {
                for (JsonObject message : waiting.values()) deliver(socket, message);
            }
            List<String[]> reads = unreportedReads.remove(account.uid);
            if (reads != null) {
                for (String[] read : reads) socket.send("messageRead", read[0], read[1]);
            }
        }
    }

    private void onDisconnect(Accounts.Account account, SocketIoSocket socket) {
        synchronized (lock) {
            for (Set<SocketIoSocket> room : rooms.values()) room.remove(socket);
            Set<SocketIoSocket> own = sockets.get(account.uid);
            if (own != null) {
                own.remove(socket);
                if (own.isEmpty()) {
                    sockets.remove(account.uid);
                    long time = server.now();
                    accounts.setOnline(account, false, time);
                    // The others hear when the user was last online.
                    for (Set<SocketIoSocket> others : sockets.values()) {
                        for (SocketIoSocket other : others) other.send("onlineTime", account.uid, time);
                    }
                }
            }
        }
    }

    private void onPvMessage(Accounts.Account sender, Object[] args) {
        JsonObject message = json(args, 0);
        if (message == null) return;
        String uid = Accounts.text(message, "uid");
        Accounts.Account receiver = accounts.byUid(Accounts.text(message, "receiverUid"));
        if (uid.isEmpty() || receiver == null) return;
        // A receiver who locked private chats (pvLock 1) takes messages only from senders with
        // credit: the sender gets creditEnd(receiverUid, messageUid, rechargeTime, kind 0, title,
        // description, buttonText) and the message goes nowhere.
        if (receiver.extra.has("pvLock") && receiver.extra.get("pvLock").getAsInt() == 1 && sender.credit <= 0) {
            synchronized (lock) {
                for (SocketIoSocket socket : sockets.getOrDefault(sender.uid, Set.of())) {
                    socket.send("creditEnd", receiver.uid, uid, 0, 0, "", "", "");
                }
            }
            return;
        }
        long time = message.has("time") ? message.get("time").getAsLong() : 0;
        if (time <= 0) message.addProperty("time", server.now());
        // The server, not the client, says who sent it.
        JsonObject profile = accounts.userJson(sender);
        message.addProperty("senderUid", sender.uid);
        message.addProperty("senderRank", sender.rank);
        message.addProperty("senderName", sender.name);
        message.addProperty("senderBio", sender.bio);
        message.addProperty("senderGender", sender.gender);
        message.add("senderAvatars", profile.get("avatars"));
        message.addProperty("senderOnlineTime", 0);
        message.addProperty("senderId", sender.id);
        message.add("senderRankName", profile.get("rankName"));
        message.add("senderRankColor", profile.get("rankColor"));
        message.add("senderCrownRatio", profile.get("crownRatio"));
        message.addProperty("transfer", 2);
        message.remove("id");
        // A message to someone who blocks the sender is not delivered; one from someone the
        // receiver has not written to is a request.
        UserLists lists = UserLists.of(server, accounts);
        // A user an admin muted does not reach anyone while the mute lasts.
        boolean blocked = lists.blocks(receiver.uid, sender.uid) || lists.isMuted(sender.uid, server.now());
        if (!blocked) {
            lists.noteWritten(sender.uid, receiver.uid);
            lists.noteRequest(receiver.uid, sender.uid);
        }
        synchronized (lock) {
            String fingerprint = Accounts.text(message, "type") + "|" + Accounts.text(message, "text") + "|"
                    + Accounts.text(message, "mediaPath") + "|" + Accounts.text(message, "edited");
            boolean resent = fingerprint.equals(relayed.get(uid));
            if (!resent && !blocked) {
                relayed.put(uid, fingerprint);
                undelivered.computeIfAbsent(receiver.uid, key -> new LinkedHashMap<>()).put(uid, message);
                for (SocketIoSocket socket : sockets.getOrDefault(receiver.uid, Set.of())) deliver(socket, message);
            }
            for (SocketIoSocket socket : sockets.getOrDefault(sender.uid, Set.of())) {
                socket.send("messageSent", uid, receiver.uid, message.get("time").getAsLong());
            }
        }
    }

    private void onRoom(SocketIoSocket socket, String groupUid, boolean join) {
        if (groupUid == null) return;
        synchronized (lock) {
            Set<SocketIoSocket> room = rooms.computeIfAbsent(groupUid, uid -> new LinkedHashSet<>());
            if (join) room.add(socket); else room.remove(socket);
        }
    }

    /** A message to a group (receiverUid): kept in its history and sent to the others in its room. */
    private void onGroupMessage(Accounts.Account sender, SocketIoSocket from, Object[] args) {
        JsonObject message = json(args, 0);
        if (message == null) return;
        String uid = Accounts.text(message, "uid");
        String groupUid = Accounts.text(message, "receiverUid");
        if (uid.isEmpty() || groupUid.isEmpty()) return;
        // A user an admin muted in groups reaches no one there while the mute lasts.
        if (UserLists.of(server, accounts).isGroupMuted(sender.uid, server.now())) {
            from.send("groupMessageSent", uid, groupUid, server.now());
            return;
        }
        message.addProperty("time", server.now());
        message.addProperty("senderUid", sender.uid);
        message.addProperty("senderRank", sender.rank);
        message.addProperty("senderName", sender.name);
        message.addProperty("senderGender", sender.gender);
        message.add("senderAvatars", accounts.userJson(sender).get("avatars"));
        message.remove("id");
        synchronized (lock) {
            groupHistory.computeIfAbsent(groupUid, key -> new ArrayList<>()).add(message);
            for (SocketIoSocket socket : rooms.getOrDefault(groupUid, Set.of())) {
                if (socket != from) socket.send("groupMessage", org(message));
            }
            from.send("groupMessageSent", uid, groupUid, message.get("time").getAsLong());
        }
    }

    /** groupMessageList(groupUid, fromUid, callId): up to 30 messages before fromUid (the newest when empty). */
    private void onGroupMessageList(SocketIoSocket socket, Object[] args) {
        String groupUid = string(args, 0);
        String fromUid = string(args, 1);
        if (groupUid == null) return;
        com.google.gson.JsonArray page = new com.google.gson.JsonArray();
        synchronized (lock) {
            List<JsonObject> history = groupHistory.getOrDefault(groupUid, List.of());
            int end = history.size();
            for (int i = 0; fromUid != null && !fromUid.isEmpty() && i < history.size(); i++) {
                if (fromUid.equals(Accounts.text(history.get(i), "uid"))) end = i;
            }
            for (JsonObject message : history.subList(Math.max(0, end - 30), end)) page.add(message);
        }
        socket.send("groupMessageList", groupUid, page.toString(), false, false, "");
    }

    private void deliver(SocketIoSocket socket, JsonObject message) {
        Accounts.Account sender = accounts.byUid(Accounts.text(message, "senderUid"));
        if (sender == null) return;
        // A message from someone the receiver has not written to comes as a request.
        boolean request = UserLists.of(server, accounts).hasRequest(Accounts.text(message, "receiverUid"), sender.uid);
        socket.send(request ? "onRequest" : "pvMessage", org(message), org(accounts.contactJson(sender)));
    }

    private void onMessageReceived(Accounts.Account receiver, Object[] args) {
        String uid = string(args, 0);
        if (uid == null) return;
        synchronized (lock) {
            Map<String, JsonObject> waiting = undelivered.get(receiver.uid);
            if (waiting != null) waiting.remove(uid);
        }
    }

    private void onMessageRead(Accounts.Account reader, SocketIoSocket socket, Object[] args) {
        String uid = string(args, 0);
        String contactUid = string(args, 1);
        if (uid == null || contactUid == null) return;
        synchronized (lock) {
            Set<SocketIoSocket> senderSockets = sockets.get(contactUid);
            if (senderSockets != null && !senderSockets.isEmpty()) {
                for (SocketIoSocket other : senderSockets) other.send("messageRead", uid, reader.uid);
            } else if (accounts.byUid(contactUid) != null) {
                unreportedReads.computeIfAbsent(contactUid, key -> new ArrayList<>()).add(new String[]{uid, reader.uid});
            }
            socket.send("messageReadReceived", uid, contactUid);
        }
    }

    private void onTyping(Accounts.Account sender, Object[] args) {
        String receiverUid = string(args, 0);
        if (receiverUid == null) {
            JsonObject json = json(args, 0);
            receiverUid = json == null ? null : Accounts.text(json, "receiverUid");
        }
        if (receiverUid == null) return;
        synchronized (lock) {
            for (SocketIoSocket socket : sockets.getOrDefault(receiverUid, Set.of())) {
                socket.send("typing", sender.uid, sender.name);
            }
        }
    }

    private void onOnlineTime(Accounts.Account account, Object[] args) {
        boolean online = args.length > 0 && Boolean.parseBoolean(String.valueOf(args[0]));
        accounts.setOnline(account, online, server.now());
    }

    /**
     * user/groupMembers and user/groupProfile: the users in the group's room (joinGroup) or who
     * wrote in it, whose names contain search.
     */
    com.google.gson.JsonArray groupMembers(String groupUid, String search) {
        String part = search == null ? "" : search.toLowerCase(java.util.Locale.ROOT);
        com.google.gson.JsonArray members = new com.google.gson.JsonArray();
        synchronized (lock) {
            Set<SocketIoSocket> room = rooms.getOrDefault(groupUid, Set.of());
            Set<String> uids = new LinkedHashSet<>();
            for (JsonObject message : groupHistory.getOrDefault(groupUid, List.of())) uids.add(Accounts.text(message, "senderUid"));
            for (Map.Entry<String, Set<SocketIoSocket>> own : sockets.entrySet()) {
                if (!java.util.Collections.disjoint(own.getValue(), room)) uids.add(own.getKey());
            }
            for (String uid : uids) {
                Accounts.Account account = accounts.byUid(uid);
                if (account == null) continue;
                if (UserLists.of(server, accounts).isHiddenInGroups(account.uid, server.now())) continue;
                if (account.name.toLowerCase(java.util.Locale.ROOT).contains(part)) members.add(accounts.userJson(account));
            }
        }
        return members;
    }

    /** muted(uid, muted) to the admin's sockets for each user the admin muted (or let speak again). */
    void sendMuted(Accounts.Account admin, List<String> uids, boolean muted) {
        synchronized (lock) {
            for (SocketIoSocket socket : sockets.getOrDefault(admin.uid, Set.of())) {
                for (String uid : uids) socket.send("muted", uid, muted);
            }
        }
    }

    /** systemMsg(message): a notice of type 65 from the server, in the user's chat with chatUid. */
    void sendSystemMessage(Accounts.Account account, String chatUid, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("uid", java.util.UUID.randomUUID().toString());
        message.addProperty("type", 65);
        message.addProperty("text", text);
        message.addProperty("receiverUid", chatUid);
        message.addProperty("senderUid", chatUid);
        message.addProperty("time", server.now());
        synchronized (lock) {
            for (SocketIoSocket socket : sockets.getOrDefault(account.uid, Set.of())) socket.send("systemMsg", org(message));
        }
    }

    /** Disconnects the user's sockets. */
    void drop(String uid) {
        List<SocketIoSocket> own;
        synchronized (lock) {
            own = new ArrayList<>(sockets.getOrDefault(uid, Set.of()));
        }
        for (SocketIoSocket socket : own) socket.disconnect(true);
    }

    /** Whether the user has a socket connected now. */
    boolean isConnected(String uid) {
        synchronized (lock) {
            return sockets.containsKey(uid);
        }
    }

    /** How many messages for the user are not confirmed yet. */
    int undelivered(String uid) {
        synchronized (lock) {
            return undelivered.getOrDefault(uid, new LinkedHashMap<>()).size();
        }
    }

    private static String string(Object[] args, int index) {
        if (args.length <= index || args[index] == null) return null;
        Object value = args[index];
        if (value instanceof String) return (String) value;
        if (value instanceof Number || value instanceof Boolean) return String.valueOf(value);
        return null;
    }

    private static JsonObject json(Object[] args, int index) {
        if (args.length <= index || args[index] == null) return null;
        try {
            JsonElement json = JsonParser.parseString(args[index].toString());
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JSONObject org(JsonObject json) {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
