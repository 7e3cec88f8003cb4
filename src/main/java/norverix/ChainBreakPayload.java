package norverix;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Networking payload sent when a chain breaks.
 * 
 * @param player1 UUID of the first connected player.
 * @param player2 UUID of the second connected player.
 */
public record ChainBreakPayload(UUID player1, UUID player2) implements class_8710 {
    /**
     * The id pairs with the client's receiver registration, so renaming the namespace or path
     * stops this packet from being recognised.
     */
    public static final class_8710.class_9154<ChainBreakPayload> TYPE = new class_8710.class_9154<>(class_2960.method_60655("together-forever", "chain_break"));
    /**
     * Field order on the wire is player1 then player2; the constructor receives them in that
     * order.
     */
    public static final class_9139<class_9129, ChainBreakPayload> CODEC = class_9139.method_56435(
            class_4844.field_48453, ChainBreakPayload::player1,
            class_4844.field_48453, ChainBreakPayload::player2,
            ChainBreakPayload::new);

    @Override
    public class_8710.class_9154<ChainBreakPayload> method_56479() {
        return TYPE;
    }
}
