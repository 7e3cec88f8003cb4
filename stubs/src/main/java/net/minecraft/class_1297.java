// Stand-in for the game's Entity (position, last tick's position, motion, air); the game is not served here.
package net.minecraft;

import java.util.List;
import java.util.UUID;

public class class_1297 {
    protected UUID uuid;
    public class_1937 level;
    public double x, y, z;
    public double field_6038, field_5971, field_5989;
    public class_243 velocity = class_243.field_1353;
    public boolean onGround = true;
    public boolean field_5976;
    public boolean field_6037;
    public int field_6012;
    public double field_6017;
    public float yaw, pitch;
    public int air = 300;
    public boolean underwater;
    public class_4050 pose = class_4050.field_18076;
    protected boolean removed;

    public class_1297(class_1937 level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public UUID method_5667() {
        return uuid;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_73189() {
        return new class_243(x, y, z);
    }

    public class_243 method_30950(float delta) {
        return new class_243(field_6038 + (x - field_6038) * delta, field_5971 + (y - field_5971) * delta, field_5989 + (z - field_5989) * delta);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Moves the entity and its last-tick position, so the jump is no movement. */
    public void method_5859(double x, double y, double z) {
        setPos(x, y, z);
        field_6038 = x;
        field_5971 = y;
        field_5989 = z;
    }

    public class_2338 method_24515() {
        return class_2338.method_49638(method_73189());
    }

    public class_1937 method_73183() {
        return level;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    /** Moves by the offset; standing on the ground stops any fall through it. */
    public void method_5784(class_1313 type, class_243 offset) {
        // Only the ground check limits the move; the game's move also stops at blocks.
        setPos(x + offset.field_1352, onGround ? y + Math.max(0, offset.field_1351) : y + offset.field_1351, z + offset.field_1350);
    }

    public boolean method_24828() {
        return onGround;
    }

    /**
     * Always null here; the game returns the entity this one rides.
     */
    public class_1297 method_5854() {
        return null;
    }

    public class_1309 method_5642() {
        return null;
    }

    public List<class_1297> method_5685() {
        return List.of();
    }

    public boolean method_5782() {
        return false;
    }

    public boolean method_5765() {
        return false;
    }

    /**
     * Both answers come from one flag; in the game touching water and having the eyes under it
     * differ.
     */
    public boolean method_5799() {
        return underwater;
    }

    public boolean method_5869() {
        return underwater;
    }

    public boolean method_5771() {
        return false;
    }

    public boolean method_18276() {
        return pose == class_4050.field_18081;
    }

    public class_4050 method_18376() {
        return pose;
    }

    public double method_5858(class_1297 other) {
        class_243 offset = method_73189().method_1020(other.method_73189());
        return offset.method_1026(offset);
    }

    public float method_5739(class_1297 other) {
        return (float) method_73189().method_1022(other.method_73189());
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_30229() {
    }

    /**
     * Uses one fixed category and ignores silence; the game takes the entity's own category and
     * plays nothing when silent.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        level.method_43128(null, x, y, z, sound, class_3419.field_15248, volume, pitch);
    }

    public boolean method_5805() {
        return !removed;
    }

    public void method_5768(class_3218 level) {
        removed = true;
    }

    /** The start of each tick: the current position becomes last tick's. */
    public void tick() {
        field_6038 = x;
        field_5971 = y;
        field_5989 = z;
        field_6012++;
    }
}
