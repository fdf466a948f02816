// Stand-in for a slider (class_357): a click sets the value, 0 to 1, from the mouse x, then the subclass applies
// it and updates the label.
package net.minecraft;

public abstract class class_357 extends class_339 {
	protected double field_22753;

	public class_357(int x, int y, int width, int height, class_2561 message, double value) {
		super(x, y, width, height, message);
		this.field_22753 = value;
	}

	protected abstract void method_25344();

	protected abstract void method_25346();

	@Override
	public boolean method_25402(class_11909 click, boolean doubled) {
		if (click.method_74245() != 0) return false;
		field_22753 = Math.max(0.0, Math.min(1.0, (click.x() - (x + 4)) / (width - 8)));
		// Applies even an unchanged value; the game applies only on a change.
		method_25344();
		method_25346();
		return true;
	}
}
