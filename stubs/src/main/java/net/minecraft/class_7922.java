// Stand-in for a registry with a default value (class_7922): ids to values and back, in the order registered;
// an id it does not hold gives the default.
package net.minecraft;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_7922<T> implements Iterable<T> {
	private final Map<class_2960, T> byId = new LinkedHashMap<>();
	private final Map<T, class_2960> ids = new HashMap<>();
	private final class_2960 defaultId;

	public class_7922(class_2960 defaultId) {
		this.defaultId = defaultId;
	}

	public void register(class_2960 id, T value) {
		byId.put(id, value);
		ids.put(value, id);
	}

	public T method_63535(class_2960 id) {
		return byId.containsKey(id) ? byId.get(id) : byId.get(defaultId);
	}

	public T method_29107(class_5321<T> key) {
		return method_63535(key.value());
	}

	public class_2960 method_10221(T value) {
		// A value not held gives null here, unlike the game's defaulted registry, which gives the
		// default id.
		return ids.get(value);
	}

	@Override
	public Iterator<T> iterator() {
		return byId.values().iterator();
	}
}
