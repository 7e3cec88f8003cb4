/*
 * Exposes two private fields of class_3225 through Mixin accessors: field_20327 as a class_2338
 * and field_14003 as a boolean.
 */
package norverix.mixin;

import net.minecraft.class_2338;
import net.minecraft.class_3225;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_3225.class)
public interface ServerPlayerGameModeAccessor {
    @Accessor("field_20327")
    class_2338 getDestroyPos();

    @Accessor("field_14003")
    boolean getIsDestroyingBlock();
}
