// Stand-in for an end crystal (class_1511).
package net.minecraft;

public class class_1511 extends class_1297 {
	public class_1511() {
		super(2.0, 2.0);
	}
}
