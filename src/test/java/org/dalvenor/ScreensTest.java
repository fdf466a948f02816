/*
 * Drives the mod's config screens by clicks at fixed pixel points and typed text. The tests check
 * what the screens draw, what they save, and that edits count only after Done. The click points
 * fit the 480x360 layout, so moving a widget breaks them. diamondNear places and breaks one
 * crystal so that later checks can see a saved list take effect at once.
 */
package org.dalvenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.dalvenor.gui.SafeCrystalValuablesScreen;
import org.junit.jupiter.api.Test;

/** The config screen at 480x360: its lists' names start at x 38 and 304, their rows 24 pixels apart from y 84. */
class ScreensTest extends GameTest {
	/**
	 * Click points, by their names, for the config screen's search field, arrow buttons,
	 * add-all-shown and remove-all-shown buttons, Done and Cancel.
	 */
	static final String SEARCH = "click 300 66", ADD = "click 240 118", REMOVE = "click 240 144", ADD_SHOWN = "click 240 170",
			REMOVE_SHOWN = "click 240 196", DONE = "click 150 338", CANCEL = "click 300 338";
	/**
	 * The default list, read from a fresh config, to compare against after Cancel.
	 */
	static final List<String> NETHERITE = new SafeCrystalConfig().valuableItemIds;

	/** Crystals ready at 0 63 0 with a diamond near, placed once so the config's cache is built. */
	void diamondNear() {
		assertTrue(play("tick", "hold minecraft:end_crystal", "block 0 63 0 obsidian", "drop minecraft:diamond 1 64 0", "use 0 63 0", "attack 0 64 0").startsWith("use: success\n"));
	}

	@Test
	void configScreenDoneSavesTheSettingsWhichCountAtOnce() throws Exception {
		start(null);
		diamondNear();
		// A resize before Done keeps the edits.
		play("modmenu", "modmenu", "click 260 38", SEARCH, "type diamond", "click 300 90", ADD, "resize 400 300", "resize 480 360");
		// Edits stay in the screen's working copy until Done, so the live radius is still 10.
		assertEquals(10, SafeCrystalConfigManager.get().radius);
		// The settings screen was opened twice, so Done returns to the first copy; the first
		// printed line is dropped.
		assertEquals("screen: SafeCrystal Settings\n", play(DONE).split("\n", 2)[1]);
		String saved = Files.readString(CONFIG);
		assertTrue(saved.contains("\"radius\": 32") && saved.contains("minecraft:diamond"), saved);
		// Cancel on that copy closes it, and the newly listed diamond blocks the next placement at
		// once.
		assertEquals("clicked\nscreen: none\n" + GuardTest.BLOCKED, play(CANCEL, "use 0 63 0"));
	}

	@Test
	void searchNarrowsTheRightListToItemsNotChosen() throws Exception {
		// The unknown id counts in the total but draws no row.
		start("{\"valuableItemIds\": [\"minecraft:gold_ingot\", \"minecraft:no_such_item\"]}");
		play("modmenu");
		assertEquals(List.of("minecraft:gold_ingot"), idsAt(38));
		assertTrue(play("screen").contains("Valuable (2)"));
		play(SEARCH, "type Ingot");
		// The search ignores case and lists only items not already chosen, so gold_ingot is
		// missing on the right.
		assertEquals(List.of("minecraft:iron_ingot", "minecraft:netherite_ingot"), idsAt(304));
	}

	@Test
	void arrowsMoveTheClickedRowsAndCancelKeepsTheOldList() throws Exception {
		start(null);
		play("modmenu");
		// Clicks with another button on rows are not taken.
		assertEquals("nothing took the click\nnothing took the click\n", play("click 300 114 1", "click 50 90 1"));
		// Arrows with no row selected leave the count at 12.
		assertTrue(play(ADD, REMOVE, "screen").contains("Valuable (12)"));
		// A clicked row is selected for the next arrow: one right row moves left, and the first
		// left row moves right.
		play("click 300 114", ADD, "click 50 90", REMOVE);
		List<String> left = idsAt(38);
		assertTrue(left.contains("minecraft:cobblestone") && !left.contains("minecraft:ancient_debris"), left.toString());
		assertTrue(idsAt(304).contains("minecraft:ancient_debris"));
		// Add-all-shown adds every gold match, and erase clears the search so the whole list shows
		// again.
		play(SEARCH, "type gold", ADD_SHOWN, "erase");
		// The first three left rows come in id order.
		assertEquals(List.of("minecraft:cobblestone", "minecraft:enchanted_golden_apple", "minecraft:gold_ingot"), idsAt(38).subList(0, 3));
		play(REMOVE_SHOWN);
		// With an empty search, remove-all-shown empties the list.
		assertEquals(List.of(), idsAt(38));
		assertEquals("clicked\nscreen: none\n", play(CANCEL));
		// Cancel leaves the saved list untouched.
		assertEquals(NETHERITE, SafeCrystalConfigManager.get().valuableItemIds);
	}

	@Test
	void enableButtonChangesTheWorkingCopyUntilDone() throws Exception {
		start(null);
		play("modmenu");
		// The button flips the working copy and shows the message, but the live config stays
		// enabled until Done saves.
		assertEquals("[action bar] (red) SafeCrystal disabled\nclicked\n", play("click 50 38"));
		assertTrue(play("screen").contains("SafeCrystal: Disabled"));
		assertTrue(SafeCrystalConfigManager.get().enabled);
		play(DONE);
		assertTrue(Files.readString(CONFIG).contains("\"enabled\": false"));
	}

	/** The valuables screen at 480x360: its rows' names start at x 38, 24 pixels apart from y 56. */
	@Test
	void valuablesScreenClickTogglesAnItemAndDoneCountsAtOnce() throws Exception {
		start(null);
		diamondNear();
		play("modmenu");
		// Opens the valuables screen with the config screen as its parent.
		game.client.method_1507(new SafeCrystalValuablesScreen(game.client.screen));
		// Typing diamond leaves it as the first row, the click at y 62 chooses it, and erase
		// clears the search.
		play("click 50 38", "type diamond", "click 50 62", "erase");
		assertEquals(List.of("minecraft:ancient_debris", "minecraft:diamond", "minecraft:netherite_axe"), idsAt(38).subList(0, 3));
		// The chosen diamond's name is drawn in colour FF55FF55, unlike the rows shown by idsAt.
		assertTrue(play("screen").contains("  38   86 FF55FF55 Diamond"));
		assertEquals("clicked\nscreen: SafeCrystal Settings\n", play(DONE));
		// Cancel on the config screen doesn't undo the list that the valuables screen's Done
		// already applied, so the diamond blocks; two lines are dropped.
		assertEquals(GuardTest.BLOCKED, play(CANCEL, "use 0 63 0").split("\n", 3)[2]);
	}

	@Test
	void valuablesScreenCancelKeepsTheOldList() throws Exception {
		start(null);
		// With a null parent, closing leaves no screen open.
		game.client.method_1507(new SafeCrystalValuablesScreen(null));
		play("click 50 62");
		// Chosen items lead the list, so unchoosing the first row leaves netherite_axe first.
		assertEquals(List.of("minecraft:netherite_axe"), idsAt(38).subList(0, 1));
		assertEquals("clicked\nscreen: none\n", play(CANCEL));
		assertEquals(NETHERITE, SafeCrystalConfigManager.get().valuableItemIds);
	}
}
