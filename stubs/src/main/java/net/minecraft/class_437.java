// Stand-in for a screen (class_437): lays out its widgets when opened, draws them after its background and
// passes a click to the widget under it, which then has the focus.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
	public final class_2561 field_22785;
	protected class_310 field_22787;
	public int field_22789;
	public int field_22790;
	protected final class_327 field_22793 = new class_327();
	private final List<class_339> children = new ArrayList<>();
	public class_339 focused;

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	void open(class_310 client, int width, int height) {
		field_22787 = client;
		field_22789 = width;
		field_22790 = height;
		children.clear();
		focused = null;
		method_25426();
	}

	protected void method_25426() {}

	/** A window resize lays the screen out again at the new size. */
	public void method_25410(class_310 client, int width, int height) {
		open(client, width, height);
	}

	public void method_25419() {
		field_22787.method_1507(null);
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		method_25420(context, mouseX, mouseY, delta);
		for (class_339 child : children) child.method_25394(context, mouseX, mouseY, delta);
	}

	public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
		// Fills the screen with one flat colour in this stub, unlike the game's screen, which
		// draws a panorama, blur or dimming gradient here.
		context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
	}

	protected <T extends class_339> T method_37063(T widget) {
		children.add(widget);
		return widget;
	}

	public boolean method_25402(class_11909 click, boolean doubled) {
		for (class_339 child : children) {
			if (child.isMouseOver(click.x(), click.y()) && child.method_25402(click, doubled)) {
				focused = child;
				return true;
			}
		}
		return false;
	}
}
