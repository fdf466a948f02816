// Stand-in for an entity (class_1297): where it is, its size, its world and whether it is alive.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
	private final UUID uuid = UUID.randomUUID();
	private final double width;
	private final double height;
	public class_1937 world;
	public double x;
	public double y;
	public double z;
	public boolean alive = true;

	protected class_1297(double width, double height) {
		this.width = width;
		this.height = height;
	}

	public UUID method_5667() {
		return uuid;
	}

	public class_2338 method_24515() {
		return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public class_238 method_5829() {
		return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
	}

	public class_1937 method_73183() {
		return world;
	}

	/**
	 * A plain flag here; the game derives this from removal and, for living entities, health.
	 */
	public boolean method_5805() {
		return alive;
	}
}
