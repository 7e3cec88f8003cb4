// Stand-in for the game's InteractionResult (pass, success, fail); the game is not served here.
package net.minecraft;

public record class_1269(String name) {
    public static final class_1269 field_5811 = new class_1269("pass");
    public static final class_1269 field_5812 = new class_1269("success");
    public static final class_1269 field_5814 = new class_1269("fail");
}
