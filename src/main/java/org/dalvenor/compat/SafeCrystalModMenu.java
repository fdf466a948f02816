/*
 * Gives Mod Menu a factory that builds SafeCrystalConfigScreen from the parent screen it is
 * handed.
 */
package org.dalvenor.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.minecraft.class_437;

import org.dalvenor.gui.SafeCrystalConfigScreen;

public class SafeCrystalModMenu implements ModMenuApi {
	@Override
	public ConfigScreenFactory<class_437> getModConfigScreenFactory() {
		return SafeCrystalConfigScreen::new;
	}
}
