/* Stand-in for Minecraft's Screen (intermediary class_437). */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364 {
    /** client */
    protected class_310 field_22787;
    /** width, height */
    public int field_22789, field_22790;
    /** textRenderer */
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();

    protected class_437(class_2561 title) {
    }

    /** init with the client and the window size */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        method_25426();
    }

    /** init */
    protected void method_25426() {
    }

    /** addDrawableChild */
    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    /** render: draws the drawable children */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_364 child : children) {
            if (child instanceof class_339 widget) widget.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** mouseClicked: the first child that takes the click */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : children) {
            // No focus or drag is set here, unlike Minecraft, which focuses the element that took
            // the click.
            if (child.method_25402(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    /** close */
    public void method_25419() {
        field_22787.method_1507(null);
    }
}
