/*
 * Keeps a client-side list of chain links and applies chain forces every client tick to the local
 * player, or to the passengers of a vehicle the local player controls. Three network receivers
 * replace, remove or clear entries, and each edit is queued onto the client thread with execute,
 * so the edits and the tick never run at the same time. For each subject, partners are found by
 * UUID among the loaded entities and passed one by one to solvePhysicsForClient. That method
 * applies a climb toward the closest partner above, or a capped spring pull past the tension
 * start, then a hard correction past the chain length. The static ticksInAir counter carries
 * across ticks and gates climbing, and only one climb is allowed per tick across all subjects.
 */
package norverix;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1313;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class ClientChainManager {

    /**
     * After any chain payload is added, the list holds exactly one entry for that unordered pair,
     * because the receiver first removes matches in either order.
     */
    public static final List<ChainPayload> clientChains = new ArrayList<>();

    // --- Constants ---
    private static final double MAX_PULL_FORCE = 0.35;
    /**
     * The spring force is PULL_STRENGTH times the stretch; for example, a stretch of 2.0 gives
     * 0.2, and any stretch of 3.5 or more reaches the MAX_PULL_FORCE cap.
     */
    private static final double PULL_STRENGTH = 0.1;
    /**
     * This is applied after the cap, so a body off the ground can receive up to 0.35 * 1.5 =
     * 0.525.
     */
    private static final double AIR_DAMPENING_MULT = 1.5;

    // Climbing Constants
    private static final double CLIMBING_SPEED = 0.05;
    /**
     * The limit applies to the absolute x and z offsets separately, so a free climb needs the
     * partner almost straight above.
     */
    private static final double CLIMBING_BLOCK_DISTANCE = 1.25;
    /**
     * The wider limit for a wall climb only counts when body1.field_5976 is also true.
     */
    private static final double CLIMBING_WALL_BLOCK_DISTANCE = 15;

    /**
     * Counts the consecutive ticks in which the local player's method_24828 is false. Climbing
     * needs at least 5 such ticks, and the counter follows the local player even when the subjects
     * are vehicle passengers.
     */
    private static int ticksInAir = 0;

    public static void register() {
        // Receivers
        ClientPlayNetworking.registerGlobalReceiver(ChainPayload.TYPE, (payload, context) -> {
            context.client().execute(() -> {
                // A pair is matched in either order, so a link sent as (B, A) replaces an existing
                // (A, B).
                clientChains.removeIf(c ->
                        (c.player1().equals(payload.player1()) && c.player2().equals(payload.player2())) ||
                                (c.player1().equals(payload.player2()) && c.player2().equals(payload.player1()))
                );
                clientChains.add(payload);
            });
        });

        // Removing a pair that is not present leaves the list unchanged.
        ClientPlayNetworking.registerGlobalReceiver(ChainBreakPayload.TYPE, (payload, context) -> {
            context.client().execute(() -> clientChains.removeIf(c ->
                    (c.player1().equals(payload.player1()) && c.player2().equals(payload.player2())) ||
                            (c.player1().equals(payload.player2()) && c.player2().equals(payload.player1()))
            ));
        });

        ClientPlayNetworking.registerGlobalReceiver(ChainResetPayload.TYPE, (payload, context) -> {
            context.client().execute(clientChains::clear);
        });

        // Physics Tick
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Both the world and the local player must exist, because applyClientPhysics reads
            // entities from the world.
            if (client.field_1687 != null && client.field_1724 != null) {
                applyClientPhysics(client);
            }
        });
    }

    private static void applyClientPhysics(class_310 client) {
        class_746 me = client.field_1724;
        if (me == null) return;

        if (!me.method_24828()) {
            ticksInAir++;
        } else {
            ticksInAir = 0;
        }

        List<class_1297> subjects = new ArrayList<>();
        class_1297 vehicle = me.method_5854();

        // While riding, physics runs only if the local player is what method_5642 returns for the
        // vehicle; otherwise the whole tick is skipped. When it does run, every entity in the
        // vehicle's passenger list becomes a subject.
        if (vehicle != null) {
            if (vehicle.method_5642() != me) return;
            subjects.addAll(vehicle.method_5685());
        } else {
            subjects.add(me);
        }

        // This is shared across all subjects, so at most one climb happens per tick.
        boolean climbedThisFrame = false;

        for (class_1297 subject : subjects) {
            List<class_1297> currentPartners = new ArrayList<>();
            class_1297 closestPartnerAbove = null;
            double closestDistSq = Double.MAX_VALUE;

            // Each chain that involves the subject triggers a linear scan of all loaded entities,
            // so the cost grows with chains times entities.
            for (ChainPayload chain : clientChains) {
                UUID partnerUUID = null;
                if (chain.player1().equals(subject.method_5667())) { partnerUUID = chain.player2(); }
                else if (chain.player2().equals(subject.method_5667())) { partnerUUID = chain.player1(); }

                if (partnerUUID != null) {
                    for(class_1297 e : client.field_1687.method_18112()) {
                        if (e.method_5667().equals(partnerUUID)) {
                            currentPartners.add(e);
                            // Only partners strictly higher on Y are candidates, and the nearest
                            // is chosen by squared distance, which avoids a square root.
                            if (e.method_23318() > subject.method_23318()) {
                                double distSq = subject.method_5858(e);
                                if (distSq < closestDistSq) {
                                    closestDistSq = distSq;
                                    closestPartnerAbove = e;
                                }
                            }
                            // Stops at the first entity with the partner's UUID.
                            break;
                        }
                    }
                }
            }

            for (class_1297 partner : currentPartners) {
                boolean isClosestAbove = (partner == closestPartnerAbove);
                // Only the closest partner above can be climbed, and only if no earlier subject or
                // partner already climbed this tick.
                boolean climbAllowed = !climbedThisFrame && isClosestAbove;
                climbedThisFrame |= solvePhysicsForClient(subject, partner, climbAllowed);
            }
        }
    }

    /**
     * Works on each entity's vehicle when it has one, and changes only body1's motion. Returns
     * true only when the climb branch set body1's velocity.
     */
    private static boolean solvePhysicsForClient(class_1297 subject, class_1297 partner, boolean canClimb) {
        class_1297 body1 = (subject.method_5854() != null) ? subject.method_5854() : subject;
        class_1297 body2 = (partner.method_5854() != null) ? partner.method_5854() : partner;

        boolean climbedThisFrame = false;

        // Two entities sharing one vehicle exert no force on each other.
        if (body1 == body2) return climbedThisFrame;

        class_243 pos1 = body1.method_73189();
        class_243 pos2 = body2.method_73189();
        double currentDist = pos1.method_1022(pos2);

        // --- 1. SYNC DYNAMIC LIMITS ---
        // Take the max length from the shared chain data, falling back to 6.0
        double dynamicMax = 6.0;
        // Uses the length of the first matching chain for the pair; if no chain matches, 6.0
        // stays.
        for(ChainPayload c : clientChains) {
            boolean isPartner = (c.player1().equals(subject.method_5667()) && c.player2().equals(partner.method_5667())) ||
                    (c.player1().equals(partner.method_5667()) && c.player2().equals(subject.method_5667()));
            if (isPartner) {
                dynamicMax = c.length();
                break;
            }
        }

        // Extra slack when only body1 is carrying passengers
        if (body1.method_5782() && !body2.method_5782()) {
            // The tension zone begins 0.5 before the limit, so a length of 5.0 starts pulling at
            // 4.5; with this slack the limit becomes 7.0 and the pull starts at 6.5.
            dynamicMax += 2.0;
        }

        // Dynamic Safe Zone based on the shared dynamicMax
        double tensionStart = Math.max(0.0, dynamicMax - 0.5);

        // --- CLIMBING ---

        double dx = Math.abs(body2.method_23317() - body1.method_23317());
        double dz = Math.abs(body2.method_23321() - body1.method_23321());
        boolean canFreeClimb = dx < CLIMBING_BLOCK_DISTANCE && dz < CLIMBING_BLOCK_DISTANCE;
        boolean canWallClimb = dx < CLIMBING_WALL_BLOCK_DISTANCE && dz < CLIMBING_WALL_BLOCK_DISTANCE && body1.field_5976;

        // Note: canClimb passed from parent loop ensures we only climb with the closest partner above
        if (!body1.method_5782()
                && body1.method_23318() < body2.method_23318()
                && !body1.method_24828()
                && !body1.method_5799()
                && !body1.method_5771()
                && body1 instanceof class_746 localPlayer
                && localPlayer.field_3913.field_54155.comp_3163()
                && localPlayer.method_68876().method_8388()
                && ticksInAir >= 5
                && canClimb
                && (canFreeClimb || canWallClimb)) {

            // The climb aims one block above the partner's position, and the normalized difference
            // gives the direction.
            class_243 diff = body2.method_73189().method_1019(new class_243(0, 1, 0)).method_1020(body1.method_73189());
            class_243 diffNormal = diff.method_1029();

            class_243 curMovement = body1.method_18798();

            // Y velocity grows by 0.09 per tick but is capped at 0.05. For example, falling at
            // -0.2 becomes -0.11, and -0.03 becomes 0.05 after capping.
            double climbAccel = 0.09;
            double maxClimbSpeed = CLIMBING_SPEED; // 0.05

            // Accelerate upward, capped at the climb speed
            double newY = curMovement.field_1351 + climbAccel;
            if (newY > maxClimbSpeed) newY = maxClimbSpeed;

            // The horizontal component adds 0.05 times the unit direction each tick with no cap,
            // so it builds up over repeated ticks.
            double horizontalPull = CLIMBING_SPEED;

            double newX = curMovement.field_1352 + (diffNormal.field_1352 * horizontalPull);
            double newZ = curMovement.field_1350 + (diffNormal.field_1350 * horizontalPull);

            body1.method_18800(newX, newY, newZ);

            // The sound plays only on ticks where body1.field_6012 is a multiple of 20.
            if (body1.field_6012 % 20 == 0) {
                body1.method_5783(class_3417.field_24064, 0.5f, 1.5f);
            }

            climbedThisFrame = true;
        } else if (currentDist > tensionStart && (body1.method_5782() || !body1.method_18276())) {
            class_243 difference = pos2.method_1020(pos1);
            class_243 direction = difference.method_1029();
            // For example, with length 5 and distance 6, the pull starts at 4.5, so the stretch is
            // 1.5 and the force is 0.15, or 0.225 in the air.
            double stretch = (currentDist - tensionStart);

            double springForce = PULL_STRENGTH * stretch;
            if (springForce > MAX_PULL_FORCE) springForce = MAX_PULL_FORCE;
            if (!body1.method_24828()) springForce *= AIR_DAMPENING_MULT;

            class_243 currentVel = body1.method_18798();
            class_243 newVel = currentVel.method_1019(direction.method_1021(springForce));
            body1.method_18799(newVel);
        }

        // --- THE YEET LOGIC (HARD LIMIT) ---
        if (currentDist > dynamicMax) {
            class_243 difference = pos2.method_1020(pos1);
            class_243 direction = difference.method_1029();
            class_243 myVel = body1.method_18798();
            // A negative dot product means body1 is moving away from its partner; that component
            // is removed and the rest of the velocity is kept.
            double dot = myVel.method_1026(direction);

            if (dot < 0) {
                class_243 componentToKill = direction.method_1021(dot);
                body1.method_18799(myVel.method_1020(componentToKill));
            }

            // The target lies on the line to the partner at exactly dynamicMax from it. With
            // length 5 and distance 7, the error is 2 and the move this tick is 1.0.
            class_243 targetPos = pos2.method_1020(direction.method_1021(dynamicMax));
            class_243 error = targetPos.method_1020(pos1);
            // On the ground, the vertical error is replaced by -0.01, so the correction moves the
            // body sideways with only a slight downward push.
            if (body1.method_24828()) error = new class_243(error.field_1352, -0.01, error.field_1350);

            double correctionStrength = 0.5;
            class_243 adjustment = error.method_1021(correctionStrength);
            body1.method_5784(class_1313.field_6305, adjustment);
        }

        return climbedThisFrame;
    }
}
