/* Stand-in for Minecraft's RenderSystem: the renderer is not rebuilt, so depth testing is a no-op. */
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() { }

    public static void disableDepthTest() { }

    public static void enableDepthTest() { }
}
