// Stand-in for the game's EntityHitResult; the game is not served here.
package net.minecraft;

public class class_3966 extends class_239 {
    public final class_1297 entity;

    public class_3966(class_1297 entity) {
        super(entity.method_73189());
        this.entity = entity;
    }
}
