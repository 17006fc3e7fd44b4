/*
 * Tests the Pokefinder panel drawn on PokefinderScreen and the uncaught-only rule in
 * PokefinderSettings.check. The panel's tag toggles edit the screen's private text fields, which
 * are read here by reflection. Its uncaught toggle writes the static
 * PokefinderStateManager.searchUncaughtOnly, which check then reads. That flag outlives each test,
 * so the AfterEach hook clears it. Pokedex entries recorded here stay in the CobblemonClient
 * singleton.
 */
package com.brirara.betterpokenav;

import static com.brirara.betterpokenav.Screens.click;
import static com.brirara.betterpokenav.Screens.open;
import static com.brirara.betterpokenav.Screens.species;
import static com.brirara.betterpokenav.Screens.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirara.betterpokenav.manager.PokefinderStateManager;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.pokedex.ClientPokedexManager.PokedexEntryProgress;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.metacontent.cobblenav.client.gui.screen.pokefinder.PokefinderScreen;
import com.metacontent.cobblenav.client.gui.widget.TextFieldWidget;
import com.metacontent.cobblenav.client.settings.PokefinderSettings;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PokefinderTest {
    @AfterEach
    void leaveTheFlagClear() {
        PokefinderStateManager.searchUncaughtOnly = false;
    }

    /** The Pokefinder's own field, as the player types in it. */
    static TextFieldWidget field(PokefinderScreen screen, String name) throws ReflectiveOperationException {
        // getDeclaredField reaches the private field, and setAccessible must come before get.
        Field field = PokefinderScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        return (TextFieldWidget) field.get(screen);
    }

    @Test
    void panelResetsTogglesTagsAndSetsUncaughtOnly() throws Exception {
        PokefinderScreen screen = open(new PokefinderScreen());
        field(screen, "speciesField").method_1852("Pikachu");
        field(screen, "aspectsField").method_1852("spiky-eared");
        field(screen, "labelsField").method_1852("custom");
        assertTrue(texts(screen).containsAll(List.of("♻ Reset all", "[ ] Uncaught Only", "Aspects ▼", "Labels ▼")));

        click(screen, "Aspects ▼");
        // While one of Aspects and Labels is unfolded, the other's header is not drawn, as Labels
        // shows below.
        assertFalse(texts(screen).contains("Labels ▼"));
        click(screen, "✨ Shiny [X]");
        // A ticked tag is appended after what the player typed, joined by ", ".
        assertEquals("spiky-eared, shiny", field(screen, "aspectsField").method_1882());
        assertTrue(texts(screen).containsAll(List.of("✨ Shiny [✔]", "Alolan [X]")));
        click(screen, "Aspects ▲");
        assertFalse(texts(screen).contains("✨ Shiny [✔]"));

        click(screen, "Labels ▼");
        assertFalse(texts(screen).contains("Aspects ▼"));
        click(screen, "Ultra beast [X]");
        // The label shown as "Ultra beast" goes into the field as ultra_beast.
        assertEquals("custom, ultra_beast", field(screen, "labelsField").method_1882());
        assertTrue(texts(screen).contains("Ultra beast [✔]"));

        // Reset all empties the species field and takes back only the ticked tags. "spiky-eared,
        // shiny" returns to "spiky-eared", and "custom, ultra_beast" returns to "custom".
        click(screen, "♻ Reset all");
        assertEquals("", field(screen, "speciesField").method_1882());
        assertEquals("spiky-eared", field(screen, "aspectsField").method_1882());
        assertEquals("custom", field(screen, "labelsField").method_1882());

        click(screen, "[ ] Uncaught Only");
        assertTrue(PokefinderStateManager.searchUncaughtOnly);
        screen = open(new PokefinderScreen());
        // A new screen draws [x], so the toggle shows the static flag rather than anything one
        // screen holds.
        click(screen, "[x] Uncaught Only");
        assertFalse(PokefinderStateManager.searchUncaughtOnly);
    }

    @Test
    void aTagStandsAloneInAnEmptyFieldAndLeavesWithItsBlanks() throws Exception {
        PokefinderScreen screen = open(new PokefinderScreen());
        click(screen, "Aspects ▼");
        click(screen, "Alolan [X]");
        // In an empty field the tag is written with no leading comma.
        assertEquals("alolan", field(screen, "aspectsField").method_1882());
        field(screen, "aspectsField").method_1852("shiny, ,alolan");
        click(screen, "Alolan [✔]");
        // Unticking removes the tag and the blank entry between the commas, so "shiny, ,alolan"
        // becomes "shiny".
        assertEquals("shiny", field(screen, "aspectsField").method_1882());
    }

    @Test
    void uncaughtOnlyHidesCaughtSpeciesAndLeavesOtherAnswersStanding() {
        Species bulbasaur = species("Bulbasaur", Set.of());
        Species ivysaur = species("Ivysaur", Set.of());
        Species venusaur = species("Venusaur", Set.of());
        CobblemonClient.INSTANCE.getClientPokedexData().record(bulbasaur.getResourceIdentifier(), PokedexEntryProgress.CAUGHT);
        CobblemonClient.INSTANCE.getClientPokedexData().record(ivysaur.getResourceIdentifier(), PokedexEntryProgress.ENCOUNTERED);
        PokefinderSettings any = new PokefinderSettings(Set.of());

        // An empty species set lets any pokemon through while the flag is off.
        assertTrue(any.check(new Pokemon(bulbasaur)));
        PokefinderStateManager.searchUncaughtOnly = true;
        assertFalse(any.check(new Pokemon(bulbasaur)));
        assertTrue(any.check(new Pokemon(ivysaur)));
        // The flag hides only CAUGHT. Ivysaur is ENCOUNTERED, and Venusaur has no entry so it
        // reads as NONE.
        assertTrue(any.check(new Pokemon(venusaur)));
        // The flag only takes away: a species outside the set still fails.
        assertFalse(new PokefinderSettings(Set.of("Bulbasaur")).check(new Pokemon(ivysaur)));
    }
}
