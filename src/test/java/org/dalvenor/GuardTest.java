/*
 * Tests the mod's guard through the running game. They cover loading, the saved config, the toggle
 * key, and refused crystal placements or hits near valuable drops and recent deaths. Each test
 * calls start first, since that builds the game and loads the config, and crystalReady then sets
 * up the usual blocks. Expected output is compared as whole strings, so any change to the mod's
 * messages or to their order breaks these tests.
 */
package org.dalvenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class GuardTest extends GameTest {
	/**
	 * A refusal prints the gold action-bar line first, then the failed use.
	 */
	static final String BLOCKED = "[action bar] (gold) SafeCrystal: blocked, valuable items or a fresh death nearby\nuse: fail\n";

	/** Holds a crystal over obsidian at 0 63 0 and bedrock at 13 63 0, after the first tick in the world. */
	void crystalReady() {
		play("tick", "hold minecraft:end_crystal", "block 0 63 0 obsidian", "block 13 63 0 bedrock");
	}

	@Test
	void startLoadsTheModItsKeyAndItsMixin() throws Exception {
		assertEquals("loaded safecrystal; mixins at the head of [method_2896, method_2918]; key bindings [key.safecrystal.toggle]\n", start(null));
		class_304 toggle = class_304.registered.get("key.safecrystal.toggle");
		// -1 means no key is bound by default, and the binding sits in the mod's own category.
		assertEquals(-1, toggle.keyCode);
		assertEquals("safecrystal:keybinds", toggle.category.id().toString());
	}

	@Test
	void configIsReadBackAtTheNextStartAndDefaultsWhenUnreadable() throws Exception {
		start(null);
		SafeCrystalConfig config = SafeCrystalConfigManager.get();
		// The defaults are: enabled, radius 10 and twelve valuable ids.
		assertEquals(List.of(true, 10, 12), List.of(config.enabled, config.radius, config.valuableItemIds.size()));
		config.enabled = false;
		config.radius = 3;
		config.valuableItemIds = List.of("minecraft:diamond");
		SafeCrystalConfigManager.save();
		// Checks that no cache field reaches the saved JSON.
		assertFalse(Files.readString(CONFIG).contains("Cache"));
		start(null);
		config = SafeCrystalConfigManager.get();
		assertEquals(List.of(false, 3, List.of("minecraft:diamond")), List.of(config.enabled, config.radius, config.valuableItemIds));

		// Malformed JSON makes the start fall back to defaults instead of failing.
		start("{ not json");
		assertEquals(List.of(true, 10), List.of(SafeCrystalConfigManager.get().enabled, SafeCrystalConfigManager.get().radius));
	}

	@Test
	void toggleKeyFlipsAndSavesEveryPressWithAMessageOnlyWithAPlayer() throws Exception {
		start(null);
		// A press is queued on the binding and handled at the next tick, which flips the setting,
		// saves it and shows the message.
		assertEquals("[action bar] (red) SafeCrystal disabled\n", play("key key.safecrystal.toggle", "tick"));
		assertTrue(Files.readString(CONFIG).contains("\"enabled\": false"));
		// Two presses before one tick are both handled, each one flipping and printing.
		assertEquals("[action bar] (green) SafeCrystal enabled\n[action bar] (red) SafeCrystal disabled\n",
				play("key key.safecrystal.toggle", "key key.safecrystal.toggle", "tick"));
		// The fourth flip, made with no player, prints nothing but still saves, so the file ends
		// enabled.
		assertEquals("", play("leave", "key key.safecrystal.toggle", "tick"));
		assertTrue(Files.readString(CONFIG).contains("\"enabled\": true"));
	}

	@Test
	void placementIsRefusedNearAValuableItemAndLeftToTheGameOtherwise() throws Exception {
		start(null);
		crystalReady();
		// 12 blocks sideways and 16.5 up from the crystal's block, above the clicked one, lie inside its cube grown by
		// radius + 1 sideways and radius + 6 up.
		assertEquals(BLOCKED, play("drop minecraft:netherite_ingot 12 80.5 0", "use 0 63 0"));
		// The refused use placed no crystal, so there is nothing above the obsidian to attack.
		assertEquals("can't do \"attack 0 64 0\": no end crystal there\n", play("attack 0 64 0"));
		// With stone below, the guard stays out and the game passes.
		assertEquals("use: pass\n", play("block 0 63 0 stone", "use 0 63 0"));
		// Holding anything but a crystal is also left to the game.
		assertEquals("use: pass\n", play("block 0 63 0 obsidian", "hold minecraft:diamond", "use 0 63 0"));
		// With the ingot picked up, a diamond is not in the default list, so it doesn't block even
		// one block away.
		assertEquals("use: success\n", play("pickup 12 80 0", "drop minecraft:diamond 1 64 0", "hold minecraft:end_crystal", "use 0 63 0"));
		// With the guard toggled off, a listed ingot one block away no longer blocks; the attack
		// line and the toggle message are cut off first.
		assertEquals("use: success\n", play("attack 0 64 0", "drop minecraft:netherite_ingot 1 64 0", "key key.safecrystal.toggle", "tick", "use 0 63 0").split("\n", 3)[2]);

		// A file giving only radius 0 is read at this start, and with it the same ingot one block
		// away no longer blocks.
		start("{\"radius\": 0}");
		crystalReady();
		assertEquals("use: success\n", play("drop minecraft:netherite_ingot 1 64 0", "tick", "use 0 63 0"));
	}

	@Test
	void hittingACrystalIsCancelledNearAValuableItem() throws Exception {
		start(null);
		crystalReady();
		// The crystal is placed before the hoe is dropped, so only the attack meets the guard.
		play("use 0 63 0", "drop minecraft:netherite_hoe 2 64 2");
		assertEquals("[action bar] (gold) SafeCrystal: blocked, valuable items or a fresh death nearby\nattack: cancelled\n", play("attack 0 64 0"));
		// Once the hoe is picked up, the hit goes through and breaks the crystal.
		assertEquals("attack: the end crystal broke\n", play("pickup 2 64 2", "attack 0 64 0"));
	}

	@Test
	void aDeathProtectsItsPlaceFor40Ticks() throws Exception {
		start(null);
		crystalReady();
		// The tick before die lets the game see Bob alive, and the tick after it is when the death
		// is first seen.
		play("player Bob 0 64 0", "tick", "die Bob", "tick");
		// The crystal's block above 13 63 0 lies 13 blocks from where Bob died, beyond radius + 2.5.
		assertEquals(BLOCKED + "use: success\n", play("tick 39", "use 0 63 0", "use 13 63 0"));
		// One more tick makes 40 after the tick that saw the death, and the place is free again.
		assertEquals("use: success\n", play("tick", "use 0 63 0"));
		// Carl is first seen dead.
		assertEquals("attack: the end crystal broke\nuse: success\n", play("attack 0 64 0", "player Carl 0 64 1", "die Carl", "tick", "use 0 63 0"));
		// A new world forgets deaths and fresh drops.
		play("attack 0 64 0", "player Bob 0 64 0", "tick", "die Bob", "drop minecraft:netherite_scrap 3 64 0", "tick", "pickup 3 64 0");
		// join replaces the world, so the obsidian has to be set again.
		assertEquals("use: success\n", play("join", "block 0 63 0 obsidian", "tick", "use 0 63 0"));
	}

	@Test
	void aFreshDropProtectsItsPlaceFor20TicksFromFirstSightEvenAfterItIsGone() throws Exception {
		start(null);
		crystalReady();
		// The scrap is first seen on the first of these ten ticks and is gone after them.
		play("drop minecraft:netherite_scrap 4 65 0", "tick 10", "pickup 4 65 0");
		// The crystal's block above 16 63 0 lies 12.04 blocks from the drop, beyond radius + 2.
		assertEquals(BLOCKED + "use: success\n", play("tick 10", "use 0 63 0", "block 16 63 0 obsidian", "use 16 63 0"));
		// This tick is the 20th after the one that first saw the drop, and it frees the place.
		assertEquals("use: success\n", play("tick", "use 0 63 0"));
	}

	@Test
	void onlyListedItemsThatResolveAreValuable() {
		SafeCrystalConfig config = new SafeCrystalConfig();
		// A malformed id and an unknown id are both skipped without error.
		config.valuableItemIds = List.of("Not An Id!", "minecraft:no_such_item", "minecraft:diamond");
		assertTrue(config.isValuableItem(class_7923.field_41178.method_63535(class_2960.method_60655("minecraft", "diamond"))));
		assertFalse(config.isValuableItem(class_1802.field_8162));
		// This list replaces the defaults, so the ingot is no longer valuable.
		assertFalse(config.isValuableItem(class_7923.field_41178.method_63535(class_2960.method_60655("minecraft", "netherite_ingot"))));
	}
}
