// Stand-in for the game's Player (inventory, food, menus; also the client's copy of another player); the game is not served here.
package net.minecraft;

import java.util.UUID;

public class class_1657 extends class_1309 {
    public final String name;
    private final class_1661 inventory = new class_1661();
    private final class_1702 food = new class_1702();
    public final class_1723 field_7498 = new class_1723();
    public class_1703 field_7512 = field_7498;

    public class_1657(class_1937 level, UUID uuid, String name) {
        super(level, uuid);
        this.name = name;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1702 method_7344() {
        return food;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return inventory.method_5438(hand == class_1268.field_5808 ? inventory.selected : 40);
    }

    @Override
    public void method_6122(class_1268 hand, class_1799 stack) {
        inventory.method_5447(hand == class_1268.field_5808 ? inventory.selected : 40, stack);
    }

    /**
     * retainOwnership is ignored and no thrower or motion is set; the game's drop throws the item.
     */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        return stack.method_7960() ? null : new class_1542(level, x, y, z, stack.method_7972());
    }
}
