// The stand-in host's console: runs the mod's entrypoints, the server and the local client, one command a line from standard input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.launch.Agent;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_12279;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1684;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3966;
import net.minecraft.class_4050;
import net.minecraft.class_10185;

public final class Main {
    public static final List<String> LOG = new ArrayList<>();
    public static MinecraftServer server;
    public static class_310 client;
    private static final Map<UUID, String> names = new HashMap<>();
    private static final Map<String, class_3222> offline = new HashMap<>();
    private static String localName;
    private static Path world;

    /**
     * Takes the world folder as its only argument and then runs console commands read from
     * standard input, unlike the game's server Main, which parses named command-line options and
     * launches a dedicated server.
     */
    public static void main(String[] args) throws Exception {
        boot(Path.of(args.length > 0 ? args[0] : "world"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                exec(line);
            } catch (RuntimeException e) {
                print("error: " + e);
            }
        }
        if (server != null) exec("stop");
    }

    public static void print(String line) {
        System.out.println(line);
        LOG.add(line);
    }

    /** Runs the mod's entrypoints once a process, then starts a server on the folder. */
    public static void boot(Path worldDir) {
        if (client == null) {
            client = new class_310();
            for (Object entrypoint : Agent.entrypoints("main")) ((ModInitializer) entrypoint).onInitialize();
            for (Object entrypoint : Agent.entrypoints("client")) ((ClientModInitializer) entrypoint).onInitializeClient();
            client.method_1514();
        }
        if (server != null) exec("stop");
        start(worldDir);
    }

    private static void start(Path worldDir) {
        world = worldDir;
        server = new MinecraftServer(worldDir);
        offline.clear();
        localName = null;
        server.start();
    }

    public static UUID uuid(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        names.put(uuid, name);
        return uuid;
    }

    public static class_3222 player(String name) {
        class_3222 player = server.playerList.method_14602(uuid(name));
        if (player == null) throw new IllegalArgumentException("no player " + name + " online");
        return player;
    }

