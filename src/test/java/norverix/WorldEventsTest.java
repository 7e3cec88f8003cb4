/*
 * Tests how chains respond to world events: joining and leaving, a dimension change, a pearl
 * landing, shared air underwater, and crop harvesting by a moving chain. It also covers saving to
 * and loading from the world's data/norverix_chains.dat. where() joins a player's level key and
 * coordinates into one string. client() runs the host's client command and returns the last log
 * line it printed.
 */
package norverix;

import static norverix.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;

import net.minecraft.class_3222;
import net.minecraft.server.Main;

class WorldEventsTest {
    private static String where(String name) {
        class_3222 p = player(name);
        return p.method_51469().method_27983() + " " + p.x + " " + p.y + " " + p.z;
    }

    private static String client() {
        run("client");
        return log().get(log().size() - 1);
    }

    @Test
    void joiningResetsTheClientAndResendsChains() {
        fresh();
        linked();
        run("leave alice");
        // A stray x–y entry is added while alice is away. Her join must reset the list and resend
        // only alice–bob at 5.0.
        ClientChainManager.clientChains.add(new ChainPayload(Main.uuid("x"), Main.uuid("y"), 7));
        run("join alice");
        assertTrue(client().startsWith("client chains [alice-bob 5.0]"), client());
    }

    @Test
    void joiningBreaksChainsAcrossDimensionsAndPast15mButKeepsNearOnes() {
        fresh();
        // Alice spends 3 chains linking bob exactly 15 away, carol in the_nether and dave 16 away.
        // On her rejoin, carol's and dave's chains break and only alice–bob remains.
        run("join alice", "join bob 0 64 15", "join carol 0 64 0 the_nether", "join dave 0 64 -16", "give alice chain 3",
                "use alice bob", "use alice carol", "use alice dave", "leave alice", "join alice");
        assertTrue(log().contains("chat to carol: §cChain broken due to separation across dimensions."));
        assertTrue(log().contains("chat to dave: §cChain broken due to excessive distance."));
        assertEquals(1, ChainManager.activeChains.size());
        assertNotNull(ChainManager.findChain(Main.uuid("alice"), Main.uuid("bob")));
    }

    @Test
    void changingDimensionBringsTheGroupAlong() {
        fresh();
        linked();
        // Carol is chained to alice, but dave is not. Bob's move to the_nether brings alice and
        // carol to his coordinates 2 64 0 there, while dave stays put.
        run("join carol 1 64 1", "give alice chain", "use alice carol", "join dave 3 64 3", "dimension bob the_nether");
        assertEquals("the_nether 2.0 64.0 0.0", where("alice"));
        assertEquals("the_nether 2.0 64.0 0.0", where("carol"));
        assertEquals("overworld 3.0 64.0 3.0", where("dave"));
    }

    @Test
    void pearlBringsPartnersToTheLandingSpot() {
        fresh();
        linked();
        player("bob").method_18800(1, 2, 3);
        player("bob").field_6017 = 4;
        run("pearl alice 5 70 5");
        assertEquals("overworld 5.0 70.0 5.0", where("alice"));
        assertEquals("overworld 5.0 70.0 5.0", where("bob"));
        // Bob's velocity of 1, 2, 3 and his field_6017 of 4 are both cleared when he is moved to
        // alice's landing spot.
        assertEquals(0, player("bob").velocity.method_1033());
        assertEquals(0, player("bob").field_6017);
    }

    @Test
    void pearlLeavesPartnersInAnotherLevel() {
        fresh();
        // Bob, in another level, is not moved by alice's pearl.
        run("join alice", "join bob 2 64 0 the_nether", "give alice chain", "use alice bob", "pearl alice 5 70 5");
        assertEquals("overworld 5.0 70.0 5.0", where("alice"));
        assertEquals("the_nether 2.0 64.0 0.0", where("bob"));
    }

