package norverix;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Networking payload to synchronize chain connections with clients.
 * This carries the data required by clients to render the chains
 * in the 3D world.
 * 
 * @param player1 UUID of the first connected player.
 * @param player2 UUID of the second connected player.
 * @param length Length of the chain.
 */
public record ChainPayload(UUID player1, UUID player2, double length) implements class_8710 {
    /**
     * Used for client chain sync; the id must match the receiving side's registration.
     */
    public static final class_8710.class_9154<ChainPayload> TYPE = new class_8710.class_9154<>(class_2960.method_60655("together-forever", "chain_sync"));
    /**
     * Wire order is player1, player2, then length as a double; the constructor takes them in that
     * order.
     */
    public static final class_9139<class_9129, ChainPayload> CODEC = class_9139.method_56436(
            class_4844.field_48453, ChainPayload::player1,
            class_4844.field_48453, ChainPayload::player2,
            class_9135.field_48553, ChainPayload::length,
            ChainPayload::new);

    @Override
    public class_8710.class_9154<ChainPayload> method_56479() {
        return TYPE;
    }
}