    public static void exec(String line) {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "", "#" -> { }
            case "join" -> join(w[1], w.length > 4 ? new class_243(coordinate(w[2]), coordinate(w[3]), coordinate(w[4])) : new class_243(0, 64, 0), w.length > 5 ? w[5] : "overworld");
            case "leave" -> leave(w[1]);
            case "give" -> {
                class_1792 item = class_1792.BY_NAME.get(w[2]);
                if (item == null) throw new IllegalArgumentException("no item " + w[2]);
                class_3222 player = player(w[1]);
                class_1799 stack = new class_1799(item, w.length > 3 ? Integer.parseInt(w[3]) : 1);
                player.method_31548().method_7394(stack);
                player.method_7328(stack, false);
            }
            case "select" -> player(w[1]).method_31548().selected = Integer.parseInt(w[2]);
            case "use" -> {
                class_3222 player = player(w[1]);
                class_3222 target = player(w[2]);
                class_1269 result = use(player, target, class_1268.field_5808, new class_3966(target));
                if (result == class_1269.field_5811) result = use(player, target, class_1268.field_5808, null);
                print("use " + w[1] + " on " + w[2] + ": " + result.name());
            }
            case "move" -> {
                class_3222 player = player(w[1]);
                player.setPos(coordinate(w[2]), coordinate(w[3]), coordinate(w[4]));
                player.teleported = true;
            }
            case "dimension" -> {
                class_3222 player = player(w[1]);
                player.method_48105(level(w[2]), player.x, player.y, player.z, Set.of(), player.yaw, player.pitch, true);
            }
            case "pearl" -> {
                class_3222 player = player(w[1]);
                new class_1684(player.level, player).method_7488(new class_239(new class_243(coordinate(w[2]), coordinate(w[3]), coordinate(w[4]))));
            }
            case "damage" -> player(w[1]).hurt(new class_1282("generic"), Float.parseFloat(w[2]));
            case "kill" -> {
                class_3222 player = player(w[1]);
                player.method_5768(player.method_51469());
            }
            case "set" -> set(player(w[1]), w[2], w[3]);
            case "crop" -> server.method_30002().method_8652(pos(w), class_2246.field_10293.method_9828(Integer.parseInt(w[4])), 3);
            case "block" -> print("block " + pos(w) + ": " + server.method_30002().method_8320(pos(w)));
            case "gamerule" -> {
                class_12279<?> rule = class_12279.REGISTRY.get(w[1]);
                if (rule == null) throw new IllegalArgumentException("no game rule " + w[1]);
                server.gameRules.set(rule, w[2]);
                print("gamerule " + w[1] + " = " + server.gameRules.method_76185(rule));
            }
            case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            case "show" -> {
                class_3222 p = player(w[1]);
                print(p.name + ": " + p.level.method_27983() + " " + p.method_73189() + " motion " + p.velocity + " health " + p.method_6032()
                        + " food " + p.method_7344().method_7586() + " saturation " + p.method_7344().method_7589() + " air " + p.air
                        + (p.method_5805() ? "" : " dead") + " inventory " + p.method_31548());
            }
            case "client" -> print("client chains " + clientChains() + " vertices " + client.lastFrameVertices);
            case "stop" -> {
                server.stop();
                server = null;
            }
            case "start" -> start(world);
            default -> throw new IllegalArgumentException("unknown command " + w[0]);
        }
    }

    public static void join(String name, class_243 at, String levelName) {
        class_3218 level = level(levelName);
        class_3222 player = offline.remove(name);
        if (player == null) player = new class_3222(level, uuid(name), name);
        player.level = level;
        player.method_5859(at.field_1352, at.field_1351, at.field_1350);
        level.players.add(player);
        server.playerList.players.add(player);
        if (localName == null) localName = name;
        if (name.equals(localName)) client.connect(player);
        print(name + " joined at " + at + " in " + levelName);
        for (ServerPlayConnectionEvents.Join listener : ServerPlayConnectionEvents.JOIN.handlers()) {
            listener.onPlayReady(player.field_13987, null, server);
        }
    }

    public static void leave(String name) {
        class_3222 player = player(name);
        player.method_51469().players.remove(player);
        server.playerList.players.remove(player);
        offline.put(name, player);
        if (client.serverPlayer == player) client.disconnect();
        print(name + " left");
    }

    /** The entity-use callback as the game calls it: the first result that is not a pass wins. */
    public static class_1269 use(class_3222 player, class_1297 target, class_1268 hand, class_3966 hitResult) {
        for (UseEntityCallback callback : UseEntityCallback.EVENT.handlers()) {
            class_1269 result = callback.interact(player, player.level, hand, target, hitResult);
            if (result != class_1269.field_5811) return result;
        }
        return class_1269.field_5811;
    }

    public static void tick(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
            client.tick();
            client.render();
        }
    }

    private static void set(class_3222 p, String field, String value) {
        boolean on = Boolean.parseBoolean(value);
        List<class_1297> sides = client.serverPlayer == p ? List.of(p, client.field_1724) : List.of(p);
        switch (field) {
            case "health" -> p.method_6033(Float.parseFloat(value));
            case "food" -> p.method_7344().method_7580(Integer.parseInt(value));
            case "saturation" -> p.method_7344().method_7581(Float.parseFloat(value));
            case "air" -> p.air = Integer.parseInt(value);
            case "wear" -> p.method_5998(class_1268.field_5808).method_7974(Integer.parseInt(value));
            case "underwater" -> p.underwater = on;
            case "water_breathing" -> {
                if (on) p.effects.add(class_1294.field_5923);
                else p.effects.remove(class_1294.field_5923);
            }
            case "mining" -> {
                p.field_13974.field_14003 = on;
                p.field_13974.field_20327 = p.method_24515();
            }
            case "creative" -> {
                p.creative = on;
                if (client.serverPlayer == p) client.field_1724.gameMode = on ? net.minecraft.class_1934.field_9220 : net.minecraft.class_1934.field_9215;
            }
            case "airborne" -> sides.forEach(e -> e.onGround = !on);
            case "crouching" -> sides.forEach(e -> e.pose = on ? class_4050.field_18081 : class_4050.field_18076);
            case "jump" -> client.field_1724.field_3913.field_54155 = new class_10185(on);
            default -> throw new IllegalArgumentException("unknown field " + field);
        }
    }

    private static String clientChains() {
        List<String> chains = new ArrayList<>();
        try {
            for (Object chain : (List<?>) Class.forName("norverix.ClientChainManager").getField("clientChains").get(null)) {
                Class<?> type = chain.getClass();
                chains.add(names.get(type.getMethod("player1").invoke(chain)) + "-" + names.get(type.getMethod("player2").invoke(chain))
                        + " " + type.getMethod("length").invoke(chain));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return chains.toString();
    }

    private static class_3218 level(String name) {
        class_3218 level = server.levels.get(name);
        if (level == null) throw new IllegalArgumentException("no level " + name);
        return level;
    }

    private static class_2338 pos(String[] w) {
        return new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }

    private static double coordinate(String value) {
        return Double.parseDouble(value);
    }
}
