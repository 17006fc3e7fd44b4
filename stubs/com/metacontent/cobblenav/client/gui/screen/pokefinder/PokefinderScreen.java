/* Stand-in for the Pokenav mod's Pokefinder screen: a centred panel with species, aspects and labels fields. */
package com.metacontent.cobblenav.client.gui.screen.pokefinder;

import com.metacontent.cobblenav.client.gui.widget.TextFieldWidget;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class PokefinderScreen extends class_437 {
    private static final int WIDTH = 280, HEIGHT = 180;
    private TextFieldWidget speciesField;
    private TextFieldWidget aspectsField;
    private TextFieldWidget labelsField;
    private int screenX;
    private int screenY;

    public PokefinderScreen() {
        super(class_2561.method_43470("Pokefinder"));
    }

    @Override
    protected void method_25426() {
        screenX = (field_22789 - WIDTH) / 2;
        screenY = (field_22790 - HEIGHT) / 2;
        speciesField = method_37063(new TextFieldWidget(screenX + 10, screenY + 19, 170, 20));
        aspectsField = method_37063(new TextFieldWidget(screenX + 10, screenY + 53, 260, 20));
        labelsField = method_37063(new TextFieldWidget(screenX + 10, screenY + 87, 260, 20));
    }

    /** Draws the fields only; other widgets draw themselves on top. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Unlike Minecraft's Screen.render, which draws every drawable child the screen holds,
        // this override calls no super, so the three fields are all it draws.
        speciesField.method_25394(context, mouseX, mouseY, delta);
        aspectsField.method_25394(context, mouseX, mouseY, delta);
        labelsField.method_25394(context, mouseX, mouseY, delta);
    }
}
