/*
 * Base for tests that drive a Main game by text commands. start builds a fresh Main that writes to
 * one shared buffer, and play feeds actions to act; each clears the buffer first, so each returns
 * only what its own step printed. game is replaced on every start, so a test must call start
 * before play or idsAt.
 */
package org.dalvenor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;

/** Starts the stand-in game, which loads the mod from fabric.mod.json, and plays a player's actions in it. */
abstract class GameTest {
	static final Path CONFIG = Path.of("config", "safecrystal.json");
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	Main game;

	@BeforeEach
	void clearConfig() throws Exception {
		// Every test begins with no config file, so settings saved by an earlier test can't leak
		// into the next one.
		Files.deleteIfExists(CONFIG);
	}

	/** Starts the game, as on a new run, with this config file (none when null); gives what the start printed. */
	String start(String configJson) throws Exception {
		if (configJson != null) {
			Files.createDirectories(CONFIG.getParent());
			Files.writeString(CONFIG, configJson);
		}
		output.reset();
		game = new Main(new PrintStream(output, true, StandardCharsets.UTF_8), false);
		// The constructor runs the whole start, so the buffer now holds what loading printed.
		return output.toString(StandardCharsets.UTF_8);
	}

	/** Plays the actions and gives what they printed. */
	String play(String... actions) {
		output.reset();
		for (String action : actions) game.act(action);
		return output.toString(StandardCharsets.UTF_8);
	}

	/** The ids drawn in the open screen's rows whose name starts at x. */
	List<String> idsAt(int x) {
		List<String> ids = new ArrayList<>();
		for (String line : play("screen").split("\n")) {
			String[] parts = line.trim().split("\\s+");
			// Keeps only four-part lines drawn at x with colour FF808080; the fourth part is the
			// row's id, and a name with spaces has more parts and is skipped.
			if (parts.length == 4 && parts[0].equals(String.valueOf(x)) && parts[2].equals("FF808080")) ids.add(parts[3]);
		}
		return ids;
	}
}
