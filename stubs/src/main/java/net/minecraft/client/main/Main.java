// Stand-in for the game's start, doing what Fabric Loader, Mixin and ModMenu do there too: loads the mod named
// by fabric.mod.json on the class path into a client in a world with a local player, then takes a player's
// actions, one a line, from standard input (see the README).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1041;
import net.minecraft.class_11909;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1511;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_636;
import net.minecraft.class_746;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Main {
	/** The mixin handlers found, by the target method's name: each an instance of its mixin class and the method. */
	private static final Map<String, List<Object[]>> INJECTORS = new TreeMap<>();
	private static final Map<String, class_2248> BLOCKS = Map.of("obsidian", class_2246.field_10540, "bedrock", class_2246.field_9987, "stone", class_2246.field_10340);
	public final class_310 client = new class_310();
	private final class_636 interactionManager = new class_636();
	private final Map<String, class_1657> players = new LinkedHashMap<>();
	private final PrintStream out;
	private final ModMenuApi modMenu;
	private class_342 textField;

	public static void main(String[] args) throws Exception {
		Main game = new Main(System.out, System.getenv("DISPLAY") != null);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) game.act(line);
	}

	public Main(PrintStream out, boolean window) throws IOException, ReflectiveOperationException {
		this.out = out;
		if (window) {
			if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start");
			// The window gets no graphics context and nothing is drawn into it, unlike the game,
			// which creates an OpenGL context for its window.
			GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
			client.window = new class_1041(GLFW.glfwCreateWindow(480, 360, "SafeCrystal", 0, 0));
		}
		class_746 player = new class_746("Player", out);
		player.y = 64;
		players.put(player.name, player);
		join();

		INJECTORS.clear();
		ClientTickEvents.END_CLIENT_TICK.listeners.clear();
		class_304.registered.clear();
		JsonObject mod = read("fabric.mod.json");
		for (JsonElement config : mod.getAsJsonArray("mixins")) applyMixins(read(config.getAsString()));
		// The main, client and modmenu lists must all be present here, unlike Fabric Loader, which
		// runs without any of them.
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		for (Object main : create(entrypoints, "main")) ((ModInitializer) main).onInitialize();
		for (Object clientMain : create(entrypoints, "client")) ((ClientModInitializer) clientMain).onInitializeClient();
		// ModMenu treats the modmenu entrypoint as optional, but here a missing or empty list
		// throws.
		modMenu = (ModMenuApi) create(entrypoints, "modmenu").get(0);
		out.println("loaded " + mod.get("id").getAsString() + "; mixins at the head of " + INJECTORS.keySet() + "; key bindings " + class_304.registered.keySet());
	}

	private static JsonObject read(String resource) throws IOException {
		try (Reader reader = new InputStreamReader(Main.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	private static List<Object> create(JsonObject entrypoints, String name) throws ReflectiveOperationException {
		List<Object> created = new ArrayList<>();
		// Each entry must name a class with a no-argument constructor here, unlike Fabric Loader,
		// which also accepts a static field or method reference written as Class::member.
		for (JsonElement e : entrypoints.getAsJsonArray(name)) created.add(Class.forName(e.getAsString()).getDeclaredConstructor().newInstance());
		return created;
	}

	private static void applyMixins(JsonObject config) throws ReflectiveOperationException {
		// The config's server list is never read; Mixin applies that list only on a dedicated
		// server.
		for (String side : new String[] {"mixins", "client"}) {
			if (!config.has(side)) continue;
			for (JsonElement name : config.getAsJsonArray(side)) {
				Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
				var constructor = mixin.getDeclaredConstructor();
				constructor.setAccessible(true);
				// Each handler runs on its own new instance of the mixin class. With Mixin, the
				// handler runs on the target object instead, so here a handler cannot reach the
				// target's fields through this.
				Object instance = constructor.newInstance();
				for (Method method : mixin.getDeclaredMethods()) {
					Inject inject = method.getAnnotation(Inject.class);
					// Only @Inject handlers whose every injection point is HEAD are kept, unlike
					// Mixin, which also applies other injection points and annotations such as
					// @Redirect and @Overwrite.
					if (inject == null || !Arrays.stream(inject.at()).allMatch(at -> at.value().equals("HEAD"))) continue;
					method.setAccessible(true);
					for (String target : inject.method()) INJECTORS.computeIfAbsent(target, t -> new ArrayList<>()).add(new Object[] {instance, method});
				}
			}
		}
	}

	/** Runs the handlers injected at the head of the method, until one cancels; called first in the target method. */
	public static void inject(String method, CallbackInfo ci, Object... args) {
		Object[] withInfo = Arrays.copyOf(args, args.length + 1);
		withInfo[args.length] = ci;
		for (Object[] handler : INJECTORS.getOrDefault(method, List.of())) {
			try {
				((Method) handler[1]).invoke(handler[0], withInfo);
			} catch (InvocationTargetException e) {
				throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			if (ci.isCancelled()) return;
		}
	}

	public void act(String line) {
		String[] w = line.trim().split("\\s+");
		class_437 screenBefore = client.screen;
		if (client.window != null) GLFW.glfwPollEvents();
		try {
			switch (w[0]) {
				case "" -> {}
				case "tick" -> {
					for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) ClientTickEvents.END_CLIENT_TICK.fire(client);
				}
				case "player" -> {
					class_1657 p = at(players.computeIfAbsent(w[1], class_1657::new), w);
					p.alive = true;
					if (client.field_1687 != null && !client.field_1687.entities.contains(p)) client.field_1687.add(p);
				}
				case "die" -> player(w[1]).alive = false;
				case "block" -> world().blocks.put(pos(w), known(BLOCKS.get(w[4]), "block", w[4]));
				case "drop" -> world().add(at(new class_1542(new class_1799(item(w[1]))), w));
				case "pickup" -> {
					class_2338 pos = pos(w);
					world().entities.removeIf(e -> e instanceof class_1542 && e.method_24515().equals(pos));
				}
				case "hold" -> player("Player").mainHand = new class_1799(item(w[1]));
				case "use" -> {
					world();
					out.println("use: " + interactionManager.method_2896(client.field_1724, class_1268.field_5808, new class_3965(pos(w))));
				}
				case "attack" -> {
					class_2338 pos = pos(w);
					List<class_1511> crystals = world().method_8390(class_1511.class, null, c -> c.method_24515().equals(pos));
					if (crystals.isEmpty()) throw new IllegalArgumentException("no end crystal there");
					interactionManager.method_2918(client.field_1724, crystals.get(0));
					out.println(world().entities.contains(crystals.get(0)) ? "attack: cancelled" : "attack: the end crystal broke");
				}
				case "key" -> known(class_304.registered.get(w[1]), "key binding", w[1]).press();
				case "join" -> join();
				case "leave" -> {
					client.field_1687 = null;
					client.field_1724 = null;
				}
				case "modmenu" -> client.method_1507(modMenu.getModConfigScreenFactory().create(client.screen));
				case "resize" -> screen().method_25410(client, Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				case "screen" -> {
					class_332 context = new class_332();
					screen().method_25394(context, -1, -1, 0);
					context.texts.forEach(out::println);
				}
				case "click" -> {
					boolean handled = screen().method_25402(new class_11909(Double.parseDouble(w[1]), Double.parseDouble(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 0), false);
					if (client.screen != null && client.screen.focused instanceof class_342 field) textField = field;
					out.println(handled ? "clicked" : "nothing took the click");
				}
				case "type" -> textField().setText(textField().method_1882() + line.trim().substring(4).trim());
				case "erase" -> textField().setText("");
				default -> out.println("unknown action: " + w[0]);
			}
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			out.println("can't do \"" + line.trim() + "\": " + e.getMessage());
		}
		if (client.screen != screenBefore) {
			textField = null;
			out.println("screen: " + (client.screen == null ? "none" : client.screen.field_22785.getString()));
		}
	}

	/** A new world with the players in it. */
	private void join() {
		client.field_1687 = new class_1937();
		for (class_1657 p : players.values()) client.field_1687.add(p);
		client.field_1724 = (class_746) players.get("Player");
	}

	private static <T> T known(T value, String what, String name) {
		if (value == null) throw new IllegalArgumentException("no " + what + " " + name);
		return value;
	}

	private class_1657 player(String name) {
		return known(players.get(name), "player", name);
	}

	private class_1937 world() {
		return known(client.field_1687, "world", "(leave was the last)");
	}

	private class_437 screen() {
		return known(client.screen, "screen", "open");
	}

	private class_342 textField() {
		return known(textField, "text field", "clicked");
	}

	private static class_2338 pos(String[] w) {
		return new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
	}

	/** The entity, moved to the action's X Y Z, its third to fifth words. */
	private static <T extends class_1297> T at(T entity, String[] w) {
		entity.x = Double.parseDouble(w[2]);
		entity.y = Double.parseDouble(w[3]);
		entity.z = Double.parseDouble(w[4]);
		return entity;
	}

	private static class_1792 item(String id) {
		class_2960 parsed = class_2960.method_12829(id);
		class_1792 item = parsed == null ? null : class_7923.field_41178.method_63535(parsed);
		return known(item != null && class_7923.field_41178.method_10221(item).equals(parsed) ? item : null, "item", id);
	}
}
