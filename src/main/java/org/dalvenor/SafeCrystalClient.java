/*
 * Registers a key binding at client start-up and, at the end of every client tick, runs
 * SafeCrystalLogic.clientTick and then flips the saved enabled flag once per pending key press.
 * The config is loaded first so that the tick handler and the toggle read persisted values.
 */
package org.dalvenor;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public class SafeCrystalClient implements ClientModInitializer {
	public static final String MOD_ID = "safecrystal";
	private static class_304 toggleKey;

	@Override
	public void onInitializeClient() {
		SafeCrystalConfigManager.load();

        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.safecrystal.toggle",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_UNKNOWN, // unbound by default
            class_304.class_11900.method_74698(
                class_2960.method_60655(MOD_ID, "keybinds")
            )
        ));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			SafeCrystalLogic.clientTick(client);
			// Loops until method_1436 returns false, so several presses within one tick each
			// toggle once.
			while (toggleKey.method_1436()) {
				toggleEnabled(client);
			}
		});
	}

	public static void toggleEnabled(class_310 client) {
		var cfg = SafeCrystalConfigManager.get();
		cfg.enabled = !cfg.enabled;
		SafeCrystalConfigManager.save();
		// The flag is flipped and saved even with no client or local player; only the feedback
		// message needs them.
		if (client != null && client.field_1724 != null) {
			class_2561 msg = class_2561.method_43471(cfg.enabled
			? "message.safecrystal.enabled"
			: "message.safecrystal.disabled")
			.method_27692(cfg.enabled ? class_124.field_1060 : class_124.field_1061);
			client.field_1724.method_7353(msg, true);
		}
	}
}
