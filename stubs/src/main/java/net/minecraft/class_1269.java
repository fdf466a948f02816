// Stand-in for the outcome of an interaction (class_1269).
package net.minecraft;

public enum class_1269 {
	field_5812("success"), field_5811("pass"), field_5814("fail");

	private final String name;

	class_1269(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
