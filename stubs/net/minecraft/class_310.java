/* Stand-in for Minecraft's MinecraftClient (intermediary class_310): holds the current screen. */
package net.minecraft;

public class class_310 {
    /** The scaled window: 1920x1080 at GUI scale 2. */
    private static final int WIDTH = 960, HEIGHT = 540;

    /** currentScreen */
    public class_437 field_1755;
    /** textRenderer */
    public final class_327 field_1772 = new class_327();

    /** setScreen: the screen is initialised at the window's size. */
    public void method_1507(class_437 screen) {
        // Unlike Minecraft, the old screen gets no removed() call, and null opens no title screen.
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, WIDTH, HEIGHT);
    }
}
