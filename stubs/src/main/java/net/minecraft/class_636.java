// Stand-in for the client's interaction manager (class_636): the game's crystal placing and hitting, kept plain,
// with the mixin handlers that the stand-in start found run first, as Mixin's @At("HEAD") would.
package net.minecraft;

import net.minecraft.client.main.Main;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class class_636 {
	/** An end crystal used on obsidian or bedrock with air above is placed on it. */
	public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hit) {
		CallbackInfoReturnable<class_1269> cir = new CallbackInfoReturnable<>("method_2896", true);
		Main.inject("method_2896", cir, player, hand, hit);
		if (cir.isCancelled()) return cir.getReturnValue();
		class_1937 world = player.method_73183();
		class_2338 pos = hit.method_17777();
		class_2338 above = pos.method_10084();
		class_2248 block = world.method_8320(pos).method_26204();
		// Unlike the game's end crystal item, this stub neither checks for entities in the space
		// above nor sends anything to a server.
		if (player.method_5998(hand).method_7909() != class_1802.field_8301 || (block != class_2246.field_10540 && block != class_2246.field_9987)
				|| world.method_8320(above).method_26204() != class_2246.field_10124) return class_1269.field_5811;
		class_1511 crystal = new class_1511();
		crystal.x = above.x() + 0.5;
		crystal.y = above.y();
		crystal.z = above.z() + 0.5;
		world.add(crystal);
		return class_1269.field_5812;
	}

	/** A hit end crystal breaks: the game removes it. */
	public void method_2918(class_1657 player, class_1297 target) {
		CallbackInfo ci = new CallbackInfo("method_2918", true);
		Main.inject("method_2918", ci, player, target);
		if (ci.isCancelled()) return;
		if (target instanceof class_1511) target.world.entities.remove(target);
	}
}
