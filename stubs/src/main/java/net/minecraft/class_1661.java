// Stand-in for the game's player Inventory (36 main slots, 4 armour, 1 off hand); the game is not served here.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {
    private final List<class_1799> slots = new ArrayList<>(Collections.nCopies(41, class_1799.field_8037));
    public int selected;

    public int method_5439() {
        return slots.size();
    }

    public class_1799 method_5438(int slot) {
        return slots.get(slot);
    }

    public void method_5447(int slot, class_1799 stack) {
        slots.set(slot, stack);
    }

    public void method_5448() {
        Collections.fill(slots, class_1799.field_8037);
    }

    public int method_67532() {
        return selected;
    }

    /** Fills matching stacks of the main slots, then empty ones; the stack given keeps what did not fit. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before = stack.method_7947();
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            // Tries slots 0 to 35 only; the game first tries the selected slot and the off hand
            // for a matching stack.
            for (int i = 0; i < 36 && !stack.method_7960(); i++) {
                class_1799 slot = slots.get(i);
                if (pass == 0 && !slot.method_7960() && class_1799.method_31577(slot, stack)) {
                    int moved = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
                    slot.method_7933(moved);
                    stack.method_7934(moved);
                } else if (pass == 1 && slot.method_7960()) {
                    class_1799 placed = stack.method_7972();
                    placed.setCount(Math.min(stack.method_7947(), stack.method_7914()));
                    slots.set(i, placed);
                    stack.method_7934(placed.method_7947());
                }
            }
        }
        return stack.method_7947() < before;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < slots.size(); i++) {
            if (!slots.get(i).method_7960()) text.append(text.length() > 0 ? ", " : "").append(i).append(": ").append(slots.get(i));
        }
        return "[" + text + "]";
    }
}
