/*
 * Keeps the live members of each connected chain group at shared health, food and saturation while
 * SHARE_VITALITY is on. tick is the entry point: when the rule switches from off to on, it first
 * levels every group down to its lowest values. On each enabled tick, processGroup sums each
 * member's change since that member's recorded baseline and applies the total to every member.
 * lastStates holds the per-player baselines, and wasSharedStatsEnabled remembers the rule's
 * previous value so the off-to-on switch can be detected.
 */
package norverix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2749;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_8043;

public class SharedStatsManager {

    private record PlayerState(float health, int foodLevel, float saturation) {}

    /**
     * Keyed by player UUID and shared by every group and world passed in. Entries are removed only
     * when a member is found online but failing method_5805.
     */
    private static final Map<UUID, PlayerState> lastStates = new HashMap<>();
    /**
     * Stays null until the first tick, which records the current value without treating it as a
     * switch-on.
     */
    private static Boolean wasSharedStatsEnabled = null;

    /**
     * Sets every live online member to the lowest health, food and saturation in the group, taken
     * per stat. For example, members at (20, 18, 5) and (12, 20, 2) both become (12, 18, 2).
     */
    public static void syncGroupToLowest(class_3218 level, Set<UUID> group) {
        List<class_3222> players = new ArrayList<>();
        for (UUID uuid : group) {
            class_3222 p = level.method_8503().method_3760().method_14602(uuid);
            if (p != null && p.method_5805()) players.add(p);
        }
        if (players.isEmpty()) return;

        float minHealth = Float.MAX_VALUE;
        // Food and saturation start at 20, so a member value above 20 is never picked as the
        // minimum.
        int minFood = 20;
        float minSat = 20.0f;

        for (class_3222 p : players) {
            if (p.method_6032() < minHealth) minHealth = p.method_6032();
            if (p.method_7344().method_7586() < minFood) minFood = p.method_7344().method_7586();
            if (p.method_7344().method_7589() < minSat) minSat = p.method_7344().method_7589();
        }

        for (class_3222 p : players) {
            boolean changed = false;
            // The 0.01 tolerance skips rewriting health values that differ only by float rounding.
            if (Math.abs(p.method_6032() - minHealth) > 0.01) { p.method_6033(minHealth); changed = true; }
            if (p.method_7344().method_7586() != minFood || p.method_7344().method_7589() != minSat) {
                p.method_7344().method_7580(minFood);
                p.method_7344().method_7581(minSat);
                changed = true;
            }
            if (changed) {
                // Only changed players are sent a class_2749 packet built from their new values.
                p.field_13987.method_14364(new class_2749(p.method_6032(), p.method_7344().method_7586(), p.method_7344().method_7589()));
            }
            // Baselines are set to the minimums for every member, so the next processGroup call
            // sees no change caused by this sync.
            lastStates.put(p.method_5667(), new PlayerState(minHealth, minFood, minSat));
        }
    }

    public static void tick(class_3218 level) {
        boolean isEnabled = level.method_64395().method_76185(ModGameRules.SHARE_VITALITY);
        if (wasSharedStatsEnabled == null) wasSharedStatsEnabled = isEnabled;
        // The sync runs only on the off-to-on switch, and before processGroup in the same tick.
        // Because it resets baselines, changes made while the rule was off are not summed as
        // deltas.
        if (!wasSharedStatsEnabled && isEnabled) {
            for (Set<UUID> group : ChainManager.connectedGroups) syncGroupToLowest(level, group);
        }
        wasSharedStatsEnabled = isEnabled;
        if (!isEnabled) return;
        for (Set<UUID> group : ChainManager.connectedGroups) {
            processGroup(level, group);
        }
    }

    private static void processGroup(class_3218 level, Set<UUID> group) {
        List<class_3222> players = new ArrayList<>();
        for (UUID uuid : group) {
            class_3222 p = level.method_8503().method_3760().method_14602(uuid);
            if (p != null && p.method_5805()) players.add(p);
            // A dead member's baseline is dropped, so the jump to full vitals on respawn is not
            // shared.
            else if (p != null) lastStates.remove(uuid);
        }
        // With fewer than two live members nothing is shared, and their baselines are not
        // rewritten.
        if (players.size() < 2) return;

        float totalHealthDelta = 0;
        int totalFoodDelta = 0;
        float totalSaturationDelta = 0;
        boolean dirty = false;

        for (class_3222 player : players) {
            // A member with no baseline defaults to its current values, which gives a change of
            // zero this tick.
            PlayerState prev = lastStates.getOrDefault(player.method_5667(), new PlayerState(player.method_6032(), player.method_7344().method_7586(), player.method_7344().method_7589()));

            float hDelta = player.method_6032() - prev.health;
            int fDelta = player.method_7344().method_7586() - prev.foodLevel;
            float sDelta = player.method_7344().method_7589() - prev.saturation;

            // A member whose health and saturation moved by at most 0.001, and whose food is
            // unchanged, adds nothing to the totals.
            if (Math.abs(hDelta) > 0.001 || fDelta != 0 || Math.abs(sDelta) > 0.001) {
                totalHealthDelta += hDelta;
                totalFoodDelta += fDelta;
                totalSaturationDelta += sDelta;
                dirty = true;
            }
        }

        // Each member is set to its own baseline plus the group's summed change. For example, with
        // both baselines at 20 health, one member taking 4 damage and the other healing 1 leaves
        // both at 20 - 4 + 1 = 17.
        if (dirty) {
            for (class_3222 player : players) {
                // Calculate based on PREVIOUS state + Global Delta
                PlayerState prev = lastStates.getOrDefault(player.method_5667(), new PlayerState(player.method_6032(), player.method_7344().method_7586(), player.method_7344().method_7589()));

                // Health is clamped to 0 up to method_6063 for that player, food to 0 to 20, and
                // saturation to 0 up to the new food level.
                float newHealth = Math.clamp(prev.health + totalHealthDelta, 0.0F, player.method_6063());
                int newFood = Math.clamp(prev.foodLevel + totalFoodDelta, 0, 20);
                float newSat = Math.clamp(prev.saturation + totalSaturationDelta, 0.0F, newFood);

                boolean tookDamage = false;

                // Apply Health
                if (Math.abs(player.method_6032() - newHealth) > 0.01) {
                    player.method_6033(newHealth);

                    // --- DAMAGE ANIMATION ---
                    if (totalHealthDelta < -0.1) {
                        player.field_6037 = true;
                        player.field_6235 = 10;
                        player.field_6254 = 10;
                        tookDamage = true;
                    }
                }

                player.method_7344().method_7580(newFood);
                player.method_7344().method_7581(newSat);

                // Only members given damage effects are sent class_2749 and class_8043 packets and
                // a sound played at their position.
                if (tookDamage) {
                    player.field_13987.method_14364(new class_2749(player.method_6032(), player.method_7344().method_7586(), player.method_7344().method_7589()));
                    player.field_13987.method_14364(new class_8043(player));
                    player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15115, class_3419.field_15248, 1F, 1F);
                }
            }
        }

        // Update lastStates map at the end of the tick so next calculation has baseline
        for (class_3222 player : players) {
            // Baselines are written for every live member after the changes, so next tick's deltas
            // measure only what happened since this point.
            lastStates.put(player.method_5667(), new PlayerState(player.method_6032(), player.method_7344().method_7586(), player.method_7344().method_7589()));
        }
    }
}
