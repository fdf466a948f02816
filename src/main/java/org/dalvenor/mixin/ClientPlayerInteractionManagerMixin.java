/*
 * Intercepts two client actions at their start: using a held crystal item on obsidian or bedrock,
 * and attacking a crystal entity. Both ask SafeCrystalLogic.shouldBlockCrystalPlacement about a
 * world position. When it answers true, the action is cancelled and a translated warning is shown
 * to the client's player. When the inputs don't match or the check passes, the original method
 * runs unchanged.
 */
package org.dalvenor.mixin;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1511;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_636;
import net.minecraft.class_746;

import org.dalvenor.SafeCrystalLogic;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_636.class)
public class ClientPlayerInteractionManagerMixin {
    /**
     * Injected at HEAD, so setting a return value skips the whole original method.
     */
    @Inject(method = "method_2896", at = @At("HEAD"), cancellable = true)
    private void safecrystal$interactBlock(class_746 player, class_1268 hand, class_3965 hitResult, CallbackInfoReturnable<class_1269> cir) {
        // Without a player or a world there is nothing to check, and the interaction proceeds
        // normally.
        if (player == null || player.method_73183() == null) return;
        class_1937 world = player.method_73183();

        class_1799 stack = player.method_5998(hand);
        if (stack == null || stack.method_7909() != class_1802.field_8301) return; // only crystals

        class_2338 pos = hitResult.method_17777();
        class_2680 state = world.method_8320(pos);
        class_2248 block = state.method_26204();
        if (block != class_2246.field_10540 && block != class_2246.field_9987) return; // only obsidian/bedrock

        // The check is made on the spot above the clicked block, where the crystal would stand.
        if (SafeCrystalLogic.shouldBlockCrystalPlacement(world, pos.method_10084())) {
            class_310 client = class_310.method_1551();
            if (client != null && client.field_1724 != null) {
                client.field_1724.method_7353(class_2561.method_43471("message.safecrystal.blocked").method_27692(class_124.field_1065), true);
            }
            // The fixed result field_5814 is returned in place of the original, so the placement
            // code never runs.
            cir.setReturnValue(class_1269.field_5814);
        }
    }

    @Inject(method = "method_2918", at = @At("HEAD"), cancellable = true)
    private void safecrystal$attackEntity(class_1657 player, class_1297 target, CallbackInfo ci) {
        // Destroying crystal entity should also be prevented
        if (!(target instanceof class_1511)) return;
        if (player == null || player.method_73183() == null) return;
        class_1937 world = player.method_73183();
        // The entity's own block position is checked, whereas placement checks the block above the
        // clicked one.
        class_2338 pos = target.method_24515();
        if (SafeCrystalLogic.shouldBlockCrystalPlacement(world, pos)) {
            class_310 client = class_310.method_1551();
            if (client != null && client.field_1724 != null) {
                client.field_1724.method_7353(class_2561.method_43471("message.safecrystal.blocked").method_27692(class_124.field_1065), true);
            }
            // Cancelling at HEAD skips the attack on the crystal entity.
            ci.cancel();
        }
    }
}
