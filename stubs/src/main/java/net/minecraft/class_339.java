// Stand-in for a widget (class_339): its place, size and label, drawn centred.
package net.minecraft;

public abstract class class_339 implements class_364 {
	protected int x;
	protected int y;
	protected int width;
	protected int height;
	protected class_2561 message;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public int method_46426() {
		return x;
	}

	public int method_46427() {
		return y;
	}

	public int method_25368() {
		return width;
	}

	public int method_25364() {
		return height;
	}

	public void method_46421(int x) {
		this.x = x;
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	/**
	 * No active or visible check here; the game's widget ignores the mouse when hidden or
	 * inactive.
	 */
	public boolean isMouseOver(double mouseX, double mouseY) {
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		if (message != null) context.method_27534(null, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
	}
}
