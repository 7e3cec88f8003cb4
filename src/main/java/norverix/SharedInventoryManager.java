/*
 * Keeps the inventories of each group in ChainManager.connectedGroups identical while
 * SHARE_INVENTORY is on. The server tick detects when the rule flips: turning it off deals a
 * group's shared items round-robin among the members, and turning it on merges the members'
 * inventories into one. While the rule is on, processGroup compares each member's slots with that
 * member's baseline in lastKnownInventories to build a consensus, writes the consensus to every
 * member and resets the baselines. Durability changes are added as deltas, so wear from several
 * members adds up. lastHeld records what stayed in an inventory when a held mining tool was
 * skipped, and joinGroups moves the second player's items into the first player's inventory before
 * sharing that result.
 */
package norverix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import norverix.mixin.ServerPlayerGameModeAccessor;

public class SharedInventoryManager {

    /**
     * Maps each player to a deep-copied slot list from the last shared apply. A missing entry
     * makes processGroup merge the whole group.
     */
    private static final Map<UUID, List<class_1799>> lastKnownInventories = new HashMap<>();
    /**
     * Stays null until the first tick, so that tick records the rule's state instead of reading it
     * as a flip.
     */
    private static Boolean wasSharedInventoryEnabled = null;
    /**
     * What each player held after the last shared apply, beside the baseline stored with it; the
     * two differ only by a tool left alone while mining, whose own wear is measured from it.
     */
    private record Held(List<class_1799> baseline, List<class_1799> items) {}
    private static final Map<UUID, Held> lastHeld = new HashMap<>();

    /**
     * Seeds the baseline from the joining player's own inventory, and only while the rule is on.
     */
    public static void onJoin(class_3222 player) {
        if (player == null) return;
        boolean enabled = player.method_51469().method_64395().method_76185(ModGameRules.SHARE_INVENTORY);
        if (enabled) {
            lastKnownInventories.put(player.method_5667(), deepCopy(getSnapshot(player.method_31548())));
        }
    }

    public static void tick(class_3218 level) {
        boolean isEnabled = level.method_64395().method_76185(ModGameRules.SHARE_INVENTORY);

        if (wasSharedInventoryEnabled == null) {
            wasSharedInventoryEnabled = isEnabled;
        }

        // When the rule turns off, each group's shared items are dealt out with no excluded
        // player, and all baselines are dropped.
        if (wasSharedInventoryEnabled && !isEnabled) {
            for (Set<UUID> group : ChainManager.connectedGroups) {
                distributeGroupInventory(level, group, null);
            }
            lastKnownInventories.clear();
        }

        if (!wasSharedInventoryEnabled && isEnabled) {
            lastKnownInventories.clear();
            for (Set<UUID> group : ChainManager.connectedGroups) {
                mergeGroupInventoriesOnEnable(level, group);
            }
        }
        wasSharedInventoryEnabled = isEnabled;

        if (!isEnabled) return;

        for (Set<UUID> group : ChainManager.connectedGroups) {
            processGroup(level, group);
        }
    }

    /**
     * The first live, online player in the set's iteration order provides the base inventory.
     * Every other member's stacks are added to it, and whatever does not fit is dropped.
     */
    private static void mergeGroupInventoriesOnEnable(class_3218 level, Set<UUID> group) {
        List<class_3222> players = new ArrayList<>();
        for (UUID uuid : group) {
            class_3222 p = level.method_8503().method_3760().method_14602(uuid);
            if (p != null && p.method_5805()) players.add(p);
        }
        if (players.isEmpty()) return;

        List<class_1799> merged = getSnapshot(players.get(0).method_31548());

        for (int i = 1; i < players.size(); i++) {
            List<class_1799> otherInv = getSnapshot(players.get(i).method_31548());
            for (class_1799 stack : otherInv) {
                if (stack.method_7960()) continue;
                class_1799 remainder = addItemToSnapshot(merged, stack);

                // Whatever does not fit is dropped at the first player
                if (!remainder.method_7960()) {
                    class_1542 itemEntity = players.get(0).method_7328(remainder, false);
                    if (itemEntity != null) {
                        itemEntity.method_6975();
                        itemEntity.method_6981(players.get(0));
                    }
                }
            }
        }

        for (class_3222 p : players) {
            // forceStrict is true, so even a tool being used to mine is overwritten.
            applySnapshot(p, merged, true);
            lastKnownInventories.put(p.method_5667(), deepCopy(merged));
            p.field_7512.method_7623();
        }
    }

