// Stand-in for the game client (class_310): the running client, its world, local player, open screen and window.
package net.minecraft;

public class class_310 {
	private static class_310 instance;
	public class_1937 field_1687;
	public class_746 field_1724;
	public class_437 screen;
	public class_1041 window;

	public class_310() {
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	public class_1041 method_22683() {
		return window;
	}

	public void method_1507(class_437 screen) {
		this.screen = screen;
		// Always uses 480x360 here; the game uses the window's scaled size.
		if (screen != null) screen.open(this, 480, 360);
	}
}
