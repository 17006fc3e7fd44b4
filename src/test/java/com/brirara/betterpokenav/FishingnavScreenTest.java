/*
 * Tests the fishing screen through the Screens helpers, which open a FishingnavScreen in the
 * shared client, click widgets by their drawn text and read the frame's texts back. The filter
 * panel's ticks, mode and open state outlive the screen. A filter set on one screen therefore
 * narrows the rods of the next screen opened. The AfterEach hook clicks the panel back to no tick,
 * mode OR and shut, so no test starts with another's filter.
 */
package com.brirara.betterpokenav;

import static com.brirara.betterpokenav.Screens.click;
import static com.brirara.betterpokenav.Screens.open;
import static com.brirara.betterpokenav.Screens.spawn;
import static com.brirara.betterpokenav.Screens.species;
import static com.brirara.betterpokenav.Screens.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.metacontent.cobblenav.client.gui.screen.FishingnavScreen;
import com.metacontent.cobblenav.client.gui.screen.PokenavScreen;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_332;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FishingnavScreenTest {
    @AfterEach
    void leaveNoFilterBehind() {
        Screens.resetPanel(new FishingnavScreen());
    }

    /** What the fishing screen shows, rod by rod, once the server's map arrives. */
    static Set<String> shown() {
        FishingnavScreen screen = open(new FishingnavScreen());
        screen.receiveFishingMap(Map.of(
                "Old Rod", List.of(spawn(species("Magikarp", Set.of(), "water")), spawn(species("Pikachu", Set.of(), "electric"))),
                "Good Rod", List.of(spawn(species("Gyarados", Set.of(), "water", "flying"))),
                "Super Rod", List.of(spawn(species("Kyogre", Set.of("legendary"), "water")))));
        // Collected to a set because Map.of gives no iteration order, so the rows may come in any
        // order. The " Rod" test keeps each heading and each "Rod: Name" entry and drops the
        // panel's own texts.
        return texts(screen).stream().filter(text -> text.contains(" Rod")).collect(Collectors.toSet());
    }

    @Test
    void panelSitsOnTheTabletWithoutCloseAndOutlivesAReopen() {
        FishingnavScreen screen = open(new FishingnavScreen());
        List<class_332.Drawn> shut = Screens.frame(screen);
        assertEquals(List.of("Filters ▼"), shut.stream().map(class_332.Drawn::text).collect(Collectors.toList()));
        // With WIDTH 350 the header sits at screenX + 175 - 42, which is 133 pixels into the
        // tablet.
        assertEquals(screen.getScreenX() + PokenavScreen.WIDTH / 2 - 42, shut.get(0).x());

        click(screen, "Filters ▼");
        List<String> open = texts(screen);
        assertTrue(open.containsAll(List.of("Filters ▲", "Mode: OR", "✔", "Categories ▼", "Paradox [X]", "Types ▼", "Water [X]")));
        // 27 texts: the location screen's open count of 28, less the close mark this screen does
        // not draw.
        assertEquals(1 + 4 + 4 + 18, open.size());
        click(screen, "Paradox [X]");
        click(screen, "Types ▼");
        assertFalse(texts(screen).contains("Water [X]"));

        List<String> reopened = texts(open(new FishingnavScreen()));
        // The new screen finds the panel as the last one left it. It is open, Paradox is ticked so
        // the master mark reads ✖, and Types is folded to ▶.
        assertTrue(reopened.containsAll(List.of("Filters ▲", "✖", "Paradox [✔]", "Types ▶")));
        screen = open(new FishingnavScreen());
        click(screen, "Filters ▲");
        assertEquals(List.of("Filters ▼"), texts(screen));
    }

    @Test
    void eachRodIsNarrowedAndRodsLeftEmptyAreDropped() {
        assertEquals(Set.of("Old Rod", "Old Rod: Magikarp", "Old Rod: Pikachu", "Good Rod", "Good Rod: Gyarados", "Super Rod", "Super Rod: Kyogre"), shown());

        FishingnavScreen screen = open(new FishingnavScreen());
        click(screen, "Filters ▼");
        click(screen, "Water [X]");
        // Ticking Water drops only Pikachu, and Old Rod keeps its heading because Magikarp is
        // still in it.
        assertEquals(Set.of("Old Rod", "Old Rod: Magikarp", "Good Rod", "Good Rod: Gyarados", "Super Rod", "Super Rod: Kyogre"), shown());

        screen = open(new FishingnavScreen());
        click(screen, "Mode: OR");
        click(screen, "Legendary [X]");
        // Mode AND, with Water still ticked and Legendary added, leaves only Kyogre. Old Rod and
        // Good Rod are left empty, so their headings go too.
        assertEquals(Set.of("Super Rod", "Super Rod: Kyogre"), shown());
    }
}
