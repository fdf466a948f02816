/*
 * Holds the one live config in a static field. load replaces it from the JSON file or with
 * defaults, and get hands out that same object for callers to read and change in place. save
 * writes the object back, so a caller changes fields on what get returned and then calls save.
 */
package org.dalvenor;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Keeps the one SafeCrystalConfig, as JSON in safecrystal.json in the loader's config folder.
 */
public final class SafeCrystalConfigManager {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Starts as defaults, so get before any load still gives a usable config.
	 */
	private static SafeCrystalConfig config = new SafeCrystalConfig();

	private SafeCrystalConfigManager() {}

	private static Path file() {
		return FabricLoader.getInstance().getConfigDir().resolve("safecrystal.json");
	}

	/** A missing or unreadable file gives the defaults. */
	public static void load() {
		try (Reader reader = Files.newBufferedReader(file())) {
			SafeCrystalConfig loaded = GSON.fromJson(reader, SafeCrystalConfig.class);
			// Gson gives null for an empty file, so that case falls back to defaults too.
			config = loaded != null ? loaded : new SafeCrystalConfig();
		} catch (Exception e) {
			// Any failure, including malformed JSON or a missing file, is swallowed here and never
			// reaches the caller.
			config = new SafeCrystalConfig();
		}
	}

	public static SafeCrystalConfig get() {
		return config;
	}

	/** Writes the settings (the cache is transient) and rebuilds the cache, so a changed list counts at once. */
	public static void save() {
		config.rebuildCache();
		try {
			// Creates the config folder on a first run, when it may not exist yet.
			Files.createDirectories(file().getParent());
			Files.writeString(file(), GSON.toJson(config));
		} catch (IOException e) {
			// A failed write only prints, and the changed settings stay live in memory for the
			// rest of the run.
			System.err.println("SafeCrystal: could not save " + file() + ": " + e);
		}
	}
}
