/* Stand-in for the Pokenav mod's tablet screen: places the 350-wide tablet centred in the window. */
package com.metacontent.cobblenav.client.gui.screen;

import net.minecraft.class_2561;
import net.minecraft.class_437;
import net.minecraft.class_4185;

public abstract class PokenavScreen extends class_437 {
    public static final int WIDTH = 350, HEIGHT = 230;
    private int screenX, screenY;

    protected PokenavScreen(class_2561 title) {
        super(title);
    }

    public int getScreenX() {
        return screenX;
    }

    public int getScreenY() {
        return screenY;
    }

    @Override
    protected void method_25426() {
        screenX = (field_22789 - WIDTH) / 2;
        screenY = (field_22790 - HEIGHT) / 2;
        initScreen();
    }

    protected abstract void initScreen();

    /** Shows a spawn entry or a heading as a widget, labelled as given. */
    protected void addWidget(String label, int x, int y) {
        method_37063(class_4185.method_46430(class_2561.method_43470(label), button -> { }).method_46434(x, y, 57, 20).method_46431());
    }
}
