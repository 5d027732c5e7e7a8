package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Each user's lists on the stand-in: whom the user has written to (its contacts), the requests it
 * got (messages from people not among its contacts), whom it blocks, and its bank payments (the
 * transactions). A payment stays unpaid unless a test marks it paid; only then can it be verified
 * and credited.
 */
public final class UserLists {
    /** What the bank says of a payment, as user/inquireTransaction answers it. */
    public static final String IN_BANK = "IN_BANK";
    public static final String FAILED = "FAILED";
    public static final String REVERSED = "REVERSED";
    public static final String VERIFIED = "VERIFIED";
    public static final String PAID = "PAID";

    private static final Map<StandInServer, UserLists> BY_SERVER = new WeakHashMap<>();

    private final StandInServer server;
    private final Accounts accounts;
    private final Map<String, Set<String>> contacts = new HashMap<>();
    private final Map<String, Set<String>> requests = new HashMap<>();
    private final Map<String, Set<String>> blocks = new HashMap<>();
    private final Map<String, List<Payment>> payments = new HashMap<>();
    private final Map<String, Payment> byAuthority = new HashMap<>();
    private int nextAuthority = 1;

    private static final class Payment {
        final String owner;
        final String authority;
        final String refId;
        final String cardPan;
        final int amount;
        final int credit;
        final long time;
        String state = FAILED;
        boolean reported;

        Payment(String owner, String authority, String refId, String cardPan, int amount, int credit, long time) {
            this.owner = owner;
            this.authority = authority;
            this.refId = refId;
            this.cardPan = cardPan;
            this.amount = amount;
            this.credit = credit;
            this.time = time;
        }
    }

