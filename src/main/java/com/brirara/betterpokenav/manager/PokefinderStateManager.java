/*
 * Holds one client-only static flag, searchUncaughtOnly, as shared mutable state that starts
 * false.
 */
package com.brirara.betterpokenav.manager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class PokefinderStateManager {
    public static boolean searchUncaughtOnly = false;
}
