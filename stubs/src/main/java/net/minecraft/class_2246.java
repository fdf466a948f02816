// Stand-in for the game's blocks (class_2246): the few the stand-in world uses.
package net.minecraft;

public class class_2246 {
	public static final class_2248 field_10124 = new class_2248(); // air
	public static final class_2248 field_10540 = new class_2248(); // obsidian
	public static final class_2248 field_9987 = new class_2248(); // bedrock
	public static final class_2248 field_10340 = new class_2248(); // stone
}
