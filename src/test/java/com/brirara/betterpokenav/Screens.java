package com.brirara.betterpokenav;

import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.RenderablePokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.metacontent.cobblenav.spawndata.SpawnData;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/** Plays the host and the player: opens screens in the stand-in client, reads frames, clicks. */
final class Screens {
    /**
     * One client is shared by every test, so each test opens the screens it needs instead of
     * relying on one left by a previous test.
     */
    static final class_310 CLIENT = new class_310();

    private Screens() {
    }

    static <T extends class_437> T open(T screen) {
        CLIENT.method_1507(screen);
        return screen;
    }

    /**
     * Each call uses a fresh class_332, so a frame holds only what this render drew.
     */
    static List<class_332.Drawn> frame(class_437 screen) {
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0);
        return context.drawn;
    }

    static List<String> texts(class_437 screen) {
        return frame(screen).stream().map(class_332.Drawn::text).collect(Collectors.toList());
    }

    /** Clicks where the widget with this text is drawn, as a player would. */
    static boolean click(class_437 screen, String text) {
        // When two widgets share a text, the first one drawn is clicked.
        class_332.Drawn drawn = frame(screen).stream().filter(d -> d.text().equals(text)).findFirst()
                .orElseThrow(() -> new AssertionError(text + " is not drawn in " + texts(screen)));
        // One pixel in from the drawn corner lies inside any widget at least 2 by 2.
        return screen.method_25402(drawn.x() + 1, drawn.y() + 1, 0);
    }

    /** Leaves a filter panel as a new player finds it: no filter, mode OR, panel shut. */
    static void resetPanel(class_437 screen) {
        // The panel is opened first, since ✖ and the mode button are drawn only while it is open.
        // The final click throws if "Filters ▲" is not drawn.
        open(screen);
        if (texts(screen).contains("Filters ▼")) click(screen, "Filters ▼");
        if (texts(screen).contains("✖")) click(screen, "✖");
        if (texts(screen).contains("Mode: AND")) click(screen, "Mode: AND");
        click(screen, "Filters ▲");
    }

    static Species species(String name, Set<String> labels, String... types) {
        return new Species(name, labels, Arrays.stream(types).map(ElementalType::new).collect(Collectors.toList()));
    }

    static SpawnData spawn(Species species) {
        return new SpawnData(new RenderablePokemon(species));
    }
}
