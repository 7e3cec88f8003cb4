/*
 * Implements the server side of a chain link between pairs of players. It registers three
 * server-to-client payload types, sets up ChainManager and ModGameRules, and hooks four event
 * callbacks that all read and change ChainManager.activeChains and ChainManager.connectedGroups.
 * On join, the joining player's chains are checked against dimension and a 15-block limit, failing
 * chains are broken, and the surviving chain list is resent. On a world change, chained group
 * members are pulled into the destination; on death, partners may die with the player and chains
 * are removed. A use-on-player handler creates, lengthens, shortens or breaks a chain depending on
 * the held item.
 */
package norverix;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class NorveRix implements ModInitializer {
    public static final String MOD_ID = "together-forever";

    @Override
    public void onInitialize() {
        // These payload types are registered during initialization because every handler below
        // sends them to clients.
        PayloadTypeRegistry.playS2C().register(ChainPayload.TYPE, ChainPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ChainBreakPayload.TYPE, ChainBreakPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ChainResetPayload.TYPE, ChainResetPayload.CODEC);

        // ChainManager and the game rules are set up before the hooks below, which read
        // activeChains, connectedGroups and the SHARE_VITALITY and SHARE_INVENTORY rules.
        ChainManager.register();
        ModGameRules.register();

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // The world captured here at join time is the one passed to removeChain for every
            // chain this handler breaks.
            class_3222 player = handler.field_14140;
            class_3218 level = player.method_51469();

            // The checks and sends are queued with server.execute, so they run as a server task
            // after the join callback returns.
            server.execute(() -> {
                SharedInventoryManager.onJoin(player);
                // The reset goes out before the chain list, so the client first empties its stored
                // chains and then rebuilds them from the ChainPayloads sent at the end.
                ServerPlayNetworking.send(player, new ChainResetPayload());

                // Chains are collected here and removed after the loop, so activeChains is not
                // changed while it is being iterated.
                List<PlayerChain> chainsToBreak = new ArrayList<>();
                // The limit is in blocks and the comparison is strict: a partner 15.1 away breaks
                // the chain, while one exactly 15.0 away does not.
                double maxAllowedDistance = 15.0;

                for (PlayerChain chain : ChainManager.activeChains) {
                    if (chain.player1.equals(player.method_5667()) || chain.player2.equals(player.method_5667())) {
                        // The partner is whichever end of the chain is not the joining player.
                        UUID partnerUUID = chain.player1.equals(player.method_5667()) ? chain.player2 : chain.player1;
                        class_3222 partner = server.method_3760().method_14602(partnerUUID);

                        // When the partner is offline the chain is kept unchanged.
                        if (partner != null) {
                            boolean shouldBreak = false;
                            String reason = "";

                            // The dimension check comes first and distance is only measured when
                            // both players share a dimension, so each message gives exactly one
                            // reason.
                            if (player.method_51469().method_27983() != partner.method_51469().method_27983()) {
                                shouldBreak = true;
                                reason = "separation across dimensions";
                            }
                            else if (player.method_5739(partner) > maxAllowedDistance) {
                                shouldBreak = true;
                                reason = "excessive distance";
                            }

                            if (shouldBreak) {
                                chainsToBreak.add(chain);
                                // Both players get the same message; the §c prefix colours it red.
                                player.method_64398(class_2561.method_43470("§cChain broken due to " + reason + "."));
                                partner.method_64398(class_2561.method_43470("§cChain broken due to " + reason + "."));
                            }
                        }
                    }
                }

                for (PlayerChain chain : chainsToBreak) {
                    ChainManager.removeChain(level, chain, null, player);
                    ChainBreakPayload breakPayload = new ChainBreakPayload(chain.player1, chain.player2);
                    // Each break is sent to every online player, not only those in the captured
                    // world, so all clients drop the chain.
                    for (class_3222 p : server.method_3760().method_14571()) {
                        ServerPlayNetworking.send(p, breakPayload);
                    }
                }

                // activeChains is read after the removals, so the joining client receives only the
                // surviving chains, each with its stored length.
                for (PlayerChain chain : ChainManager.activeChains) {
                    ServerPlayNetworking.send(player, new ChainPayload(chain.player1, chain.player2, chain.length));
                }
            });
        });

        // After a player changes world, every other online member of their connected group who is
        // not already in the destination is moved to the player's coordinates there and keeps
        // their own rotation.
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) -> {
            Set<UUID> group = null;
            // Only the first group that contains the player is used.
            for (Set<UUID> g : ChainManager.connectedGroups) {
                if (g.contains(player.method_5667())) {
                    group = g;
                    break;
                }
            }

            if (group != null) {
                for (UUID uuid : group) {
                    if (uuid.equals(player.method_5667())) continue;

                    // Members are looked up through the destination's server, and offline members
                    // are skipped.
                    class_3222 partner = destination.method_8503().method_3760().method_14602(uuid);
                    if (partner != null) {
                        // Members already in the destination are not moved again.
                        if (partner.method_51469().method_27983() != destination.method_27983()) {
                            partner.method_48105(destination, player.method_23317(), player.method_23318(), player.method_23321(), Set.of(), partner.method_36454(), partner.method_36455(), true);
                            partner.method_30229();
                        }
                    }
                }
            }
        });

        // Death handling is driven by two game rules. With SHARE_VITALITY on, other group members
        // die as well and every chain touching the group is removed; with it off, only the dead
        // player's chains are removed.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (entity instanceof class_3222 player) {
                Set<UUID> group = null;
                for (Set<UUID> g : ChainManager.connectedGroups) {
                    if (g.contains(player.method_5667())) {
                        group = g;
                        break;
                    }
                }

                if (group != null) {
                    for (UUID uuid : group) {
                        if (!uuid.equals(player.method_5667())) {
                            class_3222 other = player.method_51469().method_8503().method_3760().method_14602(uuid);
                            // A member dies only when online, when method_5805 holds for them, and
                            // when their own world has SHARE_VITALITY on. Each such death fires
                            // this handler again for that member.
                            if (other != null && other.method_5805() && other.method_51469().method_64395().method_76185(ModGameRules.SHARE_VITALITY)) {
                                if (other.method_51469().method_64395().method_76185(ModGameRules.SHARE_INVENTORY)) {
                                    other.method_31548().method_5448();
                                    other.field_7512.method_7623();
                                }
                                other.method_5768(other.method_51469());
                                other.method_64398(class_2561.method_43470("Fate is shared. You died because your partner died."));
                            }
                        }
                    }

                    // With SHARE_VITALITY on, any chain with either end in the group is removed.
                    // With it off, only chains that have the dead player as an end are removed.
                    List<PlayerChain> chainsToRemove = new ArrayList<>();
                    for (PlayerChain chain : ChainManager.activeChains) {
                        if (player.method_51469().method_64395().method_76185(ModGameRules.SHARE_VITALITY)) {
                            if (group.contains(chain.player1) || group.contains(chain.player2)) {
                                chainsToRemove.add(chain);
                            }
                        } else {
                            if (chain.player1.equals(player.method_5667()) || chain.player2.equals(player.method_5667())) {
                                chainsToRemove.add(chain);
                            }
                        }
                    }

                    // When inventories are shared but vitality is not, the group's inventory is
                    // redistributed before any chain is removed, while the group set still holds
                    // the pre-death members. The dead player is passed as both of the last two
                    // arguments.
                    if (player.method_51469().method_64395().method_76185(ModGameRules.SHARE_INVENTORY) && !player.method_51469().method_64395().method_76185(ModGameRules.SHARE_VITALITY)) {
                        SharedInventoryManager.distributeGroupInventory(player.method_51469(), group, player, player);
                    }

                    for (PlayerChain chain : chainsToRemove) {
                        // The fourth argument to removeChain is true only when both
                        // SHARE_INVENTORY and SHARE_VITALITY are on.
                        if (player.method_51469().method_64395().method_76185(ModGameRules.SHARE_INVENTORY) && player.method_51469().method_64395().method_76185(ModGameRules.SHARE_VITALITY)) {
                            ChainManager.removeChain(player.method_51469(), chain, player, true, player);
                        } else {
                            ChainManager.removeChain(player.method_51469(), chain, player, false, player);
                        }

                        ChainBreakPayload breakPayload = new ChainBreakPayload(chain.player1, chain.player2);
                        // Break notices go only to players in the dead player's world, while the
                        // join handler notifies every online player.
                        for (class_3222 p : player.method_51469().method_18456()) {
                            ServerPlayNetworking.send(p, breakPayload);
                        }
                    }

                    // Groups are recomputed once, after all removals, so connectedGroups reflects
                    // the broken chains; the local group set stays the old one.
                    ChainManager.updateGroups();
                }
            }
        });

        // Right-clicking another player with one of three items edits the chain between the two
        // players. Only server-side calls for hand field_5808 with no hit result get past the
        // guards.
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Client-side calls return field_5811 at once, so chain state only changes on the
            // server.
            if (world.method_8608()) return class_1269.field_5811;

            if (!(entity instanceof class_3222 target)) return class_1269.field_5811;

            if (hand != class_1268.field_5808) return class_1269.field_5811;

            // Calls that carry a hit result are passed through, so only the variant without one
            // acts.
            if (hitResult != null) return class_1269.field_5811;

            class_1799 stack = player.method_5998(hand);
            // This cast relies on the server-side check above.
            class_3222 serverPlayer = (class_3222) player;

            // Holding field_23983 lengthens an existing chain between the pair or creates a new
            // one. Using it on oneself does nothing.
            if (stack.method_31574(class_1802.field_23983)) {
                if (serverPlayer == target) return class_1269.field_5811;
                // The pair is matched in either order, so a chain stored as A-B also counts for a
                // click by B on A.
                boolean alreadyChained = ChainManager.activeChains.stream().anyMatch(
                        c -> (c.player1.equals(serverPlayer.method_5667()) && c.player2.equals(target.method_5667())) ||
                                (c.player1.equals(target.method_5667()) && c.player2.equals(serverPlayer.method_5667()))
                );

                if (alreadyChained) {
                    PlayerChain existingChain = ChainManager.findChain(serverPlayer.method_5667(), target.method_5667());

                    // If findChain returns null for a pair the stream matched, the click fails
                    // without any change.
                    if (existingChain == null) return class_1269.field_5814;

                    double maxLength = PlayerChain.MAX_CHAIN_LENGTH;
                    // At or above MAX_CHAIN_LENGTH the item is kept and the click fails with a
                    // message.
                    if (existingChain.length >= maxLength) {
                        serverPlayer.method_64398(class_2561.method_43470("Chain is already at maximum length."));
                        return class_1269.field_5814;
                    }

                    // The length grows by one meter, capped at the maximum. For example, with a
                    // maximum of 10, a length of 9.5 becomes 10, not 10.5.
                    existingChain.length = Math.min(maxLength, existingChain.length + 1.0);
                    ChainState.getServerState(serverPlayer.method_51469()).method_80();

                    // One item is used up unless method_68878 holds for the user.
                    if (!serverPlayer.method_68878()) {
                        stack.method_7934(1);
                    }

                    // This payload always lists the user first, which may be the reverse of the
                    // stored chain's order. The shortening branch sends the stored order instead.
                    ChainPayload payload = new ChainPayload(serverPlayer.method_5667(), target.method_5667(), existingChain.length);
                    // The new length is sent to every player in the user's world.
                    for (class_3222 p : serverPlayer.method_51469().method_18456()) {
                        ServerPlayNetworking.send(p, payload);
                    }

                    world.method_43128(null, serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(),
                            class_3417.field_24063, class_3419.field_15248, 1.0f, 1.0f);

                    serverPlayer.method_64398(class_2561.method_43470("Chain extended to " + existingChain.length + " meters."));
                    target.method_64398(class_2561.method_43470("Chain extended to " + existingChain.length + " meters."));

                    serverPlayer.method_23667(hand, true);
                    return class_1269.field_5812;
                }

                // Creating a chain uses one item, and an emptied stack in that hand is replaced
                // with class_1799.field_8037.
                if (!serverPlayer.method_68878()) {
                    stack.method_7934(1);
                    if (stack.method_7960()) serverPlayer.method_6122(hand, class_1799.field_8037);
                }

                // The new chain starts at PlayerChain's default length, which the payload then
                // reads back from newChain.
                PlayerChain newChain = new PlayerChain(serverPlayer.method_5667(), target.method_5667());
                ChainManager.addChain(serverPlayer.method_51469(), newChain);

                ChainPayload payload = new ChainPayload(serverPlayer.method_5667(), target.method_5667(), newChain.length);
                for (class_3222 p : serverPlayer.method_51469().method_18456()) {
                    ServerPlayNetworking.send(p, payload);
                }

                world.method_43128(null, serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(),
                        class_3417.field_24063, class_3419.field_15248, 1.0f, 1.0f);

                serverPlayer.method_64398(class_2561.method_43470("Linked with " + target.method_5477().getString()));
                target.method_64398(class_2561.method_43470("Linked with " + serverPlayer.method_5477().getString()));

                serverPlayer.method_23667(hand, true);
                return class_1269.field_5812;
            }

            else if (stack.method_31574(class_1802.field_8335)) {
                // Holding field_8335 shortens an existing chain by one meter. When there is no
                // chain between the pair, control falls through to the final pass result.
                PlayerChain existingChain = ChainManager.findChain(serverPlayer.method_5667(), target.method_5667());

                if (existingChain != null) {
                    double minLength = PlayerChain.MIN_CHAIN_LENGTH;

                    if (existingChain.length > minLength) {
                        // The length never drops below the minimum. For example, with a minimum of
                        // 2, a length of 2.5 becomes 2, and a length of exactly 2 is refused by
                        // the check above.
                        existingChain.length = Math.max(minLength, existingChain.length - 1.0);
                        ChainState.getServerState(serverPlayer.method_51469()).method_80();

                        serverPlayer.method_64398(class_2561.method_43470("Chain shortened to " + existingChain.length + " meters."));
                        target.method_64398(class_2561.method_43470("Chain shortened to " + existingChain.length + " meters."));

                        // This update uses the stored chain's own player order.
                        ChainPayload payload = new ChainPayload(existingChain.player1, existingChain.player2, existingChain.length);
                        for (class_3222 p : serverPlayer.method_51469().method_18456()) {
                            ServerPlayNetworking.send(p, payload);
                        }

                        world.method_43128(null, serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(),
                                class_3417.field_16865, class_3419.field_15248, 1.0f, 1.0f);

                        serverPlayer.method_23667(hand, true);
                        return class_1269.field_5812;
                    } else {
                        serverPlayer.method_64398(class_2561.method_43470("Chain is already at minimum length."));
                        return class_1269.field_5814;
                    }
                }
            }

            else if (stack.method_31574(class_1802.field_8187)) {
                // Holding field_8187 breaks the chain between the pair, matched in either order.
                PlayerChain chainToRemove = null;

                for (PlayerChain chain : ChainManager.activeChains) {
                    if ((chain.player1.equals(serverPlayer.method_5667()) && chain.player2.equals(target.method_5667())) ||
                            (chain.player1.equals(target.method_5667()) && chain.player2.equals(serverPlayer.method_5667()))) {
                        chainToRemove = chain;
                        break;
                    }
                }

                if (chainToRemove != null) {
                    // When method_68878 does not hold for the user, the held stack becomes a new
                    // field_8550 stack. With SHARE_INVENTORY also on, the user's inventory is then
                    // copied to every other online group member.
                    if (!serverPlayer.method_68878()) {
                        class_1799 emptyBucket = new class_1799(class_1802.field_8550);
                        serverPlayer.method_6122(hand, emptyBucket);

                        Set<UUID> group = null;
                        for (Set<UUID> g : ChainManager.connectedGroups) {
                            if (g.contains(serverPlayer.method_5667())) {
                                group = g;
                                break;
                            }
                        }

                        if (group != null && serverPlayer.method_51469().method_64395().method_76185(ModGameRules.SHARE_INVENTORY)) {
                            for (UUID uuid : group) {
                                if (uuid.equals(serverPlayer.method_5667())) continue;
                                class_3222 groupMember = serverPlayer.method_51469().method_8503().method_3760().method_14602(uuid);
                                if (groupMember != null) {
                                    // Every slot from 0 up to the user's inventory size overwrites
                                    // the same index in the member's inventory with a method_7972
                                    // result.
                                    for (int i = 0; i < serverPlayer.method_31548().method_5439(); i++) {
                                        groupMember.method_31548().method_5447(i, serverPlayer.method_31548().method_5438(i).method_7972());
                                    }
                                    // Sync inventory to client
                                    groupMember.field_7512.method_7623();
                                    // Both of the member's menus are resynced after the copy.
                                    groupMember.field_7498.method_7623();
                                }
                            }
                        }
                    }

                    // The chain is removed only after the inventory copy, so the copy reaches the
                    // group as it was before the break.
                    ChainManager.removeChain(serverPlayer.method_51469(), chainToRemove, null, serverPlayer);

                    ChainBreakPayload breakPayload = new ChainBreakPayload(chainToRemove.player1, chainToRemove.player2);
                    for (class_3222 p : serverPlayer.method_51469().method_18456()) {
                        ServerPlayNetworking.send(p, breakPayload);
                    }

                    world.method_43128(null, serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(),
                            class_3417.field_19198, class_3419.field_15248, 1.0f, 1.0f);

                    serverPlayer.method_64398(class_2561.method_43470("Chain broken!"));
                    target.method_64398(class_2561.method_43470("Chain broken!"));

                    serverPlayer.method_23667(hand, true);
                    return class_1269.field_5812;
                }
            }

            // Any other item, and any shorten or break attempt where no chain exists, passes the
            // interaction on.
            return class_1269.field_5811;
        });
    }
}
