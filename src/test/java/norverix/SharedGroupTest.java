/*
 * Tests how linked players share one inventory and one set of vitality values (health, food,
 * saturation), and how tool wear is pooled. It also covers death, game-rule changes and a broken
 * chain. Tests change players through commands and let a tick pass so the group syncs. They then
 * compare slots, stats and log lines. trio() builds a line of three, alice–bob–carol, joined by
 * two chains and holding 10 dirt and 5 wheat.
 */
package norverix;

import static norverix.TestHost.count;
import static norverix.TestHost.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.server.Main;

class SharedGroupTest {
    /**
     * Returns the live stack, so setCount on it changes the player's inventory directly.
     */
    static class_1799 slot(String name, int i) {
        return player(name).method_31548().method_5438(i);
    }

    /**
     * Counts log lines since the fresh world that start with the prefix.
     */
    static long lines(String prefix) {
        return TestHost.log().stream().filter(l -> l.startsWith(prefix)).count();
    }

    static void trio() {
        TestHost.linked();
        TestHost.run("join carol 4 64 0", "give bob chain", "use bob carol", "give alice dirt 10", "give alice wheat 5", "tick");
    }

    @Test
    void inventoryIsMirroredBothWays() {
        TestHost.fresh();
        TestHost.linked();
        TestHost.run("give alice dirt 10", "tick");
        assertEquals("10 dirt", slot("bob", 0).toString());
        slot("bob", 0).setCount(4);
        // Both bob's edit to slot 0 and his new stack in slot 7 must reach alice after one tick.
        player("bob").method_31548().method_5447(7, new class_1799(class_1802.field_8861, 3));
        TestHost.run("tick");
        assertEquals("4 dirt", slot("alice", 0).toString());
        assertEquals("3 wheat", slot("alice", 7).toString());
    }

    @Test
    void vitalityChangesAreSummedForAll() {
        TestHost.fresh();
        TestHost.linked();
        // Changes are summed: 20 − 3 − 1 = 16 for both.
        TestHost.run("damage alice 3", "damage bob 1", "tick");
        assertEquals(16f, player("alice").method_6032());
        assertEquals(16f, player("bob").method_6032());
        for (String n : List.of("alice", "bob")) {
            assertTrue(TestHost.log().contains("packet to " + n + ": class_2749[health=16.0, food=20, saturation=5.0]"));
            assertTrue(TestHost.log().contains("packet to " + n + ": class_8043[entity=" + n + "]"));
        }
        // Exactly two hurt sounds are logged for the two damage commands.
        assertEquals(2, lines("sound entity.player.hurt"));
    }

    @Test
    void turningVitalityOnPullsTheGroupDownToItsLowest() {
        TestHost.fresh();
        TestHost.linked();
        // With sharing off, alice falls to 18 health and bob to 14, and alice's food is 7. Turning
        // sharing on sets both to the lowest values, 14 health and food 7.
        TestHost.run("gamerule norverix:share_vitality false", "tick", "damage alice 2", "damage bob 6", "set alice food 7",
                "gamerule norverix:share_vitality true", "tick");
        for (String n : List.of("alice", "bob")) {
            assertEquals(14f, player(n).method_6032());
            assertEquals(7, player(n).method_7344().method_7586());
        }
    }

    @Test
    void membersBackFromZeroHealthDoNotShareTheJumpToFull() {
        TestHost.fresh();
        TestHost.linked();
        // Both fall to 0. Alice is then reset to 20 and takes 5, and later bob is reset to 20.
        // Alice must stay at 15, so bob's jump from 0 to 20 is not added to her.
        TestHost.run("damage alice 10", "damage bob 10", "tick", "tick", "set alice health 20", "damage alice 5", "tick",
                "set bob health 20", "tick");
        assertEquals(15f, player("alice").method_6032());
    }

    @Test
    void deathWithVitalitySharedKillsTheGroupAndDropsSharedItemsOnce() {
        TestHost.fresh();
        TestHost.linked();
        TestHost.run("give alice dirt 10", "tick", "kill alice");
        // With vitality shared, killing alice kills bob too. The shared 10 dirt drop once, not
        // once per member, and both chain lists end empty.
        assertFalse(player("bob").method_5805());
        assertTrue(TestHost.log().contains("chat to bob: Fate is shared. You died because your partner died."));
        assertEquals(1, lines("item dropped: 10 dirt"));
        assertTrue(ChainManager.activeChains.isEmpty());
        assertTrue(ClientChainManager.clientChains.isEmpty());
    }

    @Test
    void deathWithOnlyInventorySharedHandsItemsToSurvivors() {
        TestHost.fresh();
        // The tick lets the vitality rule change settle before the three are linked.
        TestHost.run("gamerule norverix:share_vitality false", "tick");
        trio();
        assertEquals(2, ClientChainManager.clientChains.size());
        // Only alice dies. Nothing drops, the 10 dirt and 5 wheat are still held across bob and
        // carol, and only the bob–carol chain remains.
        TestHost.run("kill alice");
        assertFalse(player("alice").method_5805());
        assertTrue(player("bob").method_5805() && player("carol").method_5805());
        assertEquals(0, lines("item dropped"));
        assertEquals(10, count("bob", "dirt") + count("carol", "dirt"));
        assertEquals(5, count("bob", "wheat") + count("carol", "wheat"));
        assertEquals(1, ChainManager.activeChains.size());
        assertEquals(1, ClientChainManager.clientChains.size());
    }

