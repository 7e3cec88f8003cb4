// Stand-in for the game's ItemStack (item, count, damage as its only component); the game is not served here.
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);
    private final class_1792 item;
    private int count;
    private int damage;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 getItem() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_31574(class_1792 other) {
        return getItem() == other;
    }

    public boolean method_7960() {
        return this == field_8037 || item == class_1802.field_8162 || count <= 0;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != field_8037) this.count = count;
    }

    public void method_7933(int n) {
        setCount(count + n);
    }

    public void method_7934(int n) {
        setCount(count - n);
    }

    public int method_7914() {
        return getItem().maxCount;
    }

    public int method_7936() {
        return getItem().maxDamage;
    }

    public boolean method_7963() {
        return method_7936() > 0;
    }

    public int method_7919() {
        return damage;
    }

    public void method_7974(int damage) {
        if (this != field_8037) this.damage = Math.clamp(damage, 0, Math.max(0, method_7936()));
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        return copy;
    }

    public static boolean method_7984(class_1799 a, class_1799 b) {
        return a.getItem() == b.getItem();
    }

    /**
     * Only damage is compared here, where the game's version compares every data component of the
     * two stacks.
     */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return method_7984(a, b) && a.damage == b.damage;
    }

    public static boolean method_7973(class_1799 a, class_1799 b) {
        return method_31577(a, b) && a.method_7947() == b.method_7947();
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item + (damage > 0 ? " (damage " + damage + ")" : "");
    }
}
