// Stand-in for the game's registries (class_7923): the item registry, holding a plain list of common items,
// each named from its id (netherite_ingot: Netherite Ingot).
package net.minecraft;

public class class_7923 {
	public static final class_7922<class_1792> field_41178 = new class_7922<>(class_2960.method_60655("minecraft", "air"));

	static {
		String items = "air end_crystal netherite_ingot netherite_scrap ancient_debris netherite_helmet netherite_chestplate"
				+ " netherite_leggings netherite_boots netherite_sword netherite_pickaxe netherite_axe netherite_shovel netherite_hoe"
				+ " diamond emerald gold_ingot iron_ingot totem_of_undying elytra enchanted_golden_apple obsidian cobblestone dirt stick";
		for (String path : items.split(" ")) {
			StringBuilder name = new StringBuilder();
			for (String word : path.split("_")) {
				// Names come from the id here, unlike the game's items, which take their names
				// from translation keys.
				name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
			}
			field_41178.register(class_2960.method_60655("minecraft", path), new class_1792(name.toString()));
		}
	}
}
