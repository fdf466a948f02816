// Stand-in for Fabric API's key binding helper: adds a binding to the game's key bindings.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
	public static class_304 registerKeyBinding(class_304 binding) {
		// A repeated translation key silently replaces the old binding here; Fabric API throws.
		class_304.registered.put(binding.translationKey, binding);
		return binding;
	}
}
