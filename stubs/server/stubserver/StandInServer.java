/*
 * The stand-in for the app's backend, which can't be had. It keeps everything in memory and is
 * meant for the app's tests (started in-process on a loopback port) and for the start command. It
 * serves the app's REST paths and its socket.io events on one host and port, as the app reaches
 * both through one base URL (system property pechpech.baseUrl). One-time codes are not sent by
 * SMS: each is written to this server's output ("one-time code for <phone>: 12345") and kept for
 * lastCode(phone).
 */
package stubserver;

import com.google.gson.JsonElement;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.engineio.server.JettyWebSocketHandler;
import io.socket.socketio.server.SocketIoServer;

public final class StandInServer {
    private final Accounts accounts = new Accounts();
    private volatile long clockOffset;
    private Server jetty;
    private EngineIoServer engine;
    private String baseUrl;
    private ChatRelay relay;

    /**
     * Starts on 127.0.0.1 at the port (0 picks a free one) and returns the base URL, ending with
     * '/', that the app takes as pechpech.baseUrl.
     */
    public synchronized String start(int port) {
        if (jetty != null) return baseUrl;
        if (System.getProperty("org.eclipse.jetty.LEVEL") == null) {
            System.setProperty("org.eclipse.jetty.LEVEL", "WARN");
            System.setProperty("org.eclipse.jetty.util.log.announce", "false");
        }
        EngineIoServerOptions options = EngineIoServerOptions.newFromDefault();
        options.setCorsHandlingDisabled(true);
        engine = new EngineIoServer(options);
        SocketIoServer io = new SocketIoServer(engine);
        relay = new ChatRelay(this, accounts, engine, io);

        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/");
        ServletHolder socketIo = new ServletHolder(new EngineIoServlet(engine));
        socketIo.setAsyncSupported(true);
        context.addServlet(socketIo, "/socket.io/*");
        context.addServlet(new ServletHolder(new RestServlet(this, accounts)), "/");
        server.setHandler(context);
        try {
            server.start();
        } catch (Exception e) {
            engine.shutdown();
            throw new IllegalStateException("The stand-in server did not start", e);
        }
        jetty = server;
        baseUrl = "http://127.0.0.1:" + connector.getLocalPort() + "/";
        return baseUrl;
    }

    public synchronized void stop() {
        if (jetty == null) return;
        try {
            jetty.stop();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            engine.shutdown();
            jetty = null;
        }
    }

    public synchronized String baseUrl() {
        return baseUrl;
    }

    /** The last one-time code made for the phone, or null. */
    public String lastCode(String phone) {
        return accounts.lastCode(phone);
    }

    /** An account that exists already, as if registered earlier; returns its uid. */
    public String addUser(String phone, String name, int gender) {
        return accounts.add(phone, name, gender, now()).uid;
    }

    /** Sets a property of the user's OwnerUser (credit, showStore, pvLock, ...), by its JSON name. */
    public void setUserField(String phone, String field, Object value) {
        Accounts.Account account = accounts.byPhone(phone);
        if (account == null) throw new IllegalArgumentException("No user with phone " + phone);
        JsonElement json = Accounts.GSON.toJsonTree(value);
        synchronized (accounts) {
            switch (field) {
                case "credit": account.credit = json.getAsInt(); break;
                case "rank": account.rank = json.getAsInt(); break;
                case "bio": account.bio = json.getAsString(); break;
                default: account.extra.add(field, json);
            }
        }
    }

    /** The members of a group: the users in its room, whose names contain search. */
    com.google.gson.JsonArray groupMembers(String groupUid, String search) {
        return relay.groupMembers(groupUid, search);
    }

    /** Whether the user has a socket connected now. */
    public boolean isConnected(String uid) {
        return relay.isConnected(uid);
    }

    /** Drops the user's connections, as a lost network does. */
    public void drop(String uid) {
        relay.drop(uid);
    }

    /** A notice from the server (an admin's or a broadcast) to the user, shown in the chat with chatUid. */
    public void systemMessage(String phone, String chatUid, String text) {
        Accounts.Account account = accounts.byPhone(phone);
        if (account == null) throw new IllegalArgumentException("No user with phone " + phone);
        relay.sendSystemMessage(account, chatUid, text);
    }

    /** How many messages for the user the server still keeps, as none confirmed them yet. */
    public int undelivered(String uid) {
        return relay.undelivered(uid);
    }

    /** The push token that the user's app registered, or null. */
    public String pushToken(String phone) {
        synchronized (accounts) {
            return accounts.byPhone(phone).pushToken;
        }
    }

    /** Closes the user's account: its socket is refused with code 423. */
    public void fire(String phone) {
        Accounts.Account account = accounts.byPhone(phone);
        if (account == null) throw new IllegalArgumentException("No user with phone " + phone);
        synchronized (accounts) {
            account.fired = true;
        }
    }

    /** A name the suggestions may offer, with its gender (1 male, 2 female). */
    public void holdName(String name, int gender) {
        accounts.holdName(name, gender);
    }

    /** Seconds before another code may be asked for (60 unless set). */
    public void setResendSeconds(int seconds) {
        synchronized (accounts) {
            accounts.resendSeconds = seconds;
        }
    }

    /** How long a new access token holds (an hour unless set). */
    public void setAccessTokenSeconds(long seconds) {
        synchronized (accounts) {
            accounts.accessTokenMillis = seconds * 1000L;
        }
    }

    /** Makes every access token given so far expired; refresh tokens still hold. */
    public void expireAccessTokens() {
        accounts.expireAccessTokens();
    }

    /** Moves the server's clock on, e.g. past a resend wait. */
    public void advanceClock(long millis) {
        clockOffset += millis;
    }

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** socket.io at /socket.io/: a WebSocket upgrade or Engine.IO's HTTP long-polling. */
    private static final class EngineIoServlet extends WebSocketServlet {
        private final EngineIoServer engine;

        EngineIoServlet(EngineIoServer engine) {
            this.engine = engine;
        }

        @Override
        public void configure(WebSocketServletFactory factory) {
            factory.getPolicy().setIdleTimeout(0);
            factory.setCreator((request, response) -> new JettyWebSocketHandler(engine));
        }

        @Override
        protected void service(HttpServletRequest request, HttpServletResponse response)
                throws ServletException, IOException {
            if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                super.service(request, response);
            } else {
                engine.handleRequest(request, response);
            }
        }
    }

    /** The start command's server: {@code StandInServer [port]}, port 3000 unless given. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3000;
        StandInServer server = new StandInServer();
        String url = server.start(port);
        System.out.println("stand-in server at " + url);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
