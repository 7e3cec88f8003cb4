/*
 * Holds one chain between two player UUIDs and its mutable length; the two-argument constructor
 * uses DEFAULT_CHAIN_LENGTH, which equals MIN_CHAIN_LENGTH at 5.0.
 */
package norverix;

import java.util.UUID;

public class PlayerChain {
    public static final double DEFAULT_CHAIN_LENGTH = 5.0;
    public static final double MAX_CHAIN_LENGTH = 10.0;
    public static final double MIN_CHAIN_LENGTH = 5.0;

    public final UUID player1;
    public final UUID player2;
    public double length;

    public PlayerChain(UUID p1, UUID p2, double length) {
        this.player1 = p1;
        this.player2 = p2;
        this.length = length;
    }

    public PlayerChain(UUID p1, UUID p2) {
        this(p1, p2, DEFAULT_CHAIN_LENGTH);
    }
}
