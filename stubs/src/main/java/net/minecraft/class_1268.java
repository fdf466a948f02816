// Stand-in for a hand (class_1268): the main hand.
package net.minecraft;

public enum class_1268 {
	/**
	 * The game also has an off hand.
	 */
	field_5808
}
