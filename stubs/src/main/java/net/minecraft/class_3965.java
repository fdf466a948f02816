// Stand-in for where a click hit a block (class_3965).
package net.minecraft;

public record class_3965(class_2338 method_17777) {}
