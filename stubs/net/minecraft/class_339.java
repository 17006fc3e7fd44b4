/* Stand-in for Minecraft's ClickableWidget (intermediary class_339). */
package net.minecraft;

public abstract class class_339 implements class_364 {
    /** x, y, width, height */
    protected int field_22760, field_22761, field_22758, field_22759;
    /** active */
    public boolean field_22763 = true;
    /** visible */
    public boolean field_22764 = true;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.field_22760 = x;
        this.field_22761 = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    /** setMessage */
    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /** getMessage */
    public class_2561 method_25369() {
        return message;
    }

    /** render: the stand-in renderer records the message at the widget's place. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) context.record(method_25369().getString(), field_22760, field_22761);
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseX >= field_22760 && mouseY >= field_22761
                && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The button number is ignored, so any mouse button clicks; Minecraft's widget takes only
        // valid buttons, normally the left one, and plays a click sound.
        if (!field_22763 || !field_22764 || !method_25405(mouseX, mouseY)) return false;
        method_25348(mouseX, mouseY);
        return true;
    }

    /** onClick */
    public void method_25348(double mouseX, double mouseY) {
    }
}
