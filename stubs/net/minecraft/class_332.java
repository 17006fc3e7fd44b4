/*
 * Stand-in for Minecraft's DrawContext (intermediary class_332). The renderer is not rebuilt: it
 * records each widget's text and place, in the order drawn, so a run can print the frame.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public record Drawn(String text, int x, int y) {
        @Override
        public String toString() {
            return text + " @ " + x + "," + y;
        }
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    /** getMatrices */
    public class_4587 method_51448() {
        return matrices;
    }

    public void record(String text, int x, int y) {
        drawn.add(new Drawn(text, x, y));
    }
}