    /**
     * Does nothing if the rule is off, either player is offline, or both players are already in
     * the same group.
     */
    public static void joinGroups(class_3218 level, UUID p1UUID, UUID p2UUID) {
        if (!level.method_64395().method_76185(ModGameRules.SHARE_INVENTORY)) return;

        class_3222 p1 = level.method_8503().method_3760().method_14602(p1UUID);
        class_3222 p2 = level.method_8503().method_3760().method_14602(p2UUID);
        if (p1 == null || p2 == null) return;

        Set<UUID> group1 = findGroup(p1UUID);
        Set<UUID> group2 = findGroup(p2UUID);
        // Identity comparison works because findGroup returns the set objects stored in
        // connectedGroups.
        if (group1 != null && group1 == group2) return;

        // A player who is not in any group is treated as a group of one.
        if (group1 == null) group1 = Set.of(p1UUID);
        if (group2 == null) group2 = Set.of(p2UUID);

        class_1661 inv1 = p1.method_31548();
        class_1661 inv2 = p2.method_31548();

        // Player 2's items are copied out and player 2's inventory is cleared; each stack is then
        // inserted into player 1, and any part that does not fit is dropped at player 1.
        List<class_1799> itemsToMerge = getSnapshot(inv2);
        inv2.method_5448();

        for (class_1799 stack : itemsToMerge) {
            if (stack.method_7960()) continue;
            // method_7394 shrinks the stack by what it inserts, so a stack that is now empty was
            // stored in full.
            if (inv1.method_7394(stack) && stack.method_7960()) continue;

            class_1542 itemEntity = p1.method_7328(stack, false);
            if (itemEntity != null) {
                itemEntity.method_6975();
                itemEntity.method_6981(p1);
            }
        }

        // Player 1's merged inventory becomes everyone's state in both groups, including player
        // 2's cleared inventory.
        List<class_1799> finalState = getSnapshot(inv1);
        Set<UUID> allPlayers = new HashSet<>(group1);
        allPlayers.addAll(group2);

        for (UUID uuid : allPlayers) {
            class_3222 p = level.method_8503().method_3760().method_14602(uuid);
            if (p != null && p.method_5805()) {
                applySnapshot(p, finalState, true);
                lastKnownInventories.put(p.method_5667(), deepCopy(finalState));
                p.field_7512.method_7623();
            }
        }
    }

    private static Set<UUID> findGroup(UUID player) {
        for (Set<UUID> group : ChainManager.connectedGroups) {
            if (group.contains(player)) return group;
        }
        return null;
    }

