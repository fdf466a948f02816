// Stand-in for an id "namespace:path" (class_2960); the namespace is minecraft when left out.
package net.minecraft;

public record class_2960(String method_12836, String path) {
	public static class_2960 method_60655(String namespace, String path) {
		return new class_2960(namespace, path);
	}

	/** Null when malformed. */
	public static class_2960 method_12829(String s) {
		int colon = s.indexOf(':');
		String namespace = colon <= 0 ? "minecraft" : s.substring(0, colon);
		String path = s.substring(colon + 1);
		return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new class_2960(namespace, path) : null;
	}

	@Override
	public String toString() {
		return method_12836 + ":" + path;
	}
}
