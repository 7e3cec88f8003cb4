// Stand-in for DataFixerUpper's MapCodec (one named field of a record), which is not served here.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record MapCodec<A>(Codec<A> codec, String name, boolean optional, A defaultValue) {
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public void encode(A value, JsonObject into) {
        into.add(name, codec.encode(value));
    }

    public A decode(JsonObject from) {
        if (from.has(name)) return codec.decode(from.get(name));
        if (optional) return defaultValue;
        // Throws; DataFixerUpper returns an error result.
        throw new IllegalArgumentException("No key " + name + " in " + from);
    }
}
