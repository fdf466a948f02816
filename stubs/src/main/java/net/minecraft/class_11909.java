// Stand-in for a mouse click (class_11909): where, and which button (0 the left).
package net.minecraft;

public record class_11909(double x, double y, int method_74245) {}