    private UserLists(StandInServer server, Accounts accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    /** The lists of a server, made on first use. */
    static UserLists of(StandInServer server, Accounts accounts) {
        synchronized (BY_SERVER) {
            return BY_SERVER.computeIfAbsent(server, key -> new UserLists(server, accounts));
        }
    }

    /** The lists of a started server, for a test's own calls. */
    public static UserLists of(StandInServer server) {
        synchronized (BY_SERVER) {
            UserLists lists = BY_SERVER.get(server);
            if (lists == null) throw new IllegalStateException("The stand-in server is not started");
            return lists;
        }
    }

    // region contacts and requests

    /** The sender wrote to the receiver: the receiver is one of the sender's contacts from now on. */
    public synchronized void noteWritten(String senderUid, String receiverUid) {
        contacts.computeIfAbsent(senderUid, key -> new LinkedHashSet<>()).add(receiverUid);
        Set<String> own = requests.get(senderUid);
        if (own != null) own.remove(receiverUid);
    }

    /**
     * Whether a message from the sender is a request for the receiver (the sender is not among the
     * receiver's contacts); a request is kept until the receiver answers or deletes it.
     */
    public synchronized boolean noteRequest(String receiverUid, String senderUid) {
        if (contacts.getOrDefault(receiverUid, Set.of()).contains(senderUid)) return false;
        requests.computeIfAbsent(receiverUid, key -> new LinkedHashSet<>()).add(senderUid);
        return true;
    }

    /** Whether the receiver holds a request from the sender (its messages come as onRequest). */
    public synchronized boolean hasRequest(String receiverUid, String senderUid) {
        return requests.getOrDefault(receiverUid, Set.of()).contains(senderUid);
    }

    /** The uids whose requests the user has and has not deleted. */
    public synchronized List<String> requestsOf(String phone) {
        return new ArrayList<>(requests.getOrDefault(account(phone).uid, Set.of()));
    }

    synchronized JsonObject deleteRequests(Accounts.Account self, Collection<String> uids, boolean deleteAll) {
        Set<String> own = requests.get(self.uid);
        if (own != null) {
            if (deleteAll) own.clear();
            else own.removeAll(uids);
        }
        return new JsonObject();
    }

    /** The uids the user with this phone has among its contacts. */
    public synchronized List<String> contactsOf(String phone) {
        return new ArrayList<>(contacts.getOrDefault(account(phone).uid, Set.of()));
    }

    /** The user deleted its chats with these uids: they are no longer its contacts or requests. */
    synchronized JsonObject deleteContacts(Accounts.Account self, Collection<String> uids) {
        contacts.getOrDefault(self.uid, new LinkedHashSet<>()).removeAll(uids);
        requests.getOrDefault(self.uid, new LinkedHashSet<>()).removeAll(uids);
        return new JsonObject();
    }

    /** The uids of the users who have this one among their contacts or requests. */
    synchronized Set<String> holdersOf(String uid) {
        Set<String> holders = new LinkedHashSet<>();
        for (Map<String, Set<String>> lists : List.of(contacts, requests)) {
            for (Map.Entry<String, Set<String>> own : lists.entrySet()) {
                if (own.getValue().contains(uid)) holders.add(own.getKey());
            }
        }
        return holders;
    }

    // endregion

    // region blocks

    /** Whether the user blocks the other one: the other's messages do not reach the user. */
    public synchronized boolean blocks(String uid, String otherUid) {
        return blocks.getOrDefault(uid, Set.of()).contains(otherUid);
    }

    synchronized boolean block(Accounts.Account self, Collection<String> uids, boolean blocked) {
        List<String> known = new ArrayList<>();
        for (String uid : uids) {
            if (accounts.byUid(uid) != null && !uid.equals(self.uid)) known.add(uid);
        }
        if (known.isEmpty()) throw new Accounts.Refusal(404, "No such user");
        Set<String> own = blocks.computeIfAbsent(self.uid, key -> new LinkedHashSet<>());
        if (blocked) own.addAll(known);
        else own.removeAll(known);
        return blocked;
    }

    synchronized JsonArray blockedUsers(Accounts.Account self) {
        JsonArray users = new JsonArray();
        for (String uid : blocks.getOrDefault(self.uid, Set.of())) {
            Accounts.Account other = accounts.byUid(uid);
            if (other != null) users.add(accounts.userJson(other));
        }
        return users;
    }

    // endregion

    // region reports

    /** Reports the user's account got, as the uids of those who reported it. */
    private final Map<String, Set<String>> reports = new HashMap<>();

    synchronized Boolean report(Accounts.Account self, Collection<String> uids) {
        List<String> known = new ArrayList<>();
        for (String uid : uids) {
            if (accounts.byUid(uid) != null && !uid.equals(self.uid)) known.add(uid);
        }
        if (known.isEmpty()) throw new Accounts.Refusal(404, "No such user");
        for (String uid : known) reports.computeIfAbsent(uid, key -> new LinkedHashSet<>()).add(self.uid);
        return true;
    }

    /** The uids of the users who reported the user with this phone. */
    public synchronized List<String> reportersOf(String phone) {
        return new ArrayList<>(reports.getOrDefault(account(phone).uid, Set.of()));
    }

    /** Messages reported, each as {message uid, sender uid, reporter uid}, oldest first. */
    private final List<String[]> messageReports = new ArrayList<>();

    /** Reports messages of other users, each as {message uid, sender uid}. */
    synchronized Boolean reportMessages(Accounts.Account self, List<String[]> messages) {
        if (messages.isEmpty()) throw new Accounts.Refusal(422, "No message to report");
        for (String[] message : messages) {
            if (message[0].isEmpty() || accounts.byUid(message[1]) == null || message[1].equals(self.uid)) {
                throw new Accounts.Refusal(404, "No such message of another user");
            }
        }
        for (String[] message : messages) messageReports.add(new String[]{message[0], message[1], self.uid});
        return true;
    }

    /** The uids of the messages the user with this phone reported. */
    public synchronized List<String> messagesReportedBy(String phone) {
        String uid = account(phone).uid;
        List<String> result = new ArrayList<>();
        for (String[] report : messageReports) {
            if (report[2].equals(uid)) result.add(report[0]);
        }
        return result;
    }

    // endregion

    // region admin mutes

    /** Until when (server time) a user may not write in private chats, by uid. */
    private final Map<String, Long> pvMutes = new HashMap<>();

    /**
     * An admin mutes users in private chats for some minutes (0 ends a mute). The admin needs a
     * rank of at least its adminRank, above each user's, and adminMutePv not turned off.
     */
    synchronized Boolean mutePv(Accounts.Account self, List<String> uids, int minutes, long now) {
        return timed(pvMutes, targets(self, uids, "adminMutePv", true, minutes), minutes, now);
    }

    /** Until when users may not write in groups, are hidden from groups, or are banned, by uid. */
    private final Map<String, Long> groupMutes = new HashMap<>();
    private final Map<String, Long> groupHides = new HashMap<>();
    private final Map<String, Long> bans = new HashMap<>();

    /** An admin keeps users from writing in groups for some minutes (0 ends it); as mutePv asks. */
    synchronized Boolean muteGroup(Accounts.Account self, List<String> uids, int minutes, long now) {
        return timed(groupMutes, targets(self, uids, "adminMutePv", true, minutes), minutes, now);
    }

    /** An admin hides users from the groups' member lists for some minutes (0 ends it). */
    synchronized Boolean hideGroup(Accounts.Account self, List<String> uids, int minutes, long now) {
        return timed(groupHides, targets(self, uids, "adminHideGroup", false, minutes), minutes, now);
    }

    /**
     * An admin bans users for some minutes (0 lifts the ban): their sockets are dropped and refused
     * (423) while it lasts.
     */
    Boolean fire(Accounts.Account self, List<String> uids, int minutes, long now) {
        List<Accounts.Account> users;
        synchronized (this) {
            users = targets(self, uids, "adminFire", true, minutes);
            timed(bans, users, minutes, now);
        }
        // Dropped outside the lists' lock: the relay asks the lists while holding its own.
        if (minutes > 0) for (Accounts.Account user : users) server.drop(user.uid);
        return true;
    }

    /** Until when users may not name themselves, or add a photo, after an admin's action, by uid. */
    private final Map<String, Long> nameLocks = new HashMap<>();
    private final Map<String, Long> photoLocks = new HashMap<>();

    /**
     * An admin gives users a plain name ("User" and their id) that they may not change for some
     * minutes (0 lifts the lock).
     */
    synchronized Boolean changeName(Accounts.Account self, List<String> uids, int minutes, long now) {
        List<Accounts.Account> users = targets(self, uids, null, true, minutes);
        if (minutes > 0) {
            synchronized (accounts) {
                for (Accounts.Account user : users) {
                    user.name = "User " + user.id;
                    user.baseName = user.name;
                }
            }
        }
        return timed(nameLocks, users, minutes, now);
    }

    /**
     * An admin takes users' shown photo away and keeps them from adding one for some minutes (0
     * lifts the lock); answers the users whose photo goes.
     */
    synchronized List<Accounts.Account> lockPhotos(Accounts.Account self, List<String> uids, int minutes, long now) {
        List<Accounts.Account> users = targets(self, uids, null, true, minutes);
        timed(photoLocks, users, minutes, now);
        return minutes > 0 ? users : List.of();
    }

    /**
     * An admin acts on a photo of users by status: 0 answers the users, whose photo goes; -1 keeps
     * them from adding one for some minutes (0 lifts the lock), as lockPhotos does; 1 lifts it.
     */
    synchronized List<Accounts.Account> restrictPhotos(Accounts.Account self, List<String> uids, int minutes, int status, long now) {
        if (Math.abs(status) > 1) throw new Accounts.Refusal(422, "The status must be -1, 0 or 1");
        List<Accounts.Account> users = targets(self, uids, null, true, minutes);
        if (status == 0) return users;
        timed(photoLocks, users, status < 0 ? minutes : 0, now);
        return List.of();
    }

    /** Refuses a name change while an admin's name lock lasts. */
    synchronized void checkNameLock(Accounts.Account self, long now) {
        if (holds(nameLocks, self.uid, now)) throw new Accounts.Refusal(403, "An admin set your name; it cannot be changed yet");
    }

    /** Refuses a new photo while an admin's photo lock lasts. */
    synchronized void checkPhotoLock(Accounts.Account self, long now) {
        if (holds(photoLocks, self.uid, now)) throw new Accounts.Refusal(403, "An admin removed your photo; a new one cannot be added yet");
    }

    /** An admin corrects users' gender: male becomes female and female male. */
    synchronized Boolean correctGender(Accounts.Account self, List<String> uids) {
        List<Accounts.Account> users = targets(self, uids, "adminGenderCorrection", false, 0);
        synchronized (accounts) {
            for (Accounts.Account user : users) {
                user.gender = user.gender == Accounts.GENDER_FEMALE ? Accounts.GENDER_MALE : Accounts.GENDER_FEMALE;
            }
        }
        return true;
    }

    /** An admin adds an amount of credit to users. */
    synchronized Boolean rechargeCredit(Accounts.Account self, List<String> uids, int amount) {
        if (amount <= 0) throw new Accounts.Refusal(422, "The amount must be above 0");
        List<Accounts.Account> users = targets(self, uids, "adminRechargeCredit", false, 0);
        synchronized (accounts) {
            for (Accounts.Account user : users) user.credit += amount;
        }
        return true;
    }

    /**
     * The users an admin acts on. The admin needs a rank of at least its adminRank, above each
     * user's, and the action's flag if it has one (on or off by default as the app's OwnerUser has
     * it).
     */
    private List<Accounts.Account> targets(Accounts.Account self, List<String> uids, String flag, boolean byDefault, int minutes) {
        int adminRank = self.extra.has("adminRank") ? self.extra.get("adminRank").getAsInt() : 1_000_000;
        boolean may = flag == null || (self.extra.has(flag) ? self.extra.get(flag).getAsBoolean() : byDefault);
        if (uids.isEmpty() || minutes < 0) throw new Accounts.Refusal(422, "Users and minutes are needed");
        List<Accounts.Account> users = new ArrayList<>();
        for (String uid : uids) {
            Accounts.Account user = accounts.byUid(uid);
            if (user == null) throw new Accounts.Refusal(404, "No such user");
            if (!may || self.rank < adminRank || self.rank <= user.rank) {
                throw new Accounts.Refusal(403, "Not allowed to act on this user");
            }
            users.add(user);
        }
        return users;
    }

    private static Boolean timed(Map<String, Long> until, List<Accounts.Account> users, int minutes, long now) {
        for (Accounts.Account user : users) {
            if (minutes > 0) until.put(user.uid, now + minutes * 60_000L); else until.remove(user.uid);
        }
        return true;
    }

    private static boolean holds(Map<String, Long> until, String uid, long now) {
        Long end = until.get(uid);
        return end != null && end > now;
    }

    /** Whether the user may not write in groups now. */
    synchronized boolean isGroupMuted(String uid, long now) {
        return holds(groupMutes, uid, now);
    }

    /** Whether the user is hidden from the groups' member lists now. */
    synchronized boolean isHiddenInGroups(String uid, long now) {
        return holds(groupHides, uid, now);
    }

    /** Whether the user is banned now. */
    synchronized boolean isBanned(String uid, long now) {
        return holds(bans, uid, now);
    }

    /** Until when (server time) the user with this phone is banned; 0 if not. */
    public synchronized long bannedUntil(String phone) {
        return bans.getOrDefault(account(phone).uid, 0L);
    }

    /** Whether the user may not write in private chats now. */
    synchronized boolean isMuted(String uid, long now) {
        return holds(pvMutes, uid, now);
    }

    /** Until when (server time) the user with this phone is muted in private chats; 0 if not. */
    public synchronized long mutedUntil(String phone) {
        return pvMutes.getOrDefault(account(phone).uid, 0L);
    }

    // endregion

    // region payments

    /** A bank payment of the user, unpaid, crediting its amount; returns its authority. */
    public synchronized String addPayment(String phone, int amount) {
        return addPayment(account(phone), amount, amount);
    }

    /** A bank payment of the user, unpaid, that credits credit once verified; returns its authority. */
    synchronized String addPayment(Accounts.Account self, int amount, int credit) {
        String authority = String.format("A%011d", nextAuthority);
        Payment payment = new Payment(self.uid, authority, String.valueOf(100000 + nextAuthority),
                "603799******" + String.format("%04d", 1000 + nextAuthority), amount, credit, server.now());
        nextAuthority++;
        payments.computeIfAbsent(self.uid, key -> new ArrayList<>()).add(0, payment);
        byAuthority.put(authority, payment);
        return authority;
    }

    /** The test's own call: the bank took the money for the payment. */
    public synchronized void markPaid(String authority) {
        setState(authority, PAID);
    }

    /** What the bank says of the payment from now on (IN_BANK, FAILED, REVERSED, VERIFIED, PAID). */
    public synchronized void setState(String authority, String state) {
        payment(authority).state = state;
    }

    public synchronized String stateOf(String authority) {
        return payment(authority).state;
    }

    /** Whether the user reported the payment to support. */
    public synchronized boolean isReported(String authority) {
        return payment(authority).reported;
    }

    synchronized JsonObject transactions(Accounts.Account self, int page, int pageSize) {
        List<Payment> own = payments.getOrDefault(self.uid, List.of());
        int size = Math.max(pageSize, 1);
        int from = Math.max(page, 0) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(from + size, own.size()); i++) list.add(transactionJson(own.get(i)));
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("hasNext", from + size < own.size());
        return result;
    }

