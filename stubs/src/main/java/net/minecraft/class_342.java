// Stand-in for a text field (class_342): calls its listener with the whole text after each change; draws the
// text, then the greyed suggestion.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
	private String text = "";
	private String suggestion = "";
	private Consumer<String> listener = s -> {};

	public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
		super(x, y, width, height, message);
	}

	public void method_1863(Consumer<String> listener) {
		this.listener = listener;
	}

	public String method_1882() {
		return text;
	}

	public void method_1887(String suggestion) {
		this.suggestion = suggestion == null ? "" : suggestion;
	}

	public void setText(String text) {
		this.text = text;
		listener.accept(text);
	}

	@Override
	public boolean method_25402(class_11909 click, boolean doubled) {
		return true;
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		if (!text.isEmpty()) context.method_27535(null, class_2561.method_43470(text), x + 4, y + 6, 0xFFE0E0E0);
		if (!suggestion.isEmpty()) context.method_27535(null, class_2561.method_43470(suggestion), x + 4 + text.length() * 6, y + 6, 0xFF808080);
	}
}