    private static void processGroup(class_3218 level, Set<UUID> group) {
        List<class_3222> players = new ArrayList<>();
        for (UUID uuid : group) {
            class_3222 p = level.method_8503().method_3760().method_14602(uuid);
            if (p != null && p.method_5805()) players.add(p);
        }

        // A group with fewer than two live, online members is left alone.
        if (players.size() < 2) return;

        // The consensus starts from the first player's baseline, or from that player's live
        // inventory if there is no baseline.
        List<class_1799> baseState = lastKnownInventories.get(players.get(0).method_5667());

        if (baseState == null) {
            baseState = getSnapshot(players.get(0).method_31548());
        }

        List<class_1799> consensus = deepCopy(baseState);

        for (class_3222 player : players) {
            List<class_1799> previous = lastKnownInventories.get(player.method_5667());
            List<class_1799> current = getSnapshot(player.method_31548());
            // A tool left alone while mining is compared with what the player kept, not with the
            // group's copy, so the gap is not read as a repair.
            Held held = lastHeld.get(player.method_5667());
            // The identity check uses the kept items only if the baseline is still the exact list
            // stored with them.
            if (held != null && held.baseline() == previous) previous = held.items();

            // A player without a baseline holds only what a handout gave him, so the group first
            // shares all its members' items, as when the rule is turned on.
            if (previous == null) {
                // Merging resets every member's baseline, and the rest of this group's tick is
                // skipped.
                mergeGroupInventoriesOnEnable(level, group);
                return;
            }

            for (int i = 0; i < current.size(); i++) {
                class_1799 curStack = current.get(i);
                class_1799 prevStack = previous.get(i);
                class_1799 conStack = consensus.get(i);

                // Only slots that changed since the baseline touch the consensus. When members
                // change the same slot differently, the later player in the loop wins.
                if (!class_1799.method_7973(curStack, prevStack)) {
                    // Damage changes on the same damageable item are treated as wear rather than
                    // as a new item.
                    if (isSameItemSameComponentsIgnoringDamage(curStack, prevStack) && curStack.method_7963()) {
                        int damageDelta = curStack.method_7919() - prevStack.method_7919();
                        // A damage drop of 1 to 4 is ignored, while a drop of 5 or more passes.
                        // For example, damage going from 10 to 12 gives a delta of +2.
                        if (damageDelta < 0 && damageDelta > -5) damageDelta = 0;

                        if (class_1799.method_7984(conStack, curStack)) {
                            int newDamage = conStack.method_7919() + damageDelta;
                            // With consensus damage 10 and two players each adding +2, the result
                            // is 14, clamped to the range from 0 to the maximum damage.
                            newDamage = Math.clamp(newDamage, 0, conStack.method_7936());

                            conStack.method_7974(newDamage);

                            // A tool that reaches its maximum damage empties the slot for
                            // everyone.
                            if (newDamage >= conStack.method_7936()) {
                                consensus.set(i, class_1799.field_8037);
                            }
                        }
                    } else {
                        // Any other change copies the player's stack into the consensus.
                        consensus.set(i, curStack.method_7972());
                    }
                }
            }
        }

        for (class_3222 player : players) {
            boolean changed = applySnapshot(player, consensus, false);
            // Baselines are reset to the consensus for every player, and the next tick compares
            // against what was just applied, a tool kept while mining included.
            List<class_1799> baseline = deepCopy(consensus);
            lastKnownInventories.put(player.method_5667(), baseline);
            // The Held record stores the same list object as the baseline, so the identity check
            // on the next tick matches.
            lastHeld.put(player.method_5667(), new Held(baseline, getSnapshot(player.method_31548())));
            if (changed) {
                player.field_7512.method_7623();
                player.field_7498.method_7623();
            }
        }
    }

    /**
     * Fills existing matching stacks first, then the first empty slot among 0 to 35. It changes
     * the snapshot in place and returns what did not fit. For example, adding 10 to a stack of 60
     * out of 64 fills it to 64 and puts the other 6 in an empty slot.
     */
    private static class_1799 addItemToSnapshot(List<class_1799> snapshot, class_1799 stack) {
        if (stack.method_7960()) return class_1799.field_8037;
        class_1799 toAdd = stack.method_7972();

        for (class_1799 existing : snapshot) {
            if (class_1799.method_31577(existing, toAdd)) {
                int space = existing.method_7914() - existing.method_7947();
                if (space > 0) {
                    int transfer = Math.min(space, toAdd.method_7947());
                    existing.method_7933(transfer);
                    toAdd.method_7934(transfer);
                    if (toAdd.method_7960()) return class_1799.field_8037;
                }
            }
        }

        if (!toAdd.method_7960()) {
            // Only the 36 main slots take a new stack; armour and off-hand slots are left empty.
            for (int i = 0; i < 36; i++) {
                if (snapshot.get(i).method_7960()) {
                    snapshot.set(i, toAdd.method_7972());
                    return class_1799.field_8037;
                }
            }
        }

        return toAdd;
    }