    @Test
    void partnerWhoCanBreatheSharesAir() {
        fresh();
        linked();
        // Air rises from 100 to 104 while bob can breathe. It falls by 1 to 103 once he is
        // underwater too, and rises by 4 to 107 when he has water breathing.
        run("set alice underwater true", "set alice air 100", "tick");
        assertEquals(104, player("alice").air);
        run("set bob underwater true", "tick");
        assertEquals(103, player("alice").air);
        run("set bob water_breathing true", "tick");
        assertEquals(107, player("alice").air);
    }

    @Test
    void sharedAirStopsAt300() {
        fresh();
        linked();
        // 298 plus the shared gain is capped at 300, and a further tick keeps it there.
        run("set alice underwater true", "set alice air 298", "tick");
        assertEquals(300, player("alice").air);
        run("tick");
        assertEquals(300, player("alice").air);
    }

    @Test
    void movingChainHarvestsRipeCropsAndReplants() {
        fresh();
        // Wheat of age 7 is placed between alice and bob at 4 64 0. Moving bob then breaks it,
        // drops 1 wheat and replants it at age 0.
        run("join alice", "join bob 4 64 0", "give alice chain", "use alice bob", "crop 1 64 0 7", "tick 4", "move bob 4 64 1", "tick",
                "block 1 64 0");
        assertTrue(log().contains("block broken: wheat[age=7] at 1 64 0 in overworld"));
        assertTrue(log().stream().anyMatch(l -> l.startsWith("item dropped: 1 wheat at")));
        assertTrue(log().contains("block 1 64 0: wheat[age=0]"));
    }

    @Test
    void cropsAreCutOnlyWhileMovingOnThe5thTickAndWhenRipe() {
        fresh();
        // Ticks without bob moving do not cut, and only one break is logged. The age-7 crop is cut
        // and replanted, while the age-6 one is left.
        run("join alice", "join bob 4 64 0", "give alice chain", "use alice bob", "crop 1 64 0 7", "crop 2 64 0 6",
                "tick 5", "move bob 4 64 1", "tick 4", "move bob 4 64 0", "tick", "block 1 64 0", "block 2 64 0");
        assertEquals(1, log().stream().filter(l -> l.startsWith("block broken")).count());
        assertTrue(log().contains("block 1 64 0: wheat[age=0]"));
        assertTrue(log().contains("block 2 64 0: wheat[age=6]"));
    }

    @Test
    void chainsAreSavedOnStopAndLoadedOnStart() throws Exception {
        fresh();
        linked();
        // The extra chain makes the length 6. Stopping clears activeChains and writes the file,
        // which must equal the CODEC encoding of that single chain.
        run("give alice chain", "use alice bob", "stop");
        assertTrue(ChainManager.activeChains.isEmpty());
        JsonObject saved = ChainState.CODEC.encode(new ChainState(java.util.List.of(new PlayerChain(Main.uuid("alice"), Main.uuid("bob"), 6))))
                .getAsJsonObject();
        assertEquals(saved.toString(), Files.readString(world.resolve("data/norverix_chains.dat")));
        run("start");
        assertEquals(6.0, ChainManager.findChain(Main.uuid("alice"), Main.uuid("bob")).length);
        // After start the loaded chain is 6, and one more chain lengthens it to 7, which survives
        // another stop and start.
        run("join alice", "join bob 2 64 0", "give alice chain", "use alice bob", "stop", "start");
        assertEquals(7.0, ChainManager.findChain(Main.uuid("alice"), Main.uuid("bob")).length);
    }

    @Test
    void savedChainWithoutLengthLoadsAt5() throws Exception {
        fresh();
        // The file is written after stop so the host's own save on stop cannot overwrite it.
        run("stop");
        JsonObject chain = ChainState.CHAIN_CODEC.encode(new PlayerChain(Main.uuid("alice"), Main.uuid("bob"), 7)).getAsJsonObject();
        chain.remove("length");
        Path file = world.resolve("data/norverix_chains.dat");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"chains\":[" + chain + "]}");
        run("start");
        // A saved chain with no length key loads at the default of 5.
        assertEquals(5.0, ChainManager.findChain(Main.uuid("alice"), Main.uuid("bob")).length);
    }
}
