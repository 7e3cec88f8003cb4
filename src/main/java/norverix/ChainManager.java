/*
 * Holds the server-side list of player chains and rebuilds connected player groups from it.
 * register hooks a per-tick callback and server start and stop events. On start the list is loaded
 * from ChainState, and on stopping it is saved and then cleared. Every change made through
 * addChain or removeChain recomputes the groups before saving, so connectedGroups always matches
 * activeChains after those calls. Every fifth tick, tickCropHarvesting walks the line between each
 * pair of chained players and replants crops along it.
 */
package norverix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Central hub for managing active chain connections and links between players.
 * Serves as the source of truth for the server-side connection graph state.
 */
public class ChainManager {

    /**
     * activeChains is the list that is persisted; connectedGroups is derived from it only by
     * updateGroups, so any code that edits activeChains directly must call updateGroups to keep
     * the two in step.
     */
    public static final List<PlayerChain> activeChains = new ArrayList<>();
    /**
     * Each set is one connected component, so a player is in at most one set; a player with no
     * chain is in none.
     */
    public static final List<Set<UUID>> connectedGroups = new ArrayList<>();

    public static void register() {
        // Fires for every level, but the body runs only for the level equal to
        // class_1937.field_25179. Stats are handled first, then inventory, then crop harvesting.
        ServerTickEvents.START_WORLD_TICK.register(level -> {
            if (level.method_27983() == class_1937.field_25179) {
                SharedStatsManager.tick(level);
                SharedInventoryManager.tick(level);
                tickCropHarvesting(level);
            }
        });

        // Clearing before addAll replaces any chains left over from an earlier run in the same
        // process instead of appending to them.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            System.out.println("NorveRix: [EVENT] Server Started. Loading chains...");
            class_3218 overworld = server.method_30002();
            ChainState state = ChainState.getServerState(overworld);

            activeChains.clear();
            activeChains.addAll(state.chains);

            updateGroups();
            System.out.println("NorveRix: [LOAD] Loaded " + activeChains.size() + " chains.");
        });

        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            System.out.println("NorveRix: [EVENT] Server Stopping. Saving...");
            // Ensure we save before clearing
            class_3218 overworld = server.method_30002();
            // If the clear ran first, saveState would copy an empty list into the persisted state
            // and the chains would be lost.
            saveState(overworld);

            activeChains.clear();
            // Clearing both static lists leaves nothing for the next server start in the same
            // process to inherit.
            connectedGroups.clear();
            System.out.println("NorveRix: [CLEANUP] Static data cleared.");
        });
    }

    /**
     * Adds a new chain connection and joins the inventory groups of the two players.
     */
    public static void addChain(class_3218 level, PlayerChain chain) {
        // Runs while connectedGroups still has the old grouping, before the new chain is added.
        SharedInventoryManager.joinGroups(level, chain.player1, chain.player2);
        activeChains.add(chain);
        updateGroups();

        // Sync the joined group stats to the lowest values
        for (Set<UUID> group : connectedGroups) {
            if (group.contains(chain.player1) || group.contains(chain.player2)) {
                SharedStatsManager.syncGroupToLowest(level, group);
                break;
            }
        }

        saveState(level);
    }

    /**
     * Removes a chain link.
     * Triggers an inventory redistribution among the linked players.
     */
    public static void removeChain(class_3218 level, PlayerChain chain, class_3222 excludePlayer, class_3222... knownPlayers) {
        removeChain(level, chain, excludePlayer, true, knownPlayers);
    }

    public static void removeChain(class_3218 level, PlayerChain chain, class_3222 excludePlayer, boolean distributeInventory, class_3222... knownPlayers) {
        Set<UUID> targetGroup = null;
        for (Set<UUID> group : connectedGroups) {
            // Requiring both players only matches a group where they are already linked;
            // targetGroup stays null when the chain is not active and no other path joins them.
            if (group.contains(chain.player1) && group.contains(chain.player2)) {
                targetGroup = group;
                break;
            }
        }

        // 1. Redistribute inventory of the current group (optional based on gamerule and choice)
        if (targetGroup != null) {
            // Distribution runs before the chain is removed, so it covers the whole group as it
            // was before any split.
            Boolean shouldShare = level.method_64395().method_76185(ModGameRules.SHARE_INVENTORY);
            if (shouldShare && distributeInventory) {
                SharedInventoryManager.distributeGroupInventory(level, targetGroup, excludePlayer, knownPlayers);
            }
        }

        // 2. Remove the chain
        activeChains.remove(chain);

        // 3. Update groups
        updateGroups();

        // Persists only when the list actually changed, because saveState compares the two lists
        // first.
        saveState(level);
    }

    /**
     * BFS algorithm to resolve linked player networks.
     * 
     * <p>Transforms the flat list of pairwise chain connections into disjoint 
     * clusters/groups of interconnected players.</p>
     */
    public static void updateGroups() {
        connectedGroups.clear();
        // Each chain adds an edge in both directions, so the graph is undirected. For example,
        // chains A-B, B-C and D-E give the groups {A,B,C} and {D,E}.
        Map<UUID, Set<UUID>> adjacency = new HashMap<>();

        for (PlayerChain chain : activeChains) {
            adjacency.computeIfAbsent(chain.player1, k -> new HashSet<>()).add(chain.player2);
            adjacency.computeIfAbsent(chain.player2, k -> new HashSet<>()).add(chain.player1);
        }

        Set<UUID> visited = new HashSet<>();

        for (UUID uuid : adjacency.keySet()) {
            if (!visited.contains(uuid)) {
                Set<UUID> group = new HashSet<>();
                Queue<UUID> queue = new LinkedList<>();
                queue.add(uuid);
                // A player is marked visited when queued, not when polled, so it is queued once
                // even if several chains reach it.
                visited.add(uuid);
                group.add(uuid);

                while (!queue.isEmpty()) {
                    UUID current = queue.poll();
                    // Every queued id is a key, because neighbours were also added as keys by the
                    // symmetric inserts above.
                    if (adjacency.containsKey(current)) {
                        for (UUID neighbor : adjacency.get(current)) {
                            if (!visited.contains(neighbor)) {
                                visited.add(neighbor);
                                group.add(neighbor);
                                queue.add(neighbor);
                            }
                        }
                    }
                }
                connectedGroups.add(group);
            }
        }
    }

    private static void saveState(class_3218 level) {
        ChainState state = ChainState.getServerState(level);
        // List.equals compares element by element in order. When nothing changed, nothing is
        // copied and method_80 is not called.
        if (!state.chains.equals(activeChains)) {
            state.chains.clear();
            state.chains.addAll(activeChains);
            state.method_80();
        }
    }

    /**
     * Utility to locate a specific chain connecting two UUIDs, ignoring directionality.
     */
    public static PlayerChain findChain(UUID playerId1, UUID playerId2) {
        // Linear scan that accepts either argument order. It returns the first match, or null when
        // none exists.
        for (PlayerChain chain : activeChains) {
            if ((chain.player1.equals(playerId1) && chain.player2.equals(playerId2)) ||
                    (chain.player1.equals(playerId2) && chain.player2.equals(playerId1))) {
                return chain;
            }
        }
        return null;
    }

    public static void tickCropHarvesting(class_3218 level) {
        // Runs only when the value is a multiple of 5: at 100 the harvest runs, and at 101 to 104
        // it is skipped.
        if (level.method_75260() % 5L != 0L)
            return;

        for (PlayerChain chain : activeChains) {
            class_3222 p1 = level.method_8503().method_3760().method_14602(chain.player1);
            class_3222 p2 = level.method_8503().method_3760().method_14602(chain.player2);

            // Skips pairs where either player is not found, either fails method_5805, or the two
            // are in different levels.
            if (p1 == null || p2 == null || !p1.method_5805() || !p2.method_5805() || p1.method_51469() != p2.method_51469())
                continue;

            // Verification de mouvement
            double p1DistSqr = Math.pow(p1.method_23317() - p1.field_6038, 2) + Math.pow(p1.method_23321() - p1.field_5989, 2);
            // Squared distances are compared with 0.0001, which is 0.01 blocks, so no square root
            // is needed. A move of 0.02 gives 0.0004, which counts as moving.
            double p2DistSqr = Math.pow(p2.method_23317() - p2.field_6038, 2) + Math.pow(p2.method_23321() - p2.field_5989, 2);
            // Movement by either player is enough to harvest.
            boolean isMoving = p1DistSqr > 0.0001 || p2DistSqr > 0.0001;

            // DEBUG
            System.out.println("Moving? " + isMoving + " (Dist: " + Math.sqrt(p1DistSqr) + ")");

            if (!isMoving) continue;

            // Both ends are raised 0.5 so the sampled line runs above floor level.
            class_243 start = p1.method_73189().method_1031(0.0, 0.5, 0.0);
            class_243 end = p2.method_73189().method_1031(0.0, 0.5, 0.0);

            // Harvest in the level the players are in
            harvestCropsBetween(p1.method_51469(), start, end);
        }
    }

    private static void harvestCropsBetween(class_3218 level, class_243 start, class_243 end) {
        double dist = start.method_1022(end);
        // Pairs closer than one block are skipped.
        if (dist < 1.0) return;

        // The direction is normalized, so the loop variable is a distance in blocks.
        class_243 dir = end.method_1020(start).method_1029();
        
        // On avance de 0.5 en 0.5 pour être sûr de ne pas "sauter" des blocs
        for (double i = 0; i < dist; i += 0.5) {
            class_243 point = start.method_1019(dir.method_1021(i));
            class_2338 pos = class_2338.method_49638(point);
            
            class_2680 state = level.method_8320(pos);
            class_2248 block = state.method_26204();

            if (block instanceof class_2302 crop) {
                if (crop.method_9825(state)) {
                    // On détruit le bloc et on le recrée à 0 directement
                    level.method_8651(pos, true, null);
                    // Flag 3 combines neighbour updates with sending the change to clients.
                    level.method_8652(pos, crop.method_9828(0), 3);
                }
            }
        }
    }
}
