// Stand-in for the game's inputs (class_3675): the kinds of input.
package net.minecraft;

public class class_3675 {
	public enum class_307 {
		field_1668
	}
}
