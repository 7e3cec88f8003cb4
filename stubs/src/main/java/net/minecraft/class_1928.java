// Stand-in for the server's GameRules; the game is not served here.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    private final Map<class_12279<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T method_76185(class_12279<T> rule) {
        return values.containsKey(rule) ? (T) values.get(rule) : rule.defaultValue();
    }

    public <T> void set(class_12279<T> rule, String value) {
        values.put(rule, rule.parser().apply(value));
    }
}
