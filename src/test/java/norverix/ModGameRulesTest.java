/*
 * Tests that both norverix game rules are registered under their ids and read true on a fresh
 * world. It also checks that a console change to one rule is logged and read back through a
 * different level, the_end.
 */
package norverix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.class_12279;
import net.minecraft.server.Main;

class ModGameRulesTest {
    @Test
    void rulesAreRegisteredOnByDefaultAndReadBackThroughALevel() {
        TestHost.fresh();
        assertEquals(ModGameRules.SHARE_INVENTORY, class_12279.REGISTRY.get("norverix:share_inventory"));
        assertEquals(ModGameRules.SHARE_VITALITY, class_12279.REGISTRY.get("norverix:share_vitality"));
        assertTrue(Main.server.method_30002().method_64395().method_76185(ModGameRules.SHARE_INVENTORY));
        assertTrue(Main.server.method_30002().method_64395().method_76185(ModGameRules.SHARE_VITALITY));

        // The command names no level, yet the_end reads false, so the value is not held per
        // overworld level.
        TestHost.run("gamerule norverix:share_vitality false");
        assertEquals(false, Main.server.levels.get("the_end").method_64395().method_76185(ModGameRules.SHARE_VITALITY));
        assertTrue(TestHost.log().contains("gamerule norverix:share_vitality = false"));
    }
}
