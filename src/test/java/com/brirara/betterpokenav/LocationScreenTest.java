/*
 * Tests the location screen's filter panel and the spawn list it narrows, using the Screens
 * helpers to open screens, click by drawn text and read frames. Ticks, mode and folded sections
 * live beyond one screen. Most tests therefore set filters on one screen and read the result from
 * the next screen opened. The AfterEach hook puts the panel back to no tick, mode OR and shut.
 */
package com.brirara.betterpokenav;

import static com.brirara.betterpokenav.Screens.CLIENT;
import static com.brirara.betterpokenav.Screens.click;
import static com.brirara.betterpokenav.Screens.open;
import static com.brirara.betterpokenav.Screens.spawn;
import static com.brirara.betterpokenav.Screens.species;
import static com.brirara.betterpokenav.Screens.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.pokemon.Species;
import com.metacontent.cobblenav.client.gui.screen.LocationScreen;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_332;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LocationScreenTest {
    static final Species MEWTWO = species("Mewtwo", Set.of("legendary", "gen1"), "psychic");
    static final Species PIKACHU = species("Pikachu", Set.of("gen1"), "electric");
    static final Species CHARIZARD = species("Charizard", Set.of("gen1"), "fire", "flying");
    /**
     * The four species split so each rule has its own answer. Legendary gives Mewtwo and Moltres,
     * fire gives Charizard and Moltres, and only Moltres has both.
     */
    static final Species MOLTRES = species("Moltres", Set.of("legendary"), "fire", "flying");
    static final List<Species> ALL = List.of(MEWTWO, PIKACHU, CHARIZARD, MOLTRES);

    @AfterEach
    void leaveNoFilterBehind() {
        Screens.resetPanel(new LocationScreen());
    }

    /** The names the location screen shows once the server's spawn list arrives. */
    static List<String> shown() {
        LocationScreen screen = open(new LocationScreen());
        screen.receiveSpawnData(ALL.stream().map(Screens::spawn).collect(Collectors.toList()));
        List<String> names = ALL.stream().map(Species::getName).collect(Collectors.toList());
        // A list, not a set, because the names come in the order LocationScreen placed the spawn
        // widgets, which is the order they were sent.
        return texts(screen).stream().filter(names::contains).collect(Collectors.toList());
    }

    @Test
    void panelOpensTogglesClosesAndOutlivesAReopen() {
        LocationScreen screen = open(new LocationScreen());
        assertEquals(List.of("§c❌", "Filters ▼"), texts(screen));

        assertTrue(click(screen, "Filters ▼"));
        List<String> open = texts(screen);
        assertTrue(open.containsAll(List.of("Filters ▲", "Mode: OR", "✔", "Categories ▼", "Legendary [X]", "Paradox [X]", "Types ▼", "Bug [X]", "Water [X]")), open.toString());
        // 28 texts with the panel open, against 2 when it is shut.
        assertEquals(2 + 4 + 4 + 18, open.size());

        click(screen, "Mode: OR");
        click(screen, "Fire [X]");
        // Clicking the mode button flips its label to AND. One tick is enough to turn the master
        // mark from ✔ to ✖.
        assertTrue(texts(screen).containsAll(List.of("Mode: AND", "Fire [✔]", "✖")));
        click(screen, "Categories ▼");
        assertFalse(texts(screen).contains("Legendary [X]"));
        click(screen, "Categories ▶");
        assertTrue(texts(screen).contains("Legendary [X]"));
        click(screen, "Types ▼");
        assertFalse(texts(screen).contains("Fire [✔]"));

        click(screen, "§c❌");
        // The close mark leaves the client's field_1755 null.
        assertNull(CLIENT.field_1755);

        screen = open(new LocationScreen());
        List<String> reopened = texts(screen);
        // The reopened screen keeps the panel open, mode AND and the tick on Fire. Types stays
        // folded, so Fire is not drawn.
        assertTrue(reopened.containsAll(List.of("Filters ▲", "Mode: AND", "✖", "Legendary [X]", "Types ▶")), reopened.toString());
        assertFalse(reopened.contains("Fire [✔]"));

        click(screen, "Filters ▲");
        assertEquals(List.of("§c❌", "Filters ▼"), texts(screen));
        click(screen, "Filters ▼");
        // Shutting and reopening the panel unfolds every section again, while the ticks stay.
        assertTrue(texts(screen).containsAll(List.of("Categories ▼", "Types ▼", "Fire [✔]")));
    }

    @Test
    void spawnListIsNarrowedByTheCheckedCategory() {
        assertEquals(List.of("Mewtwo", "Pikachu", "Charizard", "Moltres"), shown());
        LocationScreen screen = open(new LocationScreen());
        click(screen, "Filters ▼");
        click(screen, "Legendary [X]");
        assertEquals(List.of("Mewtwo", "Moltres"), shown());
    }

    @Test
    void modeDecidesOnlyWhenCategoriesAndTypesAreBothChecked() {
        LocationScreen screen = open(new LocationScreen());
        click(screen, "Filters ▼");
        click(screen, "Mode: OR");
        click(screen, "Fire [X]");
        // With only a type ticked the mode has nothing to combine, so AND still gives the two fire
        // species.
        assertEquals(List.of("Charizard", "Moltres"), shown());

        screen = open(new LocationScreen());
        click(screen, "Legendary [X]");
        // Legendary joins Fire under AND, and only Moltres is both.
        assertEquals(List.of("Moltres"), shown());

        screen = open(new LocationScreen());
        click(screen, "Mode: AND");
        // OR takes the union: Mewtwo by its label and Charizard by its type. Pikachu matches
        // neither tick and stays hidden.
        assertEquals(List.of("Mewtwo", "Charizard", "Moltres"), shown());
    }

    @Test
    void masterToggleSetsAllWhenNoneIsSetAndClearsAllOtherwise() {
        LocationScreen screen = open(new LocationScreen());
        click(screen, "Filters ▼");
        click(screen, "✔");
        List<String> all = texts(screen);
        assertTrue(all.containsAll(List.of("✖", "Legendary [✔]", "Paradox [✔]", "Bug [✔]", "Water [✔]")));
        assertFalse(all.stream().anyMatch(text -> text.endsWith("[X]")));
        // Under OR every species has a ticked type, so all four show again.
        assertEquals(List.of("Mewtwo", "Pikachu", "Charizard", "Moltres"), shown());

        screen = open(new LocationScreen());
        click(screen, "✖");
        assertFalse(texts(screen).stream().anyMatch(text -> text.endsWith("[✔]")));
        assertTrue(texts(screen).contains("✔"));

        click(screen, "Water [X]");
        assertTrue(texts(screen).contains("✖"));
        click(screen, "✖");
        // With only Water ticked the mark reads ✖, and clicking it clears the ticks rather than
        // filling them.
        assertTrue(texts(screen).containsAll(List.of("✔", "Water [X]")));
    }

    @Test
    void hiddenPanelWidgetsLeaveTheClickToTheScreenBeneath() {
        LocationScreen screen = open(new LocationScreen());
        screen.receiveSpawnData(List.of(spawn(PIKACHU)));
        click(screen, "Filters ▼");
        class_332.Drawn legendary = Screens.frame(screen).stream().filter(d -> d.text().equals("Legendary [X]")).findFirst().orElseThrow();
        click(screen, "Filters ▲");

        // The click lands where Legendary was drawn while the panel was open. False means nothing
        // hidden there took it.
        assertFalse(screen.method_25402(legendary.x() + 1, legendary.y() + 1, 0));
        assertTrue(click(screen, "Pikachu"));
        click(screen, "Filters ▼");
        // Shutting the panel did not touch its ticks.
        assertTrue(texts(screen).contains("Legendary [X]"));
    }
}
