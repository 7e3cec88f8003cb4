// Stand-in for the game's UUIDUtil codecs; the game is not served here.
package net.minecraft;

import java.util.UUID;

import com.google.gson.JsonArray;
import com.mojang.serialization.Codec;

public class class_4844 {
    /** A UUID as four ints, most significant first. */
    public static final Codec<UUID> field_25122 = Codec.of(uuid -> {
        JsonArray ints = new JsonArray();
        for (long half : new long[] {uuid.getMostSignificantBits(), uuid.getLeastSignificantBits()}) {
            ints.add((int) (half >> 32));
            ints.add((int) half);
        }
        return ints;
    }, json -> {
        // Reads four ints without a length check, where the game's codec rejects an array that
        // does not hold exactly four.
        JsonArray ints = json.getAsJsonArray();
        return new UUID(((long) ints.get(0).getAsInt() << 32) | (ints.get(1).getAsInt() & 0xFFFFFFFFL),
                ((long) ints.get(2).getAsInt() << 32) | (ints.get(3).getAsInt() & 0xFFFFFFFFL));
    });

    public static final class_9139<class_9129, UUID> field_48453 = class_9139.of((buf, uuid) -> {
        buf.writeLong(uuid.getMostSignificantBits());
        buf.writeLong(uuid.getLeastSignificantBits());
    }, buf -> new UUID(buf.readLong(), buf.readLong()));
}
