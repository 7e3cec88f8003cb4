/*
 * Draws every client-known chain each frame after entities are rendered. For each ChainPayload it
 * finds both players in the client world and picks a waist point on each, based on pose and
 * interpolated by the partial tick. It then lays the chain texture along the line between them as
 * crossed, double-sided quads in one-block segments. Positions are made relative to the camera,
 * and lighting is sampled once per chain at the first player.
 */
package norverix;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_12249;
import net.minecraft.class_1657;
import net.minecraft.class_1944;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4050;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_7833;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Client-side renderer for drawing chains between connected players.
 * Hooks into Fabric's world render events to draw textured quads along each chain.
 */
@Environment(EnvType.CLIENT)
public class ChainRenderPipeline implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            // The partial tick from method_60637(true) smooths the player positions between ticks.
            float partialTick = class_310.method_1551().method_61966().method_60637(true);
            render(context.matrices(), partialTick, context.consumers());
        });
    }

    /**
     * Evaluates all client-known active chains and draws each one
     * between the two attached players.
     */
    private void render(class_4587 poseStack, float tickDelta, class_4597 bufferSource) {
        class_310 mc = class_310.method_1551();
        // Nothing is drawn without a client world, a local player, or any chains.
        if (mc.field_1687 == null || mc.field_1724 == null || ClientChainManager.clientChains.isEmpty())
            return;

        // One vertex consumer is fetched per frame and shared by every chain drawn in it.
        class_4588 consumer = bufferSource
                .method_73477(class_12249.method_75994(class_1059.field_5275));
        
        class_1059 blockAtlas = (class_1059) mc.method_1531().method_4619(class_1059.field_5275);
        if (blockAtlas == null)
            return;

        class_1058 sprite = blockAtlas
                .method_4608(class_2960.method_12829("minecraft:block/iron_chain"));

        // The camera position is subtracted later so vertices are camera-relative.
        class_243 cameraPos = mc.field_1773.method_19418().method_71156();

        for (ChainPayload chain : ClientChainManager.clientChains) {
            class_1657 p1 = mc.field_1687.method_18470(chain.player1());
            class_1657 p2 = mc.field_1687.method_18470(chain.player2());

            // A chain is skipped while either player is not loaded in the client world.
            if (p1 == null || p2 == null)
                continue;

            class_243 pos1 = getWaistPos(p1, tickDelta);
            class_243 pos2 = getWaistPos(p2, tickDelta);

            // Light from the first player is used for the whole chain, even across light
            // boundaries.
            int light = getLight(p1);

            renderChainSegments(poseStack, consumer, pos1, pos2, cameraPos, sprite, light);
        }
    }

    /**
     * Returns the interpolated position plus an offset chosen by pose. Pose checks come before the
     * riding check, so a rider crouching or in another listed pose uses that pose's offset.
     */
    private class_243 getWaistPos(class_1657 player, float tickDelta) {
        class_243 pos = player.method_30950(tickDelta);
        class_4050 pose = player.method_18376();

        // IF SLEEPING: Use horizontal orientation
        if (pose == class_4050.field_18078) {
            class_2350 bedDir = player.method_18401();
            double bedHeight = 0.1;
            double downBedOffset = 0.6;

            // Apply horizontal offset based on bed facing
            double xOffset = bedDir.method_10148() * -downBedOffset;
            double zOffset = bedDir.method_10165() * -downBedOffset;

            // When bedDir has x 1 and z 0, the point moves 0.6 toward negative x and 0.1 up.
            return pos.method_1031(xOffset, bedHeight, zOffset);
        }

        // Otherwise offset along the body's facing direction
        float bodyRot = class_3532.method_16439(tickDelta, player.field_6220, player.field_6283);
        float rad = bodyRot * ((float) Math.PI / 180F);

        double fwdX = -Math.sin(rad);
        double fwdZ = Math.cos(rad);

        double yOffset, forwardOffset;

        if (pose == class_4050.field_18081) { // Crouching
            yOffset = 0.75; forwardOffset = -0.25;
        } else if (pose == class_4050.field_18079) { // Swimming / crawling
            yOffset = 0.3; forwardOffset = 0.0;
        } else if (pose == class_4050.field_18077) { // Elytra
            yOffset = 0.1; forwardOffset = 0.6;
        } else if (player.method_5765()) { // Riding
            yOffset = 0.8; forwardOffset = -0.1;
        } else { // Standing
            yOffset = 0.9; forwardOffset = 0.0;
        }

        // A crouching player at rotation 0 gets an offset of (0, 0.75, -0.25), which is slightly
        // behind.
        return pos.method_1031(fwdX * forwardOffset, yOffset, fwdZ * forwardOffset);
    }

    private int getLight(class_1657 p) {
        int blockLight = p.method_73183().method_8314(class_1944.field_9282, p.method_24515());
        int skyLight = p.method_73183().method_8314(class_1944.field_9284, p.method_24515());
        // Sky light is packed from bit 20 and block light from bit 4, so block 15 and sky 10 give
        // 10486000.
        return (skyLight << 20) | (blockLight << 4);
    }

    /**
     * Sets up one transform for the chain, so each segment only needs a move along local z.
     */
    private void renderChainSegments(class_4587 poseStack, class_4588 consumer, class_243 start, class_243 end, class_243 cameraPos,
            class_1058 sprite, int light) {

        class_243 diff = end.method_1020(start);
        double distance = diff.method_1033();
        class_243 direction = diff.method_1029();

        // --- THE MATH: Calculate Yaw and Pitch ---
        // Yaw: Horizontal rotation around the Y axis
        double yaw = Math.atan2(direction.field_1352, direction.field_1350);
        // Pitch: Vertical rotation (up/down)
        double pitch = Math.asin(-direction.field_1351);

        // This push is matched by the pop at the end. The inner push and pop per segment keep each
        // segment's move along z from adding up.
        poseStack.method_22903();

        // 1. Move to the starting point in world space
        poseStack.method_22904(start.field_1352 - cameraPos.field_1352, start.field_1351 - cameraPos.field_1351, start.field_1350 - cameraPos.field_1350);

        // 2. Rotate to face the endPos
        // We use (float) conversions as the rotation methods expect floats
        poseStack.method_22907(class_7833.field_40716.rotation((float) yaw));
        poseStack.method_22907(class_7833.field_40714.rotation((float) pitch));
        // Rotate 45 degrees around the chain axis
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(45f));

        float halfWidth = 0.1f;
        // For a distance of 2.5 the segments start at 0, 1 and 2, with lengths 1, 1 and 0.5. A
        // distance of 0 draws nothing.
        double step = 1.0;

        // 3. Render segments along the local Z axis
        for (double d = 0; d < distance; d += step) {
            float segmentLen = (float) Math.min(step, distance - d);

            poseStack.method_22903();
            poseStack.method_22904(0, 0, d);

            renderCross(poseStack.method_23760().method_23761(), poseStack.method_23760().method_23762(), consumer, halfWidth, segmentLen, sprite,
                    light);

            poseStack.method_22909();
        }

        poseStack.method_22909();
    }

    /**
     * Builds two perpendicular planes, each with a front and a back face, for 16 vertices in
     * total.
     */
    private void renderCross(Matrix4f pose, Matrix3f normal, class_4588 consumer, float halfWidth, float length,
            class_1058 sprite, int light) {
        float u0 = sprite.method_4594();
        float u1 = sprite.method_4577();
        float v0 = sprite.method_4593();
        float v1 = sprite.method_4575();

        // Scale V to the segment length
        float vHeight = v1 - v0;
        // V is scaled by length, so a half-length segment shows half the texture instead of
        // squeezing all of it in.
        float textureLimit = v0 + (vHeight * length);

        // With halfWidth 0.1 the offset is 0.075, which gives a range of -0.025 to 0.175 on both
        // axes, so both planes sit off the chain axis.
        float offset = halfWidth * 0.75f;
        float left = -halfWidth + offset;
        float right = halfWidth + offset;
        float top = halfWidth + offset;
        float bottom = -halfWidth + offset;

        // We define the Z start and Z end of this specific segment
        float zStart = 0f;
        float zEnd = length; // This is the length passed from renderChainSegments

        // The front and back faces are 0.004 apart, so they never share a depth.
        float bias = 0.002f;

        // --- QUAD 1: horizontal plane ---
        // Pos: ([left/right], bias, [zStart/zEnd]) | Normal: (0, 1, 0)
        addVertex(consumer, pose, normal, left, bias, zStart, u0, v0, light, 0, 1, 0);
        addVertex(consumer, pose, normal, left, bias, zEnd, u0, textureLimit, light, 0, 1, 0);
        addVertex(consumer, pose, normal, right, bias, zEnd, u1, textureLimit, light, 0, 1, 0);
        addVertex(consumer, pose, normal, right, bias, zStart, u1, v0, light, 0, 1, 0);
        // Back face
        addVertex(consumer, pose, normal, right, -bias, zStart, u1, v0, light, 0, -1, 0);
        addVertex(consumer, pose, normal, right, -bias, zEnd, u1, textureLimit, light, 0, -1, 0);
        addVertex(consumer, pose, normal, left, -bias, zEnd, u0, textureLimit, light, 0, -1, 0);
        addVertex(consumer, pose, normal, left, -bias, zStart, u0, v0, light, 0, -1, 0);
        // --- QUAD 2: vertical plane ---
        // Pos: (bias, [bottom/top], [zStart/zEnd]) | Normal: (1, 0, 0)
        addVertex(consumer, pose, normal, bias, bottom, zStart, u0, v0, light, 1, 0, 0);
        addVertex(consumer, pose, normal, bias, bottom, zEnd, u0, textureLimit, light, 1, 0, 0);
        addVertex(consumer, pose, normal, bias, top, zEnd, u1, textureLimit, light, 1, 0, 0);
        addVertex(consumer, pose, normal, bias, top, zStart, u1, v0, light, 1, 0, 0);
        // Back face
        addVertex(consumer, pose, normal, -bias, top, zStart, u1, v0, light, -1, 0, 0);
        addVertex(consumer, pose, normal, -bias, top, zEnd, u1, textureLimit, light, -1, 0, 0);
        addVertex(consumer, pose, normal, -bias, bottom, zEnd, u0, textureLimit, light, -1, 0, 0);
        addVertex(consumer, pose, normal, -bias, bottom, zStart, u0, v0, light, -1, 0, 0);
    }

    /**
     * Each vertex is opaque white with the constant overlay class_4608.field_21444. Its normal
     * passes through the current normal matrix so it follows the rotations.
     */
    private void addVertex(class_4588 consumer, Matrix4f pose, Matrix3f normal,
            float x, float y, float z, float u, float v, int light, int nx, int ny, int nz) {
        
        // Transform the normal with the current normal matrix
        Vector3f transformedNormal = new Vector3f(nx, ny, nz);
        transformedNormal.mul(normal);

        consumer.method_22918(pose, x, y, z)
                .method_1336(255, 255, 255, 255) 
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_22914(transformedNormal.x(), transformedNormal.y(), transformedNormal.z());
    }
}
