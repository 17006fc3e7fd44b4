/* Stand-in for Minecraft's MatrixStack (intermediary class_4587): nothing is rendered, so these are no-ops. */
package net.minecraft;

public class class_4587 {
    /** push */
    public void method_22903() {
    }

    /** pop */
    public void method_22909() {
    }

    /** translate */
    public void method_46416(float x, float y, float z) {
    }
}
