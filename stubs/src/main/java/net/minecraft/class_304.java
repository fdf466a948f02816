// Stand-in for a key binding (class_304): counts the presses queued on it; registered holds the game's bindings
// by translation key.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_304 {
	public static final Map<String, class_304> registered = new LinkedHashMap<>();
	public final String translationKey;
	public final int keyCode;
	public final class_11900 category;
	private int presses;

	/**
	 * Ignores the input type, which the game pairs with the key code to find the key.
	 */
	public class_304(String translationKey, class_3675.class_307 type, int keyCode, class_11900 category) {
		this.translationKey = translationKey;
		this.keyCode = keyCode;
		this.category = category;
	}

	public void press() {
		presses++;
	}

	public boolean method_1436() {
		if (presses == 0) return false;
		presses--;
		return true;
	}

	public record class_11900(class_2960 id) {
		public static class_11900 method_74698(class_2960 id) {
			return new class_11900(id);
		}
	}
}
