/*
 * Tests how using a chain item on another player links the two, and how later uses with a chain, a
 * golden pickaxe or a lava bucket lengthen, shorten or break that link. Each test starts a fresh
 * world through TestHost and drives it with console command strings. It then reads results back
 * through ChainManager.findChain, the players' inventories and the host log. chain() looks up the
 * alice–bob pair only, so it gives null once they are unlinked or were never linked.
 */
package norverix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_3222;
import net.minecraft.class_3966;
import net.minecraft.server.Main;

class ChainCommandsTest {
    private static PlayerChain chain() {
        return ChainManager.findChain(Main.uuid("alice"), Main.uuid("bob"));
    }

    /**
     * Reads the stack size in one numbered slot, whereas TestHost.count sums a named item over
     * every slot.
     */
    private static int count(String name, int slot) {
        return TestHost.player(name).method_31548().method_5438(slot).method_7947();
    }

    @Test
    void chainLinksMergingInventoriesAndVitalityAndIsSaved() {
        TestHost.fresh();
        // Alice has two chains and links using one, so slot 0 holds 1 on both merged inventories.
        // Bob's 5 dirt land in slot 1 of both, and bob's health of 12 becomes the group's.
        TestHost.run("join alice", "join bob 2 64 0", "give alice chain 2", "give bob dirt 5", "set bob health 12", "use alice bob");
        // A new link starts at 5.0 metres.
        assertEquals(5.0, chain().length);
        assertTrue(TestHost.log().containsAll(java.util.List.of("chat to alice: Linked with bob", "chat to bob: Linked with alice")));
        for (String name : new String[] {"alice", "bob"}) {
            assertEquals(1, count(name, 0));
            assertEquals(5, count(name, 1));
            assertEquals(12.0f, TestHost.player(name).method_6032());
        }
        // An equal chain must also be listed in ChainState's server state for the method_30002
        // level, so it is saved with the world.
        assertTrue(ChainState.getServerState(Main.server.method_30002()).chains.contains(chain()));
    }

    @Test
    void linkingDropsWhatOnlyPartlyFitsTheFullInventory() {
        TestHost.fresh();
        // Worked numbers: bob keeps 1 of his 2 chains, and the merged dirt is 2236 + 64 = 2300.
        // The 35 free slots of 64 hold 2240, so 60 are dropped at bob's spot (2, 64, 0), the
        // user's position.
        TestHost.run("join alice", "join bob 2 64 0", "give bob chain 2", "give bob dirt 2236", "give alice dirt 64", "use bob alice");
        assertEquals(35 * 64, TestHost.count("alice", "dirt"));
        assertTrue(TestHost.log().contains("item dropped: 60 dirt at (2.000, 64.000, 0.000) in overworld"));
    }

    @Test
    void chainLengthensByAMetreUpToTenUsingOneItemEach() {
        TestHost.fresh();
        TestHost.linked();
        TestHost.run("give alice chain 9", "use alice bob");
        assertEquals(6.0, chain().length);
        assertEquals(8, count("alice", 0));
        assertTrue(TestHost.log().contains("chat to bob: Chain extended to 6.0 meters."));
        // After the first use at 52 the length is 6 and 8 chains remain. Four of these five uses
        // reach 7, 8, 9 and 10, leaving 4 chains. The fifth fails at the maximum and takes no
        // item.
        TestHost.run("use alice bob", "use alice bob", "use alice bob", "use alice bob", "use alice bob");
        assertEquals(10.0, chain().length);
        assertEquals(4, count("alice", 0));
        assertTrue(TestHost.log().containsAll(java.util.List.of("chat to alice: Chain is already at maximum length.", "use alice on bob: fail")));
    }

    @Test
    void goldenPickaxeShortensByAMetreDownToFive() {
        TestHost.fresh();
        TestHost.linked();
        // The extra chain lengthens the link to 6, then the pickaxe brings it back to 5.
        TestHost.run("give alice chain", "use alice bob", "give alice golden_pickaxe", "use alice bob");
        assertEquals(5.0, chain().length);
        assertTrue(TestHost.log().contains("chat to bob: Chain shortened to 5.0 meters."));
        // A further shorten at 5 fails and leaves the length as it was.
        TestHost.run("use alice bob");
        assertEquals(5.0, chain().length);
        assertTrue(TestHost.log().containsAll(java.util.List.of("chat to alice: Chain is already at minimum length.", "use alice on bob: fail")));
    }

    @Test
    void lavaBucketBreaksTheChainAndHandsTheGroupItemsOut() {
        TestHost.fresh();
        TestHost.linked();
        // The tick lets the dirt and wheat be shared before the bucket is given, and slot 2 is
        // selected so the bucket is the item used.
        TestHost.run("give alice dirt 3", "give alice wheat 4", "tick", "give alice lava_bucket", "select alice 2", "use alice bob");
        assertNull(chain());
        assertTrue(TestHost.log().containsAll(java.util.List.of("chat to alice: Chain broken!", "chat to bob: Chain broken!")));
        // Summed over both players, the totals must be exactly what was given: 3 dirt, 4 wheat and
        // 1 bucket. So breaking splits the group's items rather than copying them.
        int[] totals = new int[3];
        String[] items = {"dirt", "wheat", "bucket"};
        for (String name : new String[] {"alice", "bob"}) {
            int stacks = 0;
            for (int i = 0; i < items.length; i++) {
                totals[i] += TestHost.count(name, items[i]);
                stacks += TestHost.count(name, items[i]) > 0 ? 1 : 0;
            }
            // One or two of the three kinds per player means each gets a share, and neither gets
            // none or all.
            assertTrue(stacks == 1 || stacks == 2, name + " holds a share");
        }
        assertArrayEquals(new int[] {3, 4, 1}, totals);
    }

    @Test
    void clientListAddsUpdatesEitherOrderAndRemoves() {
        TestHost.fresh();
        TestHost.linked();
        assertEquals(1, ClientChainManager.clientChains.size());
        assertEquals(5.0, ClientChainManager.clientChains.get(0).length());
        // Lengthening from bob's side updates the single existing client entry to 6.0 rather than
        // adding a second one, so the pair's order does not matter.
        TestHost.run("give bob chain", "use bob alice");
        assertEquals(1, ClientChainManager.clientChains.size());
        assertEquals(6.0, ClientChainManager.clientChains.get(0).length());
        TestHost.run("give alice lava_bucket", "use alice bob");
        assertTrue(ClientChainManager.clientChains.isEmpty());
    }

    @Test
    void otherHandAndHitResultCallsPassAndCreativeKeepsTheItem() {
        TestHost.fresh();
        TestHost.run("join alice", "join bob 2 64 0", "give alice chain");
        class_3222 alice = TestHost.player("alice");
        class_3222 bob = TestHost.player("bob");
        // The field_5810 call with a null result and the field_5808 call with a class_3966 both
        // return field_5811 and make no chain.
        assertEquals(class_1269.field_5811, Main.use(alice, bob, class_1268.field_5810, null));
        assertEquals(class_1269.field_5811, Main.use(alice, bob, class_1268.field_5808, new class_3966(bob)));
        assertNull(chain());
        // With creative on, the first use links at 5 and the second lengthens to 6, yet alice
        // still holds her one chain.
        TestHost.run("set alice creative true", "use alice bob", "use alice bob");
        assertEquals(6.0, chain().length);
        assertEquals(1, count("alice", 0));
    }
}
