// Stand-in for a player (class_1657): a name and the stack in the main hand; messages to other players go nowhere.
package net.minecraft;

public class class_1657 extends class_1297 {
	public final String name;
	public class_1799 mainHand = new class_1799(class_1802.field_8162);

	public class_1657(String name) {
		super(0.6, 1.8);
		this.name = name;
	}

	/**
	 * Drops the text, which the game would show to that player.
	 */
	public void method_7353(class_2561 text, boolean overlay) {}

	public class_1799 method_5998(class_1268 hand) {
		return mainHand;
	}
}
