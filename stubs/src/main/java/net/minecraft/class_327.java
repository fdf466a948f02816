// Stand-in for the game's font (class_327); the drawing context measures text itself.
package net.minecraft;

public class class_327 {}