    synchronized String inquire(Accounts.Account self, String authority) {
        return own(self, authority).state;
    }

    /** The answer is a Resource holding the text to show. */
    synchronized JsonObject support(Accounts.Account self, String authority) {
        own(self, authority).reported = true;
        JsonObject result = new JsonObject();
        result.addProperty("status", "SUCCESS");
        result.addProperty("data", "The transaction was reported. Support will check it and answer you.");
        result.addProperty("msgRes", 0);
        result.add("args", new JsonArray());
        return result;
    }

    /**
     * The bank's return: a paid payment is verified once and its credit given; anything else
     * answers success false with the reason.
     */
    synchronized JsonObject verify(String authority, String status) {
        Payment payment = authority == null ? null : byAuthority.get(authority);
        JsonObject result = new JsonObject();
        result.addProperty("fee", "0");
        if (payment == null) {
            result.addProperty("success", false);
            result.addProperty("message", "No payment with this authority");
            return result;
        }
        result.addProperty("amount", payment.amount);
        result.addProperty("ref_id", payment.refId);
        result.addProperty("card_pan", payment.cardPan);
        boolean paid = payment.state.equals(PAID) || payment.state.equals(IN_BANK);
        if (!"OK".equals(status) || !paid) {
            result.addProperty("success", false);
            result.addProperty("message", payment.state.equals(VERIFIED)
                    ? "This payment is already verified" : "The payment was not made");
            return result;
        }
        payment.state = VERIFIED;
        Accounts.Account owner = accounts.byUid(payment.owner);
        if (owner != null) {
            synchronized (accounts) {
                owner.credit += payment.credit;
            }
        }
        result.addProperty("success", true);
        result.addProperty("message", "The payment is verified and credited");
        return result;
    }

