// Stand-in for the game's ClientLevel: the players of its player's level as the client sees them; the game is not served here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_638 extends class_1937 {
    public final List<class_1657> players = new ArrayList<>();

    public class_638(class_5321<class_1937> key) {
        super(key);
    }

    @Override
    public boolean method_8608() {
        return true;
    }

    @Override
    public List<class_1657> method_18456() {
        return players;
    }

    /**
     * Players only, unlike the game's level, which also yields other entities.
     */
    public Iterable<class_1297> method_18112() {
        return new ArrayList<>(players);
    }

    public class_1657 method_18470(UUID uuid) {
        for (class_1657 player : players) {
            if (player.method_5667().equals(uuid)) return player;
        }
        return null;
    }
}
