/*
 * Carries no data; receiving it signals the client to drop its chain list.
 */
package norverix;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Network packet telling the client to clear any tracked chain links.
 */
public record ChainResetPayload() implements class_8710 {
    public static final class_8710.class_9154<ChainResetPayload> TYPE = new class_8710.class_9154<>(class_2960.method_60655("together-forever", "chain_reset"));
    /**
     * With no fields to encode, the codec is built from one prebuilt instance.
     */
    public static final class_9139<class_9129, ChainResetPayload> CODEC = class_9139.method_56431(new ChainResetPayload());

    @Override
    public class_8710.class_9154<ChainResetPayload> method_56479() {
        return TYPE;
    }
}
