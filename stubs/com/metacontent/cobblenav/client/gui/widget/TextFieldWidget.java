/*
 * Stand-in for the Pokenav mod's text field, which in the game inherits its text from Minecraft's
 * TextFieldWidget (intermediary class_342).
 */
package com.metacontent.cobblenav.client.gui.widget;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;

public class TextFieldWidget extends class_339 {
    private String text = "";

    public TextFieldWidget(int x, int y, int width, int height) {
        super(x, y, width, height, class_2561.method_43470(""));
    }

    /** getText */
    public String method_1882() {
        return text;
    }

    /** setText */
    public void method_1852(String text) {
        this.text = text;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) context.record("[" + text + "]", field_22760, field_22761);
    }
}
