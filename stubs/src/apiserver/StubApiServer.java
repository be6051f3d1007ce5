/*
 * Stand-in for the game's API server, which can't be reached from here. It answers every call of
 * FreeLootApi.Api (plus the agreement page and item icons) from state held in memory, so the app
 * can be run and tested against it. Each instance starts empty. It uses only the JDK and Jackson,
 * so it runs in the test JVM as well as as a plain program (see main).
 */
package apiserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubApiServer {

    // Coin amounts are in hundredths, as the app divides them by 100.
    private static final long START_BALANCE = 50000;
    private static final long REFERRAL_BONUS = 2000;
    private static final int INVENTORY_CAPACITY = 10;
    private static final int CURRENT_CLIENT_VERSION = 1;
    private static final int ACTIVITY_SIZE = 20;

    private static final int REFERRAL_ADDED_EVENT_TYPE = 3;
    private static final int FIRST_LOGIN_BY_INVITATION_EVENT_TYPE = 4;

    private static final Pattern TRADE_URL = Pattern.compile(
            "https://steamcommunity\\.com/tradeoffer/new/\\?partner=\\d+&token=[A-Za-z0-9_-]+");

    private static final String AGREEMENT_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<title>User agreement</title></head><body><h1>User agreement</h1>"
            + "<p>Coins have no cash value and can only be spent on chests in this app.</p>"
            + "<p>Won items stay in your inventory until you withdraw them to your Steam account or"
            + " disenchant them for coins. One Steam account may be linked to one user only.</p>"
            + "<p>Accounts that use emulators or several devices to collect bonuses may be banned.</p>"
            + "</body></html>";

    private static final List<Game> GAMES = Arrays.asList(
            new Game("730", "Counter-Strike", 1500,
                    new Prize("csgo-p250-sand-dune", "P250 | Sand Dune (Field-Tested)", "b0c3d9", "Consumer Grade Pistol", 300, 500, 50),
                    new Prize("csgo-mp9-storm", "MP9 | Storm (Minimal Wear)", "5e98d9", "Industrial Grade SMG", 600, 1000, 30),
                    new Prize("csgo-famas-pulse", "FAMAS | Pulse (Field-Tested)", "4b69ff", "Mil-Spec Grade Rifle", 1000, 2000, 13),
                    new Prize("csgo-ak47-redline", "AK-47 | Redline (Field-Tested)", "8847ff", "Classified Rifle", 4000, 9000, 6),
                    new Prize("csgo-awp-asiimov", "AWP | Asiimov (Field-Tested)", "eb4b4b", "Covert Sniper Rifle", 15000, 60000, 1)),
            new Game("570", "Dota 2", 1000,
                    new Prize("dota-iron-bracers", "Iron Bracers of the Wanderer", "b0c3d9", "Common Bracers", 200, 300, 55),
                    new Prize("dota-storm-cape", "Cape of the Storm Seer", "4b69ff", "Rare Back", 500, 800, 30),
                    new Prize("dota-tidal-blade", "Blade of the Tidal Guard", "8847ff", "Mythical Weapon", 1500, 3000, 12),
                    new Prize("dota-golden-shoulder", "Golden Shoulder of the Boar", "e4ae39", "Immortal Shoulder", 8000, 25000, 3)));

    private final ObjectMapper mapper = new ObjectMapper();
    private final Random random = new Random();
    private final HttpServer server;

    private final Map<String, Session> sessions = new HashMap<>();
    // Keyed by account, e.g. "google:mail@example.com" or "facebook:Name"
    private final Map<String, User> users = new HashMap<>();
    private final List<Win> wins = new ArrayList<>();
    private final List<Map<String, String>> tracking = new ArrayList<>();
    private final Map<String, String> crashReports = new LinkedHashMap<>();
    private long nextUserId = 1001;
    private long nextId = 1;

    public StubApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The bound port, which differs from the one given when that was 0.
     */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Port from -Dapi.port, else the port of -Dapi.host, else 8080.
     */
    public static void main(String[] args) throws IOException {
        int port = 8080;
        if (System.getProperty("api.port") != null) {
            port = Integer.parseInt(System.getProperty("api.port"));
        } else if (System.getProperty("api.host") != null && URI.create(System.getProperty("api.host")).getPort() != -1) {
            port = URI.create(System.getProperty("api.host")).getPort();
        }
        StubApiServer server = new StubApiServer(port);
        server.start();
        System.out.println("Stub API server listening on http://localhost:" + server.getPort() + "/");
    }

    // One request at a time, so the state needs no further locking.
    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "localhost:" + getPort()) + "/";
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.startsWith("icons/")) {
                send(exchange, 200, "image/png", icon(path.substring("icons/".length()), query.get("size")));
            } else if (path.equals("steam-trade/agreement")) {
                send(exchange, 200, "text/html; charset=utf-8", AGREEMENT_PAGE.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", mapper.writeValueAsBytes(route(path, query, body, base)));
            }
        } catch (ApiError e) {
            sendError(exchange, e.status, e.type, e.getMessage());
        } catch (Exception e) {
            sendError(exchange, 400, "UNKNOWN", e.toString());
        }
    }

    private Object route(String path, Map<String, String> query, byte[] body, String base) throws IOException {
        if (path.equals("track")) {
            tracking.add(query);
            return map();
        } else if (path.equals("crash-report")) {
            String reportId = String.valueOf(nextId++);
            crashReports.put(reportId, new String(body, StandardCharsets.UTF_8));
            return map("reportId", reportId);
        } else if (path.equals("steam-trade/auth")) {
            return auth(query, body);
        } else if (!path.startsWith("steam-trade/")) {
            throw new ApiError(404, "UNKNOWN", "No such call: " + path);
        }

        Session session = sessions.get(query.get("id_token"));
        if (session == null)
            throw new ApiError(401, "SESSION_EXPIRED", "Session expired, please sign in again");
        if (path.equals("steam-trade/login"))
            return login(session, query, mapper.readValue(body, Map.class));
        User user = users.get(session.account);
        if (user == null)
            throw new ApiError(404, "USER_NOT_FOUND", "User not found");

        switch (path.substring("steam-trade/".length())) {
            case "profile":
                return loginData(user, session.loggedIn);
            case "agreement/accept":
                user.agreementAccepted = true;
                return map();
            case "lottery/info":
                return lotteryInfo(user, base);
            case "lottery/attempt":
                return attempt(user, query.get("appId"), base);
            case "lottery/activity":
                return activity(Boolean.parseBoolean(query.get("jackpot_only")), base);
            case "inventory":
                return inventory(user, base);
            case "withdraw":
                return withdraw(user, ids(body), base);
            case "erase":
                return erase(user, ids(body), base);
            default:
                throw new ApiError(404, "UNKNOWN", "No such call: " + path);
        }
    }

    /**
     * GET carries the Google stand-in's token in id_token, POST the Facebook one in credentials.
     */
    private Object auth(Map<String, String> query, byte[] body) throws IOException {
        String account = null;
        if (body.length > 0) {
            Map<?, ?> credentials = (Map<?, ?>) mapper.readValue(body, Map.class).get("credentials");
            String token = credentials != null ? (String) credentials.get("fbToken") : null;
            if (token != null && token.startsWith("facebook-token:"))
                account = "facebook:" + token.substring("facebook-token:".length());
        } else {
            String token = query.get("id_token");
            if (token != null && token.startsWith("google-id-token:"))
                account = "google:" + token.substring("google-id-token:".length());
        }
        if (account == null)
            throw new ApiError(401, "UNKNOWN", "Token missing or not recognised");

        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, new Session(account));
        return map("sessionId", sessionId);
    }

    /**
     * Creates the user on the first login; gname sets the trade URL, ref credits the inviter.
     */
    private Object login(Session session, Map<String, String> query, Map<?, ?> device) {
        if (Boolean.TRUE.equals(device.get("eDetected")))
            throw new ApiError(403, "EMULATOR_DETECTED", "This device looks like an emulator");
        String gameName = query.get("gname");
        if (gameName != null) {
            if (!TRADE_URL.matcher(gameName).matches())
                throw new ApiError(400, "INVALID_ACCOUNT", "Not a Steam trade offer URL");
            for (Map.Entry<String, User> other : users.entrySet()) {
                if (!other.getKey().equals(session.account) && gameName.equals(other.getValue().gameName))
                    throw new ApiError(409, "ACCOUNT_LIMIT", "This trade URL belongs to another user");
            }
        }

        User user = users.get(session.account);
        if (user == null) {
            User inviter = findUser(query.get("ref"));
            user = new User(String.valueOf(nextUserId++));
            users.put(session.account, user);
            if (inviter != null) {
                inviter.balance += REFERRAL_BONUS;
                inviter.gainedRef += REFERRAL_BONUS;
                inviter.events.add(event(REFERRAL_ADDED_EVENT_TYPE, REFERRAL_BONUS, "A friend joined with your code", "Друг присоединился по вашему коду"));
                user.balance += REFERRAL_BONUS;
                user.events.add(event(FIRST_LOGIN_BY_INVITATION_EVENT_TYPE, REFERRAL_BONUS, "Welcome! You joined by invitation", "Добро пожаловать! Вы пришли по приглашению"));
            }
        }
        if (query.containsKey("partner") || query.containsKey("referrer"))
            tracking.add(query);
        if (device.get("clientVersion") instanceof Number)
            user.clientVersion = ((Number) device.get("clientVersion")).intValue();
        if (gameName != null)
            user.gameName = gameName;
        session.loggedIn = true;
        return loginData(user, false);
    }

    /**
     * Pending events go out with every LoginData and are dropped only when a profile call of a
     * session that has logged in returns them: the app shows them from the profile refresh of its
     * main screen, after its start-up profile and login calls.
     */
    private Map<String, Object> loginData(User user, boolean clearEvents) {
        Map<String, Object> profile = map("id", user.id, "userId", user.id, "gameName", user.gameName,
                "balance", user.balance, "agreementAccepted", user.agreementAccepted, "clientVersion", user.clientVersion);
        Map<String, Object> data = map("events", new ArrayList<>(user.events), "user", profile,
                "currentClientVersion", CURRENT_CLIENT_VERSION,
                "providers", map("tapjoy", map("sdkKey", "stub-tapjoy-key")), "offersProvider", "tapjoy",
                "gainedRef", String.valueOf(user.gainedRef / 100), "appUrl", "market://details?id=com.bridavex.common",
                "hasAgreement", true, "hasFreeLotteryAttempt", user.freeAttempt);
        if (clearEvents)
            user.events.clear();
        return data;
    }

    private Map<String, Object> lotteryInfo(User user, String base) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (Game game : GAMES) {
            List<String> icons = new ArrayList<>();
            for (Prize prize : game.prizes)
                icons.add(base + "icons/" + prize.key + ".png");
            info.put(game.appId, map("appId", game.appId, "name", game.name, "lotteryExpense", game.cost,
                    "lotteryAvailable", true, "canAttempt", user.freeAttempt || user.balance >= game.cost,
                    "sampleIconUrls", icons));
        }
        return map("hasInventoryRoom", user.inventory.size() < INVENTORY_CAPACITY, "info", info);
    }

    private Object attempt(User user, String appId, String base) {
        Game game = null;
        for (Game each : GAMES) {
            if (each.appId.equals(appId))
                game = each;
        }
        if (game == null)
            throw new ApiError(404, "LOTTERY_UNAVAILABLE", "No lottery for this game");
        if (user.inventory.size() >= INVENTORY_CAPACITY)
            throw new ApiError(409, "LOTTERY_NO_INVENTORY_ROOM", "Your inventory is full");
        if (!user.freeAttempt && user.balance < game.cost)
            throw new ApiError(403, "LOTTERY_CANNOT_ATTEMPT", "Not enough coins");

        if (user.freeAttempt)
            user.freeAttempt = false;
        else
            user.balance -= game.cost;
        Prize prize = game.pick(random);
        Item item = new Item(nextId++, prize);
        user.inventory.add(item);
        wins.add(0, new Win(nextId++, prize, user.id));
        return map("item", item.toJson(base), "userBalance", user.balance, "prizePayment", prize.value,
                "info", lotteryInfo(user, base));
    }

    private Object activity(boolean jackpotOnly, String base) {
        List<Object> data = new ArrayList<>();
        for (Win win : wins) {
            if (data.size() == ACTIVITY_SIZE)
                break;
            if (!jackpotOnly || win.prize.jackpot)
                data.add(map("id", win.id, "prizeItemIcon", base + "icons/" + win.prize.key + ".png",
                        "prizeItemColor", win.prize.nameColor, "prizeItemName", win.prize.name,
                        "createTime", win.createTime, "refCode", win.refCode));
        }
        return map("data", data);
    }

    private Map<String, Object> inventory(User user, String base) {
        List<Object> data = new ArrayList<>();
        for (Item item : user.inventory)
            data.add(item.toJson(base));
        return map("inventoryCapacity", INVENTORY_CAPACITY,
                "freeInventorySlots", INVENTORY_CAPACITY - user.inventory.size(), "data", data);
    }

    private Object withdraw(User user, Collection<Long> ids, String base) {
        if (user.gameName == null)
            throw new ApiError(400, "INVALID_ACCOUNT", "Set your trade URL first");
        List<Object> data = new ArrayList<>();
        for (Item item : user.inventory) {
            if (ids.contains(item.id)) {
                item.state = "TRANSFER_REQUESTED";
                data.add(item.toJson(base));
            }
        }
        return map("data", data);
    }

    private Object erase(User user, Collection<Long> ids, String base) {
        for (Iterator<Item> it = user.inventory.iterator(); it.hasNext(); ) {
            Item item = it.next();
            if (ids.contains(item.id)) {
                user.balance += item.prize.erasePayment;
                it.remove();
            }
        }
        Map<String, Object> answer = inventory(user, base);
        answer.put("userBalance", user.balance);
        return answer;
    }

    /**
     * A PNG of one colour, the name colour of the item the file is named after.
     */
    private byte[] icon(String file, String size) throws IOException {
        for (Game game : GAMES) {
            for (Prize prize : game.prizes) {
                if (file.equals(prize.key + ".png")) {
                    int side = size != null ? Integer.parseInt(size) : 64;
                    BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
                    int rgb = Color.decode("#" + prize.nameColor).getRGB();
                    for (int x = 0; x < side; x++) {
                        for (int y = 0; y < side; y++)
                            image.setRGB(x, y, rgb);
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", out);
                    return out.toByteArray();
                }
            }
        }
        throw new ApiError(404, "UNKNOWN", "No such icon: " + file);
    }

    private User findUser(String id) {
        for (User user : users.values()) {
            if (user.id.equals(id))
                return user;
        }
        return null;
    }

    private Map<String, Object> event(int type, long payment, String messageEn, String messageRu) {
        return map("id", nextId++, "type", type, "payment", payment, "message_en", messageEn, "message_ru", messageRu);
    }

    private List<Long> ids(byte[] body) throws IOException {
        List<Long> ids = new ArrayList<>();
        for (Object id : (List<?>) mapper.readValue(body, Map.class).get("ids"))
            ids.add(((Number) id).longValue());
        return ids;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private void sendError(HttpExchange exchange, int status, String type, String message) throws IOException {
        Map<String, Object> error = map("exception", map("type", type, "message", message));
        send(exchange, status, "application/json", mapper.writeValueAsBytes(error));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static class ApiError extends RuntimeException {
        final int status;
        final String type;

        ApiError(int status, String type, String message) {
            super(message);
            this.status = status;
            this.type = type;
        }
    }

    private static class Prize {
        final String key;
        final String name;
        final String nameColor;
        final String steamItemType;
        final long erasePayment;
        final long value;
        // Relative chance of being won
        final int weight;
        // The most valuable prize of its game
        boolean jackpot;

        Prize(String key, String name, String nameColor, String steamItemType, long erasePayment, long value, int weight) {
            this.key = key;
            this.name = name;
            this.nameColor = nameColor;
            this.steamItemType = steamItemType;
            this.erasePayment = erasePayment;
            this.value = value;
            this.weight = weight;
        }
    }

    private static class Game {
        final String appId;
        final String name;
        final long cost;
        final List<Prize> prizes;

        Game(String appId, String name, long cost, Prize... prizes) {
            this.appId = appId;
            this.name = name;
            this.cost = cost;
            this.prizes = Arrays.asList(prizes);
            Prize top = prizes[0];
            for (Prize prize : prizes) {
                if (prize.value > top.value)
                    top = prize;
            }
            top.jackpot = true;
        }

        Prize pick(Random random) {
            int total = 0;
            for (Prize prize : prizes)
                total += prize.weight;
            int roll = random.nextInt(total);
            for (Prize prize : prizes) {
                roll -= prize.weight;
                if (roll < 0)
                    return prize;
            }
            return prizes.get(0);
        }
    }

    private static class Session {
        final String account;
        boolean loggedIn;

        Session(String account) {
            this.account = account;
        }
    }

    private static class User {
        final String id;
        String gameName;
        long balance = START_BALANCE;
        long gainedRef;
        boolean agreementAccepted;
        boolean freeAttempt = true;
        int clientVersion;
        final List<Item> inventory = new ArrayList<>();
        final List<Map<String, Object>> events = new ArrayList<>();

        User(String id) {
            this.id = id;
        }
    }

    private static class Item {
        final long id;
        final Prize prize;
        final long receivedTime = System.currentTimeMillis();
        String state = "IN_USER_INVENTORY";

        Item(long id, Prize prize) {
            this.id = id;
            this.prize = prize;
        }

        Map<String, Object> toJson(String base) {
            return map("id", id, "iconUrl", base + "icons/" + prize.key + ".png",
                    "iconLargeUrl", base + "icons/" + prize.key + ".png?size=256", "nameColor", prize.nameColor,
                    "marketName", prize.name, "type", "STEAM_ITEM", "steamItemType", prize.steamItemType,
                    "state", state, "erasePayment", prize.erasePayment, "receivedTime", receivedTime);
        }
    }

    private static class Win {
        final long id;
        final Prize prize;
        final String refCode;
        final long createTime = System.currentTimeMillis();

        Win(long id, Prize prize, String refCode) {
            this.id = id;
            this.prize = prize;
            this.refCode = refCode;
        }
    }
}
