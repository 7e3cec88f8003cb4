/*
 * Tests the client-side effect of a chain on the local player alice, reached as
 * Main.client.field_1724. Each test moves bob, ticks the host, then reads that player's velocity,
 * position, the log or the vertex count of the last frame.
 */
package norverix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.class_746;
import net.minecraft.server.Main;

class ClientTest {
    private static class_746 me() {
        return Main.client.field_1724;
    }

    @Test
    void stretchedChainPullsTheLocalPlayerHarderInTheAir() {
        TestHost.fresh();
        TestHost.linked();
        TestHost.run("move bob 4.9 64 0", "tick");
        assertEquals(0.04, me().method_18798().field_1352, 1e-9);
        TestHost.run("set alice airborne true", "tick");
        // Worked numbers: alice moved 0.04 on the ground, so she is 4.86 from bob and 0.36 past
        // 4.5. Airborne, the old 0.04 is damped by 0.91 to 0.0364 and gains 0.1 × 0.36 × 1.5 =
        // 0.054, giving 0.0904.
        assertEquals(0.04 * 0.91 + 0.1 * (4.9 - 0.04 - 4.5) * 1.5, me().method_18798().field_1352, 1e-9);
        // Velocity is zeroed so the crouching case starts from rest, and it must stay 0.
        me().method_18800(0, 0, 0);
        TestHost.run("set alice airborne false", "set alice crouching true", "tick");
        assertEquals(0.0, me().method_18798().field_1352, 1e-9);
    }

    @Test
    void pastTheFullLengthMotionAwayIsRemovedAndHalfTheOvershootCorrected() {
        TestHost.fresh();
        TestHost.linked();
        TestHost.run("tick", "move bob 8 64 0");
        me().method_18800(-1, 0, 0);
        // Bob is now beyond the 5 m length, and alice's motion of −1 away from him is removed. Her
        // client position ends at 1.0, and the server-side alice matches it.
        TestHost.run("tick");
        assertEquals(0.0, me().method_18798().field_1352, 1e-9);
        assertEquals(1.0, me().method_23317(), 1e-9);
        assertEquals(1.0, TestHost.player("alice").method_23317(), 1e-9);
        TestHost.run("tick 20");
        // After 20 more ticks alice stays within 5 m of bob at x = 8.
        assertTrue(8 - me().method_23317() <= 5.0, "held at the 5 m limit");
    }

    @Test
    void airborneJumpingPlayerClimbsToThePartnerAboveOnlyInSurvival() {
        TestHost.fresh();
        TestHost.linked();
        // Bob is 3 blocks above. While creative, alice's height stays at 64 through 6 ticks.
        TestHost.run("move bob 0.5 67 0", "set alice airborne true", "set alice jump true", "set alice creative true", "tick 6");
        assertEquals(64.0, me().method_23318(), 1e-9);
        // In survival, 4 ticks later the vertical velocity is 0.05 and she has risen above 64.
        TestHost.run("set alice creative false", "tick 4");
        assertEquals(0.05, me().method_18798().field_1351, 1e-9);
        assertTrue(me().method_23318() > 64.0);
        TestHost.run("tick 10");
        assertTrue(TestHost.log().stream().anyMatch(line -> line.startsWith("sound block.chain.step")));
    }

    @Test
    void eachSeenChainIsDrawnAsSixteenVerticesAMetre() {
        TestHost.fresh();
        TestHost.linked();
        TestHost.run("move bob 3.5 64 0", "tick");
        // One chain 3.5 m long draws 64 vertices, and once bob leaves nothing is drawn.
        assertEquals(64, Main.client.lastFrameVertices);
        TestHost.run("leave bob", "tick");
        assertEquals(0, Main.client.lastFrameVertices);
    }

    @Test
    void leavingTheServerClearsTheClientList() {
        TestHost.fresh();
        TestHost.linked();
        TestHost.run("leave alice");
        assertTrue(ClientChainManager.clientChains.isEmpty());
    }
}
