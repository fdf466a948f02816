// Stand-in for the game window (class_1041): only its GLFW window handle.
package net.minecraft;

public record class_1041(long method_4490) {}
