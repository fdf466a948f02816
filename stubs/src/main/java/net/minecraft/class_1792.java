// Stand-in for an item (class_1792).
package net.minecraft;

public class class_1792 {
	private final String name;

	public class_1792(String name) {
		this.name = name;
	}

	public class_1799 method_7854() {
		return new class_1799(this);
	}

	/**
	 * Gives a literal text here; the game's item name is translatable.
	 */
	public class_2561 method_63680() {
		return class_2561.method_43470(name);
	}
}
