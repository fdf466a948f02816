// Stand-in for a block position (class_2338).
package net.minecraft;

public record class_2338(int x, int y, int z) {
	public class_2338 method_10084() {
		return new class_2338(x, y + 1, z);
	}

	public double method_10262(class_2338 other) {
		double dx = x - other.x, dy = y - other.y, dz = z - other.z;
		return dx * dx + dy * dy + dz * dz;
	}
}