    @Test
    void breakingOneChainOfALineKeepsEveryItemSharedByTheTwoStillChained() {
        TestHost.fresh();
        trio();
        // Selecting slot 3 uses the lava bucket on bob, which breaks only the alice–bob chain. Bob
        // and carol stay identical slot by slot, while alice and bob split the items with totals
        // kept and nothing dropped.
        TestHost.run("give alice iron_pickaxe", "give alice lava_bucket", "tick", "select alice 3", "use alice bob", "tick");
        for (int i = 0; i < player("bob").method_31548().method_5439(); i++) {
            assertEquals(slot("bob", i).toString(), slot("carol", i).toString());
        }
        assertEquals(10, count("alice", "dirt") + count("bob", "dirt"));
        assertEquals(5, count("alice", "wheat") + count("bob", "wheat"));
        assertEquals(1, count("alice", "iron_pickaxe") + count("bob", "iron_pickaxe"));
        assertEquals(1, count("alice", "bucket") + count("bob", "bucket"));
        assertEquals(0, lines("item dropped"));
    }

    @Test
    void wearAddsUpIgnoresSmallRepairsAndBreaksForAll() {
        TestHost.fresh();
        TestHost.linked();
        // Wear of 10 and 5 is summed to 15 on both pickaxes.
        TestHost.run("give alice golden_pickaxe", "tick", "set alice wear 10", "set bob wear 5", "tick");
        assertEquals(15, slot("alice", 0).method_7919());
        assertEquals(15, slot("bob", 0).method_7919());
        // A drop from 15 to 12 is ignored, and the wear stays 15.
        TestHost.run("set alice wear 12", "tick");
        assertEquals(15, slot("alice", 0).method_7919());
        // After bob's wear jumps to 32, both slot-0 stacks report method_7960.
        TestHost.run("set bob wear 32", "tick");
        assertTrue(slot("alice", 0).method_7960() && slot("bob", 0).method_7960());
    }

    @Test
    void miningToolIsNotReplacedYetAllWearAddsUp() {
        TestHost.fresh();
        TestHost.linked();
        // While bob is mining, his own pickaxe keeps 0 wear and is not replaced, yet alice's 10
        // stands. Bob's 3 then adds to make 13 on alice, which reaches bob once he stops mining.
        TestHost.run("give alice iron_pickaxe", "tick", "set bob mining true", "set alice wear 10", "tick");
        assertEquals(0, slot("bob", 0).method_7919());
        assertEquals(10, slot("alice", 0).method_7919());
        TestHost.run("set bob wear 3", "tick");
        assertEquals(13, slot("alice", 0).method_7919());
        TestHost.run("set bob mining false", "tick");
        assertEquals(13, slot("bob", 0).method_7919());
    }

    @Test
    void ruleOffSplitsAndRuleOnMergesDroppingOverflowAtFirstMember() {
        TestHost.fresh();
        TestHost.linked();
        TestHost.run("give alice dirt 10", "give alice wheat 5", "tick", "gamerule norverix:share_inventory false", "tick");
        assertEquals(10, count("alice", "dirt") + count("bob", "dirt"));
        assertEquals(5, count("alice", "wheat") + count("bob", "wheat"));

        // 2304 is 36 × 64, enough dirt to fill every counted slot of each player.
        TestHost.run("give alice dirt 2304", "give bob dirt 2304");
        int from = TestHost.log().size();
        // Merging the two full inventories keeps 36 × 64 dirt for each. The overflow of 35 stacks
        // of 64 dirt and the 5 wheat drops at the group's first member. Counting starts at from so
        // only drops from this merge are counted.
        TestHost.run("gamerule norverix:share_inventory true", "tick");
        // The first member is the first UUID in iteration order of connectedGroups' first group.
        class_3222 first = Main.server.playerList.method_14602(ChainManager.connectedGroups.get(0).iterator().next());
        assertEquals(35, TestHost.log().subList(from, TestHost.log().size()).stream()
                .filter(l -> l.equals("item dropped: 64 dirt at " + first.method_73189() + " in overworld")).count());
        assertTrue(TestHost.log().contains("item dropped: 5 wheat at " + first.method_73189() + " in overworld"));
        for (String n : List.of("alice", "bob")) {
            assertEquals(36 * 64, count(n, "dirt"));
            assertEquals(0, count(n, "wheat"));
        }
    }

    @Test
    void foodIsClampedTo20AndSaturationToFood() {
        TestHost.fresh();
        TestHost.linked();
        // Setting alice's food to 2 clamps the group's saturation to 2.
        TestHost.run("set alice food 2", "tick");
        assertEquals(2f, player("bob").method_7344().method_7589());
        // Worked numbers: from a shared food of 2, each member rose by 13, so the sum is 2 + 26 =
        // 28. This is clamped to 20, while saturation stays 2.
        TestHost.run("set alice food 15", "set bob food 15", "tick");
        for (String n : List.of("alice", "bob")) {
            assertEquals(20, player(n).method_7344().method_7586());
            assertEquals(2f, player(n).method_7344().method_7589());
        }
    }
}
