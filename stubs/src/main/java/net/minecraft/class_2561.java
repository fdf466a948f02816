// Stand-in for a text (class_2561): literal, or translated from assets/<namespace>/lang/en_us.json on the class
// path (any dot-separated part of the key may be the namespace), with arguments put in; a key with no
// translation shows as the key.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class class_2561 {
	private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();
	private final String key;
	private final Object[] args;
	public final class_124 colour;

	private class_2561(String key, Object[] args, class_124 colour) {
		this.key = key;
		this.args = args;
		this.colour = colour;
	}

	public static class_2561 method_43471(String key) {
		return new class_2561(key, new Object[0], null);
	}

	public static class_2561 method_43469(String key, Object... args) {
		return new class_2561(key, args, null);
	}

	public static class_2561 method_43470(String s) {
		return new class_2561(s, null, null);
	}

	public static class_2561 method_43473() {
		return method_43470("");
	}

	/**
	 * Returns a copy holding only this colour; the game's call sets it on the same text and
	 * returns that.
	 */
	public class_2561 method_27692(class_124 colour) {
		return new class_2561(key, args, colour);
	}

	public String getString() {
		if (args == null) return key;
		for (String namespace : key.split("\\.")) {
			String translation = language(namespace).get(key);
			if (translation != null) {
				return String.format(translation, Arrays.stream(args).map(a -> a instanceof class_2561 t ? t.getString() : a).toArray());
			}
		}
		return key;
	}

	private static Map<String, String> language(String namespace) {
		return LANGUAGES.computeIfAbsent(namespace, n -> {
			try (InputStream in = class_2561.class.getResourceAsStream("/assets/" + n + "/lang/en_us.json")) {
				if (in == null) return Map.of();
				return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}
}
