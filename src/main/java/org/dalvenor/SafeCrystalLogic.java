package org.dalvenor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_310;

/**
 * All state is static and tied to the current client world. Expiries are stamped with the client
 * tick counter, not world time.
 */
public final class SafeCrystalLogic {
	private SafeCrystalLogic() {}

	// We go for a bit larger dangerous radius in a few cases.
	private static final int DEATH_PROTECTION_TICKS = 40; // ~2 seconds at 20 TPS
	private static final double DEATH_PROTECTION_EXTRA_RADIUS = 2.5; // blocks, in addition to base radius

	// After valuable drops appear, protect them for a short time.
	private static final int RECENT_DROP_TICKS = 20; // ~1 second at 20 TPS
	private static final double RECENT_DROP_EXTRA_RADIUS = 2.0;

	// Scan for death drops using an axis-aligned box.
	private static final double ITEM_SCAN_Y_EXTRA = 6.0;
	private static final double ITEM_SCAN_HORIZONTAL_EXTRA = 1.0;

	// Track player alive/dead transitions to detect death moments.
	private static final Map<UUID, Boolean> lastAlive = new HashMap<>();

	private static final class RecentDeath {
		final class_2338 pos;
		final long expiresAt;

		RecentDeath(class_2338 pos, long expiresAt) {
			this.pos = pos;
			this.expiresAt = expiresAt;
		}
	}

	private static final List<RecentDeath> recentDeaths = new ArrayList<>();

	// Track recently seen item entities to detect which ones are newly spawned
	// (e.g. death drops) and schedule a protection zone for them.
	private static final Map<UUID, Long> seenItemEntities = new HashMap<>();

	private static final class RecentDrop {
		final class_2338 pos;
		final long expiresAt;

		RecentDrop(class_2338 pos, long expiresAt) {
			this.pos = pos;
			this.expiresAt = expiresAt;
		}
	}

	private static final List<RecentDrop> recentDrops = new ArrayList<>();

	// Detect world changes (different server join / new map) and reset state.
	private static class_1937 lastClientWorld = null;
	private static long clientTickCounter = 0L;

	public static void clientTick(class_310 client) {
		if (client == null || client.field_1687 == null) return;

		class_1937 world = client.field_1687;

		// A new world object clears all tracking, since stored positions and ticks belong to the
		// old one.
		if (world != lastClientWorld) {
			lastClientWorld = world;
			clientTickCounter = 0L;
			lastAlive.clear();
			recentDeaths.clear();
			seenItemEntities.clear();
			recentDrops.clear();
		}

		clientTickCounter++;
		final long now = clientTickCounter;

		// Expire death-protection entries.
		recentDeaths.removeIf(d -> d.expiresAt <= now);
		// An entry counts as expired on the tick equal to its expiresAt.
		recentDrops.removeIf(d -> d.expiresAt <= now);
		// Seen ids are forgotten RECENT_DROP_TICKS after last sight, which keeps the map bounded.
		seenItemEntities.entrySet().removeIf(e -> e.getValue() + RECENT_DROP_TICKS <= now);

		// Detect player deaths and remember positions.
		for (class_1657 p : world.method_18456()) {
			if (p == null) continue;
			UUID id = p.method_5667();
			boolean aliveNow = p.method_5805();
			Boolean aliveBefore = lastAlive.put(id, aliveNow);
			// Only an alive-to-dead change counts; a player first sampled while dead records
			// nothing.
			if (aliveBefore != null && aliveBefore && !aliveNow) {
				class_2338 pos = p.method_24515();
				recentDeaths.add(new RecentDeath(pos, now + DEATH_PROTECTION_TICKS));
			}
		}

		// Record newly spawned valuable item entities as recent drops.
		SafeCrystalConfig config = SafeCrystalConfigManager.get();
		// Deaths are still tracked when disabled; only drop recording stops here.
		if (!config.enabled) return;
		int radius = Math.max(0, config.radius);
		if (radius <= 0) return; // nothing to protect

		// The scan box is centred on the local player, so skip without one.
		if (client.field_1724 == null) return;

		// The box grows by radius + 32 around the player, e.g. 42 blocks on each side for radius
		// 10.
		class_238 scanBox = client.field_1724.method_5829().method_1014(radius + 32);
		List<class_1542> entities = world.method_8390(class_1542.class, scanBox, e -> {
			class_1792 item = e.method_6983().method_7909();
			if (item == class_1802.field_8162) return false;
			return config.isValuableItem(item);
		});
		for (class_1542 e : entities) {
			UUID id = e.method_5667();
			// Each item entity yields one drop zone, at its position when first seen.
			if (seenItemEntities.put(id, now) != null) continue;
			recentDrops.add(new RecentDrop(e.method_24515(), now + RECENT_DROP_TICKS));
		}
	}

	/**
	 * Returns true if placing a crystal near placementPos should be blocked.
	 */
	public static boolean shouldBlockCrystalPlacement(class_1937 world, class_2338 placementPos) {
		SafeCrystalConfig config = SafeCrystalConfigManager.get();
		if (!config.enabled) return false;

		int radius = Math.max(0, config.radius);
		// Radius is clamped, so zero or negative disables all blocking.
		if (radius <= 0) return false;

		class_310 client = class_310.method_1551();

		// Client-side only: block during death protection and during the short timeframe after drop.
		if (client != null && client.field_1687 != null && client.field_1687 == world) {
			final long now = clientTickCounter;

			double r = radius + DEATH_PROTECTION_EXTRA_RADIUS;
			double r2 = r * r;
			for (RecentDeath d : recentDeaths) {
				if (d.expiresAt <= now) continue;
				// Squared comparison: radius 10 gives r = 12.5, so anything within squared
				// distance 156.25 is blocked.
				if (d.pos.method_10262(placementPos) <= r2) return true;
			}

			double rDrop = radius + RECENT_DROP_EXTRA_RADIUS;
			double rDrop2 = rDrop * rDrop;
			for (RecentDrop d : recentDrops) {
				if (d.expiresAt <= now) continue;
				// Radius 10 gives 12 blocks, so the squared limit is 144.
				if (d.pos.method_10262(placementPos) <= rDrop2) return true;
			}
		}
		// Build a scan box around the placement position
		class_238 box = new class_238(placementPos).method_1009(radius + ITEM_SCAN_HORIZONTAL_EXTRA, radius + ITEM_SCAN_Y_EXTRA, radius + ITEM_SCAN_HORIZONTAL_EXTRA);
        List<class_1542> items = world.method_8390(class_1542.class, box, e -> {
            class_1792 item = e.method_6983().method_7909();
            if (item == class_1802.field_8162) return false;
            return config.isValuableItem(item);
		});

		// Any valuable item in the box blocks placement, whatever its age.
		return !items.isEmpty();
	}
}
