// Stand-in for a list of rows (class_4265): lays its rows out top to bottom, draws those that fit and passes a
// click to the row under it, which then has the focus. It does not scroll.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * A click anywhere across the list's width picks the row at that height in this stub, unlike the
 * game's list, which also requires the click's X to fall within the row width.
 */
public abstract class class_4265<E extends class_4265.class_4266<E>> extends class_339 {
	private final List<E> rows = new ArrayList<>();
	private final int rowHeight;
	private E focused;

	public class_4265(class_310 client, int width, int height, int top, int rowHeight) {
		super(0, top, width, height, null);
		this.rowHeight = rowHeight;
	}

	public void method_25339() {
		rows.clear();
		focused = null;
	}

	public int method_25321(E row) {
		rows.add(row);
		return rows.size() - 1;
	}

	public List<E> method_25396() {
		return rows;
	}

	public int method_25322() {
		return 220;
	}

	public int method_25342() {
		return x + width / 2 - method_25322() / 2;
	}

	protected int method_65507() {
		return x + width - 6;
	}

	public class_364 method_25399() {
		return method_25336();
	}

	public E method_25336() {
		return focused;
	}

	/** The rows that fit in the list, laid out. */
	private List<E> shown() {
		List<E> shown = new ArrayList<>();
		for (int i = 0; i < rows.size() && (i + 1) * rowHeight <= height; i++) {
			E row = rows.get(i);
			row.x = method_25342();
			row.y = y + i * rowHeight;
			row.width = method_25322();
			row.height = rowHeight - 4;
			shown.add(row);
		}
		return shown;
	}

	@Override
	public boolean method_25402(class_11909 click, boolean doubled) {
		for (E row : shown()) {
			if (click.y() >= row.y && click.y() < row.y + rowHeight) {
				focused = row;
				return row.method_25402(click, doubled);
			}
		}
		return false;
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		for (E row : shown()) row.method_25343(context, mouseX, mouseY, row.isMouseOver(mouseX, mouseY), delta);
	}

	public abstract static class class_4266<E extends class_4266<E>> extends class_339 {
		protected class_4266() {
			super(0, 0, 0, 0, null);
		}

		public abstract List<? extends class_364> method_25396();

		public abstract List<? extends class_6379> method_37025();

		public abstract void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float delta);
	}
}
