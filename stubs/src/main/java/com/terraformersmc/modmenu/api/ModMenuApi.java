// Stand-in for ModMenu's "modmenu" entrypoint type.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
	/**
	 * Abstract here; ModMenu's default returns a factory that makes no screen.
	 */
	ConfigScreenFactory<?> getModConfigScreenFactory();
}
