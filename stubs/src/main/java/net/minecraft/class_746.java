// Stand-in for the local player (class_746): prints each message shown to it, in the action bar or in chat.
package net.minecraft;

import java.io.PrintStream;

public class class_746 extends class_1657 {
	private final PrintStream out;

	public class_746(String name, PrintStream out) {
		super(name);
		this.out = out;
	}

	@Override
	public void method_7353(class_2561 text, boolean overlay) {
		out.println(overlay ? "[action bar] (" + text.colour + ") " + text.getString() : "[chat] " + text.getString());
	}
}
