// Stand-in for an element that narration can select (class_6379).
package net.minecraft;

/**
 * Unlike the game's interface, this one declares no methods.
 */
public interface class_6379 {}
