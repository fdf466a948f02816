// Stand-in for a block state (class_2680): only its block.
package net.minecraft;

public record class_2680(class_2248 method_26204) {}
