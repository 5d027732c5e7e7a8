package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The REST paths of the app's Retrofit interfaces (app/network/api) and the two pages. Answers
 * are JSON with the property names of the app's entities; a refusal is a status with
 * {"message": ...}. On the user/ paths an access token that is expired or unknown gets 400, which
 * is what the app's interceptor answers with a refresh.
 */
final class RestServlet extends HttpServlet {
    private final StandInServer server;
    private final Accounts accounts;

    RestServlet(StandInServer server, Accounts accounts) {
        this.server = server;
        this.accounts = accounts;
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
            if (answer instanceof Page) {
                write(response, 200, "text/html; charset=utf-8", ((Page) answer).html);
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
                return accounts.changeName(self, params(request));
            }
            case "GET searchNames": {
                Accounts.Account self = signedIn(request, now);
                return accounts.searchNames(request.getParameter("text"), self);
            }
            default:
                return null;
        }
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

    private static String page(String title, String text) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n"
                + "<body><h1>" + title + "</h1>\n<p>" + text + "</p></body></html>\n";
    }

    private static void write(HttpServletResponse response, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        response.setStatus(status);
        response.setContentType(type);
        response.setContentLength(bytes.length);
        response.getOutputStream().write(bytes);
    }

    private static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }
}
