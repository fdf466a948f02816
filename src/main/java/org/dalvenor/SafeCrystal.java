/*
 * Fabric main entrypoint whose initializer does nothing, so no setup happens here.
 */
package org.dalvenor;

import net.fabricmc.api.ModInitializer;

public class SafeCrystal implements ModInitializer {

	@Override
	public void onInitialize() {}
}
