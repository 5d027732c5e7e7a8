/*
 * Answers every HTTP request in service, which strips the leading slash from the path and passes
 * the method and path to route. It then writes whatever comes back: an Animation as JSON text, a
 * Page as HTML, bytes as a JPEG, and any other answer as JSON through Accounts.GSON. A null answer
 * becomes a 404 refusal. route first matches the paths that need no access token; each user/ path
 * it then matches as "METHOD name" resolves the caller with signedIn before passing the work to
 * Accounts, Profiles, UserLists, MainLists or Store. A Refusal thrown anywhere below is written as
 * its status and JSON body, and profile changes and admin actions on a reported message also go
 * out through the MainLists relay.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.MultipartConfigElement;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

/**
 * The REST paths of the app's Retrofit interfaces (app/network/api) and the pages. Answers
 * are JSON with the property names of the app's entities; a refusal is a status with
 * {"message": ...}. On the user/ paths an access token that is expired or unknown gets 400, which
 * is what the app's interceptor answers with a refresh.
 */
final class RestServlet extends HttpServlet {
    private final StandInServer server;
    private final Accounts accounts;
    private final Profiles profiles;
    private final UserLists lists;
    private final MainLists main;
    private final Store store;

    RestServlet(StandInServer server, Accounts accounts) {
        this.server = server;
        this.accounts = accounts;
        this.profiles = new Profiles(accounts);
        this.lists = UserLists.of(server, accounts);
        this.main = MainLists.of(server, accounts);
        this.store = Store.of(server, accounts);
    }

    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String path = request.getRequestURI();
        if (path.startsWith("/")) path = path.substring(1);
        String method = request.getMethod();
        try {
            Object answer = route(method, path, request);
            if (answer == null) {
                throw new Accounts.Refusal(404, "The stand-in server does not serve " + method + " /" + path);
            }
            if (answer instanceof Animation) {
                write(response, 200, "application/json; charset=utf-8", ((Animation) answer).json);
            } else if (answer instanceof Page) {
                write(response, 200, "text/html; charset=utf-8", ((Page) answer).html);
            } else if (answer instanceof byte[]) {
                write(response, 200, "image/jpeg", (byte[]) answer);
            } else {
                write(response, 200, "application/json; charset=utf-8", Accounts.GSON.toJson(answer));
            }
        } catch (Accounts.Refusal refusal) {
            write(response, refusal.status, "application/json; charset=utf-8", Accounts.GSON.toJson(refusal.body));
        }
    }

    private Object route(String method, String path, HttpServletRequest request) throws IOException {
        long now = server.now();
        boolean post = method.equals("POST");
        boolean get = method.equals("GET");
        switch (path) {
            case "del_privacy.html":
                return get ? new Page(page("Privacy", "What the chat service keeps: your phone number, the profile"
                        + " you fill in, and your messages until they are delivered.")) : null;
            case "del_terms.html":
                return get ? new Page(page("Terms of use", "Be kind, keep to the law, and respect other people's"
                        + " privacy. Accounts that break these terms may be closed.")) : null;
            case "login": {
                if (!post) return null;
                String phone = phone(request.getParameter("phone"));
                return accounts.login(phone, now);
            }
            case "auth": {
                if (!post) return null;
                String phone = phone(request.getParameter("phone"));
                JsonObject result = accounts.auth(phone, request.getParameter("code"), now);
                if (result == null) throw new Accounts.Refusal(401, "The code is wrong or has expired");
                return result;
            }
            case "getAccessToken": {
                if (!post) return null;
                JsonObject tokens = accounts.refresh(request.getHeader("Authorization"), now);
                if (tokens == null) throw new Accounts.Refusal(401, "The refresh token is not valid");
                return tokens;
            }
            case "registerV2": {
                if (!post) return null;
                String phone = accounts.phoneForRegisterToken(request.getHeader("Authorization"), now);
                if (phone == null) throw new Accounts.Refusal(401, "The register token is not valid");
                return accounts.register(phone, body(request), now);
            }
            case "searchNames": {
                if (!get) return null;
                // Asked during registration with the register token, or with an access token.
                String token = request.getHeader("Authorization");
                Accounts.Account self = accounts.accountForAccess(token, now);
                if (self == null && accounts.phoneForRegisterToken(token, now) == null) {
                    throw new Accounts.Refusal(401, "The token is not valid");
                }
                return accounts.searchNames(request.getParameter("text"), self);
            }
            case "verifyPayment": {
                // The bank's return, asked with the purchase token; the authority names the payment.
                if (!post) return null;
                return lists.verify(request.getParameter("Authority"), request.getParameter("Status"));
            }
            case "payment": {
                // The bank gateway's page: its one link goes back to the app's verifyPayment.
                if (!get) return null;
                String back = store.gatewayPayment(server.baseUrl(), request.getParameter("token"),
                        request.getParameter("sku"), lists);
                return new Page(page("Bank gateway", "<a href=\"" + back + "\">Back to the app</a>"));
            }
            case "purchase": {
                if (!post) return null;
                return store.purchase(signedIn(request, now), body(request));
            }
            case "stickers": {
                String animation = get ? main.sticker(request.getParameter("file")) : null;
                return animation == null ? null : new Animation(animation);
            }
            case "messageFiles":
                // Files sent in chats, served back by the name the upload answered.
                return get ? profiles.messageFile(request.getParameter("file")) : null;
            case "avatars":
                // Kept avatars, asked for by image loaders without a token; "large" is ignored.
                return get ? profiles.avatar(request.getParameter("file")) : null;
            default:
                break;
        }
        if (!path.startsWith("user/")) return null;
        String route = method + " " + path.substring("user/".length());
        switch (route) {
            case "GET ownerUser": {
                Accounts.Account self = signedIn(request, now);
                return accounts.ownerJson(self);
            }
            case "POST changeNameV2": {
                Accounts.Account self = signedIn(request, now);
                lists.checkNameLock(self, now);
                return changed(self, accounts.changeName(self, params(request)));
            }
            case "POST editProfileV2": {
                Accounts.Account self = signedIn(request, now);
                lists.checkNameLock(self, now);
                return changed(self, accounts.editProfile(self, params(request)));
            }
            case "POST changeName": {
                Accounts.Account self = signedIn(request, now);
                lists.checkNameLock(self, now);
                return changed(self, accounts.changeNameAndBio(self, params(request)));
            }
            case "GET searchNames": {
                Accounts.Account self = signedIn(request, now);
                return accounts.searchNames(request.getParameter("text"), self);
            }
            case "GET profile": {
                Accounts.Account self = signedIn(request, now);
                return profiles.profile(self, Boolean.parseBoolean(request.getParameter("isOwner")),
                        request.getParameter("uid"), now);
            }
            case "POST like": {
                Accounts.Account self = signedIn(request, now);
                return profiles.like(self, request.getParameter("_id"));
            }
            case "GET likers": {
                signedIn(request, now);
                return profiles.likers(request.getParameter("_id"), Accounts.parse(request.getParameter("page"), 0),
                        Accounts.parse(request.getParameter("pageSize"), 20));
            }
            case "POST addAvatar": {
                Accounts.Account self = signedIn(request, now);
                lists.checkPhotoLock(self, now);
                return changed(self, profiles.addAvatar(self, filePart(request)));
            }
            case "GET themes": {
                signedIn(request, now);
                return main.themes();
            }
            case "GET stickers": {
                signedIn(request, now);
                return main.stickers();
            }
            case "GET isPvPhotoLocked": {
                signedIn(request, now);
                Accounts.Account user = accounts.byUid(request.getParameter("userUid"));
                if (user == null) throw new Accounts.Refusal(404, "No user with that uid");
                synchronized (accounts) {
                    return user.extra.has("pvPhotoLock") && user.extra.get("pvPhotoLock").getAsInt() != 0;
                }
            }
            case "POST uploadMessageFile": {
                signedIn(request, now);
                if (accounts.byUid(request.getParameter("receiverUid")) == null
                        && !Boolean.parseBoolean(request.getParameter("isGroup"))) {
                    throw new Accounts.Refusal(404, "No user with that uid");
                }
                return profiles.addMessageFile(filePart(request));
            }
            case "POST deleteAvatar": {
                Accounts.Account self = signedIn(request, now);
                return changed(self, profiles.deleteAvatar(self, Accounts.parse(request.getParameter("index"), -1)));
            }
            case "POST logout": {
                signedIn(request, now);
                accounts.logout(request.getHeader("Authorization"));
                return new JsonObject();
            }
            case "GET groupProfile": {
                Accounts.Account self = signedIn(request, now);
                return profiles.groupProfile(self, request.getParameter("uid"), server.groupMembers(request.getParameter("uid"), ""));
            }
            case "GET groupMembers": {
                signedIn(request, now);
                return server.groupMembers(request.getParameter("uid"), request.getParameter("search"));
            }
            case "GET blockedUsers": {
                Accounts.Account self = signedIn(request, now);
                return lists.blockedUsers(self);
            }
            case "POST block": {
                Accounts.Account self = signedIn(request, now);
                return lists.block(self, values(request, "uidList"), Boolean.parseBoolean(request.getParameter("blocked")));
            }
            case "POST deleteRequests": {
                Accounts.Account self = signedIn(request, now);
                boolean deleteAll = Boolean.parseBoolean(request.getParameter("deleteAll"));
                return lists.deleteRequests(self, strings(request), deleteAll);
            }
            case "GET products": {
                Accounts.Account self = signedIn(request, now);
                return store.products(self);
            }
            case "POST uploadCommentScreenshot": {
                Accounts.Account self = signedIn(request, now);
                return store.commentScreenshot(self, filePart(request));
            }
            case "GET transactions": {
                Accounts.Account self = signedIn(request, now);
                return lists.transactions(self, Accounts.parse(request.getParameter("page"), 0),
                        Accounts.parse(request.getParameter("pageSize"), 10));
            }
            case "GET inquireTransaction": {
                Accounts.Account self = signedIn(request, now);
                return lists.inquire(self, request.getParameter("authority"));
            }
            case "POST supportTransaction": {
                Accounts.Account self = signedIn(request, now);
                return lists.support(self, request.getParameter("authority"));
            }
            case "GET groups": {
                signedIn(request, now);
                return main.groups();
            }
            case "GET onlineList": {
                Accounts.Account self = signedIn(request, now);
                return main.onlineList(self, request.getParameter("search"));
            }
            case "GET appVersion": {
                signedIn(request, now);
                return main.appVersion();
            }
            case "POST pvLockNew": {
                Accounts.Account self = signedIn(request, now);
                return main.setLock(self, "pvLock", request.getParameter("pvLock"));
            }
            case "POST pvPhotoLock": {
                Accounts.Account self = signedIn(request, now);
                return main.setLock(self, "pvPhotoLock", request.getParameter("pvPhotoLock"));
            }
            case "POST pvRequestLock": {
                Accounts.Account self = signedIn(request, now);
                return main.setLock(self, "pvRequestLock", request.getParameter("pvRequestLock"));
            }
            case "POST postContacts": {
                signedIn(request, now);
                return main.users(strings(request));
            }
            case "POST postRequests": {
                Accounts.Account self = signedIn(request, now);
                return main.postRequests(self, strings(request));
            }
            case "POST newDeleteContacts": {
                Accounts.Account self = signedIn(request, now);
                List<String> uids = strings(request);
                if (main.relay != null) main.relay.forget(self, uids);
                return lists.deleteContacts(self, uids);
            }
            case "POST firebaseToken": {
                Accounts.Account self = signedIn(request, now);
                synchronized (accounts) {
                    self.pushToken = request.getParameter("token");
                }
                return new JsonObject();
            }
            case "POST report": {
                Accounts.Account self = signedIn(request, now);
                String text = new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                List<String> uids = new ArrayList<>();
                try {
                    for (JsonElement user : JsonParser.parseString(text).getAsJsonArray()) {
                        uids.add(Accounts.text(user.getAsJsonObject(), "uid"));
                    }
                } catch (RuntimeException e) {
                    throw new Accounts.Refusal(422, "The body must be a JSON array of users");
                }
                return lists.report(self, uids);
            }
            case "POST reportMessage": {
                Accounts.Account self = signedIn(request, now);
                String text = new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                List<String[]> messages = new ArrayList<>();
                List<JsonObject> reported = new ArrayList<>();
                try {
                    for (JsonElement message : JsonParser.parseString(text).getAsJsonArray()) {
                        JsonObject json = message.getAsJsonObject();
                        messages.add(new String[]{Accounts.text(json, "uid"), Accounts.text(json, "senderUid")});
                        reported.add(json);
                    }
                } catch (RuntimeException e) {
                    throw new Accounts.Refusal(422, "The body must be a JSON array of messages");
                }
                Boolean answer = lists.reportMessages(self, messages);
                for (JsonObject message : reported) main.relay.sendReport(self, message);
                return answer;
            }
            case "POST mutePv": {
                Accounts.Account self = signedIn(request, now);
                List<String> uids = values(request, "_idList");
                int minutes = Accounts.parse(request.getParameter("minutes"), -1);
                Boolean answer = lists.mutePv(self, uids, minutes, now);
                if (main.relay != null) main.relay.sendMuted(self, uids, minutes > 0);
                return reported(request, self, answer, minutes > 0 ? "Muted for " + minutes + " minutes" : "Unmuted");
            }
            case "POST muteGroup":
            case "POST hideGroup":
            case "POST fireByAdmin": {
                Accounts.Account self = signedIn(request, now);
                List<String> uids = values(request, "_idList");
                int minutes = Accounts.parse(request.getParameter("minutes"), -1);
                if (route.equals("POST muteGroup")) {
                    Boolean answer = lists.muteGroup(self, uids, minutes, now);
                    return reported(request, self, answer, minutes > 0 ? "Muted in groups for " + minutes + " minutes" : "Unmuted in groups");
                }
                if (route.equals("POST hideGroup")) {
                    Boolean answer = lists.hideGroup(self, uids, minutes, now);
                    return reported(request, self, answer, minutes > 0 ? "Hidden from groups for " + minutes + " minutes" : "Shown in groups");
                }
                Boolean answer = lists.fire(self, uids, minutes, now);
                return reported(request, self, answer, minutes > 0 ? "Banned for " + minutes + " minutes" : "Ban lifted");
            }
            case "POST changeNameByAdmin": {
                Accounts.Account self = signedIn(request, now);
                int minutes = Accounts.parse(request.getParameter("minutes"), -1);
                Boolean answer = lists.changeName(self, values(request, "_idList"), minutes, now);
                return reported(request, self, answer, minutes > 0 ? "Name set for " + minutes + " minutes" : "Name free again");
            }
            case "POST deletePhotoByAdmin": {
                Accounts.Account self = signedIn(request, now);
                int minutes = Accounts.parse(request.getParameter("minutes"), -1);
                for (Accounts.Account user : lists.lockPhotos(self, values(request, "_idList"), minutes, now)) {
                    if (!user.avatars.isEmpty()) profiles.deleteAvatar(user, 0);
                }
                return reported(request, self, true, minutes > 0 ? "Photo removed for " + minutes + " minutes" : "Photo allowed again");
            }
            case "POST muteReport": {
                // The reporter of a report is muted in private chats, as mutePv does.
                Accounts.Account self = signedIn(request, now);
                int minutes = Accounts.parse(request.getParameter("minutes"), -1);
                Boolean answer = lists.mutePv(self, values(request, "_idList"), minutes, now);
                return reported(request, self, answer, minutes > 0 ? "Reporter muted for " + minutes + " minutes" : "Reporter unmuted");
            }
            case "POST deleteProfilePhotoByAdmin": {
                Accounts.Account self = signedIn(request, now);
                int minutes = Accounts.parse(request.getParameter("minutes"), -1);
                int status = Accounts.parse(request.getParameter("status"), 2);
                String mediaPath = String.valueOf(request.getParameter("mediaPath"));
                for (Accounts.Account user : lists.restrictPhotos(self, values(request, "_idList"), minutes, status, now)) {
                    profiles.removePhoto(user, mediaPath);
                }
                return reported(request, self, true, status == 0 ? "Photo removed"
                        : status > 0 || minutes == 0 ? "Photos allowed again" : "No photos for " + minutes + " minutes");
            }
            case "POST genderCorrection": {
                Accounts.Account self = signedIn(request, now);
                return reported(request, self, lists.correctGender(self, values(request, "_idList")), "Gender corrected");
            }
            case "POST rechargeCredit": {
                Accounts.Account self = signedIn(request, now);
                int amount = Accounts.parse(request.getParameter("amount"), 0);
                return reported(request, self, lists.rechargeCredit(self, values(request, "_idList"), amount), "Credit of " + amount + " added");
            }
            case "POST negativeComment": {
                signedIn(request, now);
                return main.comment(request.getParameter("comment"));
            }
            default:
                return null;
        }
    }

    /** An admin's action on a reported message (reportMessageUid) is told on its report. */
    private Boolean reported(HttpServletRequest request, Accounts.Account admin, Boolean answer, String done) {
        String reportMessageUid = request.getParameter("reportMessageUid");
        if (reportMessageUid != null && !reportMessageUid.isEmpty()) main.relay.sendReportAction(admin, reportMessageUid, done);
        return answer;
    }

    /** The user changed their profile: the users who have them as a contact hear it (contactUpdate). */
    private <T> T changed(Accounts.Account user, T answer) {
        if (main.relay != null) main.relay.sendContactUpdate(user, lists.holdersOf(user.uid));
        return answer;
    }

    /** Every value of a repeated query parameter (a Retrofit @Query list). */
    private static List<String> values(HttpServletRequest request, String name) {
        String[] values = request.getParameterValues(name);
        List<String> result = new ArrayList<>();
        if (values != null) {
            for (String value : values) {
                for (String part : value.split(",")) {
                    if (!part.isBlank()) result.add(part.trim());
                }
            }
        }
        return result;
    }

    /** The body as a JSON array of strings. */
    private static List<String> strings(HttpServletRequest request) throws IOException {
        String text = new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        List<String> result = new ArrayList<>();
        try {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonArray()) {
                for (JsonElement element : json.getAsJsonArray()) result.add(element.getAsString());
                return result;
            }
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new Accounts.Refusal(422, "The body must be a JSON array of uids");
    }

    private Accounts.Account signedIn(HttpServletRequest request, long now) {
        String token = request.getHeader("Authorization");
        Accounts.Account self = accounts.accountForAccess(token, now);
        if (self == null) {
            Accounts.TokenState state = accounts.checkAccess(token, now);
            throw new Accounts.Refusal(400, state == Accounts.TokenState.EXPIRED
                    ? "The access token has expired" : "The access token is not known");
        }
        return self;
    }

    private static String phone(String phone) {
        String value = phone == null ? "" : phone.trim();
        if (!value.matches("\\+?[0-9]{6,16}")) throw new Accounts.Refusal(422, "The phone number is not valid");
        return value;
    }

    private static Map<String, String> params(HttpServletRequest request) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
            if (entry.getValue().length > 0) params.put(entry.getKey(), entry.getValue()[0]);
        }
        return params;
    }

    private static JsonObject body(HttpServletRequest request) throws IOException {
        String text = new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) return json.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new Accounts.Refusal(422, "The body must be a JSON object");
    }

    /** The bytes of the multipart part "file", or null. */
    private static byte[] filePart(HttpServletRequest request) throws IOException {
        String type = request.getContentType();
        if (type == null || !type.startsWith("multipart/")) return null;
        request.setAttribute("org.eclipse.jetty.multipartConfig", new MultipartConfigElement(""));
        try {
            Part part = request.getPart("file");
            return part == null ? null : part.getInputStream().readAllBytes();
        } catch (ServletException e) {
            throw new Accounts.Refusal(422, "The multipart body is not valid");
        }
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n"
                + "<body><h1>" + title + "</h1>\n<p>" + text + "</p></body></html>\n";
    }

    private static void write(HttpServletResponse response, int status, String type, String text) throws IOException {
        write(response, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void write(HttpServletResponse response, int status, String type, byte[] bytes) throws IOException {
        response.setStatus(status);
        response.setContentType(type);
        response.setContentLength(bytes.length);
        response.getOutputStream().write(bytes);
    }

    private static final class Animation {
        final String json;

        Animation(String json) {
            this.json = json;
        }
    }

    private static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }
}
