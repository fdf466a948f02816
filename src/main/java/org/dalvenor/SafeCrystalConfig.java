/*
 * Holds the user settings and turns the list of item id strings into a lazily built set of item
 * objects, which isValuableItem consults.
 */
package org.dalvenor;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class SafeCrystalConfig {
	/** Master enable/disable for SafeCrystal logic */
	public boolean enabled = true;

	/** Radius around placement position (blocks) to search for valuable items */
	public int radius = 10;

	/** Valuable item identifiers, e.g. "minecraft:diamond". Simple editable list. */
	public List<String> valuableItemIds = List.of(
		// Items only (ores/blocks are not checked by current logic)
		"minecraft:netherite_ingot",
		"minecraft:netherite_scrap",
		"minecraft:ancient_debris",
		"minecraft:netherite_helmet",
		"minecraft:netherite_chestplate",
		"minecraft:netherite_leggings",
		"minecraft:netherite_boots",
		"minecraft:netherite_sword",
		"minecraft:netherite_pickaxe",
		"minecraft:netherite_axe",
		"minecraft:netherite_shovel",
		"minecraft:netherite_hoe"
	);

	// Cache for resolved Items
	private transient Set<class_1792> valuableItemsCache = null;

	/**
	 * Each id is parsed and looked up in the item registry, trying a registry-key lookup if the
	 * first call throws, and is kept unless it ends up as class_1802.field_8162, which serves as
	 * the not-found marker.
	 */
	public void rebuildCache() {
		var set = new HashSet<class_1792>();
        for (var idStr : valuableItemIds) {
            class_2960 id = class_2960.method_12829(idStr);
            // Strings that method_12829 cannot parse come back null and are skipped without error.
            if (id == null) continue;
            class_1792 item = class_1802.field_8162;
            try {
                item = class_7923.field_41178.method_63535(id);
            } catch (Throwable ignored) {
                try {
                    item = class_7923.field_41178.method_29107(class_5321.method_29179(class_7924.field_41197, id));
                } catch (Throwable ignored2) {
                    item = class_1802.field_8162;
                }
            }
            // Ids that end up as field_8162, including ones where both lookups threw, are left out
            // of the set.
            if (item != class_1802.field_8162) set.add(item);
        }
		valuableItemsCache = Collections.unmodifiableSet(set);
	}

	public boolean isValuableItem(class_1792 item) {
		// The set is built on first use, so later edits to valuableItemIds are not seen until
		// rebuildCache runs again.
		if (valuableItemsCache == null) rebuildCache();
		return valuableItemsCache.contains(item);
	}
}
