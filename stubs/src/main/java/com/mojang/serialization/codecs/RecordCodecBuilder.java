// Stand-in for DataFixerUpper's RecordCodecBuilder (groups of one and three fields), which is not served here.
package com.mojang.serialization.codecs;

import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void encode(O value, JsonObject into) {
        field.encode(getter.apply(value), into);
    }

    public static final class Instance<O> {
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) {
            return new P1<>(a);
        }

        /**
         * Only one- and three-field groups exist here, whereas the library's Instance offers group
         * overloads for many more fields.
         */
        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new P3<>(a, b, c);
        }
    }

    public record P1<O, A>(RecordCodecBuilder<O, A> a) {
        /**
         * The instance argument is ignored here, unlike in the library, where apply builds the
         * codec through it.
         */
        public Codec<O> apply(Instance<O> instance, Function<A, O> constructor) {
            return Codec.of(value -> {
                JsonObject json = new JsonObject();
                a.encode(value, json);
                return json;
            }, json -> constructor.apply(a.field.decode(json.getAsJsonObject())));
        }
    }

    public record P3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
        public Codec<O> apply(Instance<O> instance, Function3<A, B, C, O> constructor) {
            return Codec.of(value -> {
                JsonObject json = new JsonObject();
                a.encode(value, json);
                b.encode(value, json);
                c.encode(value, json);
                return json;
            }, json -> {
                JsonObject object = json.getAsJsonObject();
                return constructor.apply(a.field.decode(object), b.field.decode(object), c.field.decode(object));
            });
        }
    }
}
