/*
 * Stand-in for Minecraft's CheckboxWidget (intermediary class_4286), with its builder and callback.
 * With no font to measure its label, only the 17-pixel box takes clicks.
 */
package net.minecraft;

public class class_4286 extends class_339 {
    private boolean checked;
    private final class_8930 callback;

    class_4286(int x, int y, class_2561 message, boolean checked, class_8930 callback) {
        super(x, y, 17, 17, message);
        this.checked = checked;
        this.callback = callback;
    }

    /** builder */
    public static class_8929 method_54787(class_2561 message, class_327 textRenderer) {
        // The text renderer is ignored here, while Minecraft's builder uses it to measure the
        // label, so there the widget is wider than the box.
        return new class_8929(message);
    }

    /** isChecked */
    public boolean method_20372() {
        return checked;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        checked = !checked;
        if (callback != null) callback.onValueChange(this, checked);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) context.record((checked ? "[x] " : "[ ] ") + method_25369().getString(), field_22760, field_22761);
    }

    /** Callback */
    public interface class_8930 {
        void onValueChange(class_4286 checkbox, boolean checked);
    }

    /** Builder */
    public static class class_8929 {
        private final class_2561 message;
        private int x, y;
        private boolean checked;
        private class_8930 callback;

        class_8929(class_2561 message) {
            this.message = message;
        }

        /** pos */
        public class_8929 method_54789(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        /** checked */
        public class_8929 method_54794(boolean checked) {
            this.checked = checked;
            return this;
        }

        /** callback */
        public class_8929 method_54791(class_8930 callback) {
            this.callback = callback;
            return this;
        }

        /** build */
        public class_4286 method_54788() {
            return new class_4286(x, y, message, checked, callback);
        }
    }
}
