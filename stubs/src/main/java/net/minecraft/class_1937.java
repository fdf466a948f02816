// Stand-in for a world (class_1937): its blocks, players and other entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1937 {
	public final List<class_1297> entities = new ArrayList<>();
	public final Map<class_2338, class_2248> blocks = new HashMap<>();

	public void add(class_1297 entity) {
		entity.world = this;
		entities.add(entity);
	}

	public List<class_1657> method_18456() {
		return method_8390(class_1657.class, null, p -> true);
	}

	/** The entities of that type whose bounding box meets the box (any box when null) and that pass the filter. */
	public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (class_1297 e : entities) {
			if (type.isInstance(e) && (box == null || e.method_5829().intersects(box)) && filter.test(type.cast(e))) found.add(type.cast(e));
		}
		return found;
	}

	public class_2680 method_8320(class_2338 pos) {
		return new class_2680(blocks.getOrDefault(pos, class_2246.field_10124));
	}
}
