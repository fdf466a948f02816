// Stand-in for drawing (class_332): records each text drawn, with x, y and colour (6 pixels a character), so
// that a screen can be printed; fills and item icons leave no record.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public final List<String> texts = new ArrayList<>();

	public void method_25294(int x1, int y1, int x2, int y2, int colour) {}

	/**
	 * Ignores the font, which the game draws with.
	 */
	public void method_27535(class_327 font, class_2561 text, int x, int y, int colour) {
		texts.add(String.format("%4d %4d %08X %s", x, y, colour, text.getString()));
	}

	public void method_27534(class_327 font, class_2561 text, int centreX, int y, int colour) {
		method_27535(font, text, centreX - text.getString().length() * 3, y, colour);
	}

	public void method_51427(class_1799 stack, int x, int y) {}
}