    /**
     * Players in knownPlayers are used before the server lookup. The source inventory is the first
     * live player's, or the next player's if the first is excludePlayer. Every member, including
     * the excluded one, is cleared and loses their baseline.
     */
    public static void distributeGroupInventory(class_3218 level, Set<UUID> group, class_3222 excludePlayer, class_3222... knownPlayers) {
        List<class_3222> players = new ArrayList<>();
        for (UUID uuid : group) {
            class_3222 p = null;
            if (knownPlayers != null) {
                for (class_3222 kp : knownPlayers) {
                    if (kp.method_5667().equals(uuid)) {
                        p = kp;
                        break;
                    }
                }
            }
            if (p == null) {
                p = level.method_8503().method_3760().method_14602(uuid);
            }
            if (p != null && p.method_5805()) players.add(p);
        }

        if (players.isEmpty()) return;
        class_3222 sourcePlayer = players.get(0);
        if (excludePlayer != null && sourcePlayer.method_5667().equals(excludePlayer.method_5667())) {
            for (class_3222 p : players) {
                if (!p.method_5667().equals(excludePlayer.method_5667())) {
                    sourcePlayer = p;
                    break;
                }
            }
        }

        List<class_1799> sharedLoot = getSnapshot(sourcePlayer.method_31548());
        for (class_3222 p : players) {
            p.method_31548().method_5448();
            lastKnownInventories.remove(p.method_5667());
        }

        int playerIndex = 0;
        for (class_1799 stack : sharedLoot) {
            if (stack.method_7960()) continue;
            for(int attempt = 0; attempt < players.size(); attempt++) {
                // playerIndex carries over from one stack to the next, so consecutive stacks go to
                // consecutive players; a player who cannot take all of a stack passes the rest on.
                class_3222 currentTarget = players.get(playerIndex);
                if (excludePlayer != null && currentTarget.method_5667().equals(excludePlayer.method_5667())) {
                    playerIndex = (playerIndex + 1) % players.size();
                    continue;
                }

                currentTarget.method_31548().method_7394(stack);
                playerIndex = (playerIndex + 1) % players.size();
                if (stack.method_7960()) break;
                // If stack isn't empty, the inventory is full; continue to next player
            }
            // What no player could hold is dropped at the source player.
            if (!stack.method_7960()) {
                class_1542 entity = sourcePlayer.method_7328(stack, false);
                if (entity != null) entity.method_6981(sourcePlayer);
            }
        }

        for (class_3222 p : players) {
            // The excluded player's menus are not refreshed.
            if (excludePlayer != null && p.method_5667().equals(excludePlayer.method_5667())) continue;
            p.field_7512.method_7623();
            p.field_7498.method_7623();
        }
    }

    private static List<class_1799> getSnapshot(class_1661 inv) {
        List<class_1799> list = new ArrayList<>();
        for (int i = 0; i < inv.method_5439(); i++) {
            list.add(inv.method_5438(i).method_7972());
        }
        return list;
    }

    /**
     * Returns whether any slot was written; if the snapshot's size differs from the inventory's,
     * nothing is written and it returns false.
     */
    private static boolean applySnapshot(class_3222 player, List<class_1799> snapshot, boolean forceStrict) {
        class_1661 inv = player.method_31548();
        if (snapshot.size() != inv.method_5439()) return false;
        boolean modified = false;

        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 newStack = snapshot.get(i);
            class_1799 currentStack = inv.method_5438(i);

            if (!class_1799.method_7973(currentStack, newStack)) {
                // Leave the held tool alone while the player is mining with it
                if (!forceStrict && inv.method_67532() == i) {
                    if (class_1799.method_7984(currentStack, newStack)) {
                        if (!newStack.method_7960() && currentStack.method_7963()) {
                            ServerPlayerGameModeAccessor gameMode = (ServerPlayerGameModeAccessor) player.field_13974;
                            if (gameMode.getIsDestroyingBlock()) {
                                continue;
                            }
                        }
                    }
                }
                inv.method_5447(i, newStack.method_7972());
                modified = true;
            }
        }
        return modified;
    }

    private static List<class_1799> deepCopy(List<class_1799> source) {
        List<class_1799> copy = new ArrayList<>();
        for (class_1799 s : source) copy.add(s.method_7972());
        return copy;
    }

    /**
     * Compares copies with damage set to zero, so only the damage may differ.
     */
    private static boolean isSameItemSameComponentsIgnoringDamage(class_1799 a, class_1799 b) {
        if (!class_1799.method_7984(a, b)) return false;
        class_1799 aCopy = a.method_7972(); class_1799 bCopy = b.method_7972();
        aCopy.method_7974(0); bCopy.method_7974(0);
        return class_1799.method_31577(aCopy, bCopy);
    }
}
