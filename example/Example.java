/*
 * The host's part and no more: under the stand-in loader's agent, opens the location screen, the
 * fishing screen and the Pokefinder in the stand-in client, prints each frame, and asks the
 * Pokefinder settings once.
 */
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.RenderablePokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.metacontent.cobblenav.client.gui.screen.FishingnavScreen;
import com.metacontent.cobblenav.client.gui.screen.LocationScreen;
import com.metacontent.cobblenav.client.gui.screen.pokefinder.PokefinderScreen;
import com.metacontent.cobblenav.client.settings.PokefinderSettings;
import com.metacontent.cobblenav.spawndata.SpawnData;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class Example {
    public static void main(String[] args) {
        // Mewtwo alone carries the legendary label, and each species has one elemental type.
        Species pikachu = new Species("Pikachu", Set.of(), List.of(new ElementalType("electric")));
        Species mewtwo = new Species("Mewtwo", Set.of("legendary"), List.of(new ElementalType("psychic")));
        Species magikarp = new Species("Magikarp", Set.of(), List.of(new ElementalType("water")));
        class_310 client = new class_310();

        LocationScreen location = new LocationScreen();
        // The screen goes to the client before its data arrives, as in the game. Spawn widgets are
        // placed from viewX and viewY, which stay zero until initScreen has run.
        client.method_1507(location);
        location.receiveSpawnData(List.of(spawn(pikachu), spawn(mewtwo)));
        print("Location screen", location);

        FishingnavScreen fishing = new FishingnavScreen();
        client.method_1507(fishing);
        // One rod gives a single row: the heading at screenX + 10, then Magikarp at screenX + 69,
        // 59 pixels further on.
        fishing.receiveFishingMap(Map.of("Old Rod", List.of(spawn(magikarp))));
        print("Fishing screen", fishing);

        client.method_1507(new PokefinderScreen());
        print("Pokefinder", client.field_1755);

        // The set is not empty and holds "Pikachu", so the settings' own rule gives true.
        boolean found = new PokefinderSettings(Set.of("Pikachu")).check(new Pokemon(pikachu));
        System.out.println("PokefinderSettings looking for Pikachu, check(Pikachu): " + found);
    }

    /**
     * The species is wrapped in a RenderablePokemon, the path the screens read back through
     * getRenderable().getSpecies().getName() for their labels.
     */
    private static SpawnData spawn(Species species) {
        return new SpawnData(new RenderablePokemon(species));
    }

    private static void print(String title, class_437 screen) {
        // A new class_332 for each call, so drawn lists only what this one render recorded. Mouse
        // 0,0 and delta 0 are fixed.
        class_332 frame = new class_332();
        screen.method_25394(frame, 0, 0, 0);
        System.out.println("== " + title);
        frame.drawn.forEach(drawn -> System.out.println("  " + drawn));
    }
}
