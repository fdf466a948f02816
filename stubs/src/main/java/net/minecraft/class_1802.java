// Stand-in for the game's items (class_1802): the two the mod names, from the item registry.
package net.minecraft;

public class class_1802 {
	public static final class_1792 field_8162 = class_7923.field_41178.method_63535(class_2960.method_60655("minecraft", "air"));
	public static final class_1792 field_8301 = class_7923.field_41178.method_63535(class_2960.method_60655("minecraft", "end_crystal"));
}