    private static JsonObject transactionJson(Payment payment) {
        JsonObject json = new JsonObject();
        json.addProperty("authority", payment.authority);
        json.addProperty("refId", payment.refId);
        json.addProperty("cardPan", payment.cardPan);
        json.addProperty("amount", payment.amount);
        json.addProperty("time", payment.time);
        String status;
        int color;
        switch (payment.state) {
            case VERIFIED: status = "Successful"; color = 0xFF2E7D32; break;
            case PAID:
            case IN_BANK: status = "Pending"; color = 0xFFEF6C00; break;
            case REVERSED: status = "Returned"; color = 0xFF757575; break;
            default: status = "Unsuccessful"; color = 0xFFC62828; break;
        }
        json.addProperty("status", status);
        json.addProperty("color", color);
        return json;
    }

    private Payment own(Accounts.Account self, String authority) {
        Payment payment = authority == null ? null : byAuthority.get(authority);
        if (payment == null || !payment.owner.equals(self.uid)) {
            throw new Accounts.Refusal(404, "No such transaction");
        }
        return payment;
    }

    private Payment payment(String authority) {
        Payment payment = byAuthority.get(authority);
        if (payment == null) throw new IllegalArgumentException("No payment with authority " + authority);
        return payment;
    }

    private Accounts.Account account(String phone) {
        Accounts.Account account = accounts.byPhone(phone);
        if (account == null) throw new IllegalArgumentException("No user with phone " + phone);
        return account;
    }

    // endregion
}
