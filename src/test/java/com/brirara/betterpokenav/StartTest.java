/*
 * Checks that the loader agent has woven each of four mixins into the class it targets.
 * Class.forName loads each target, and Mixin marks every method it merges with MixinMerged naming
 * the source mixin. The collected names must equal exactly the one expected mixin. An empty set
 * means it was not applied, and an extra name means another mixin reached the class.
 */
package com.brirara.betterpokenav;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class StartTest {
    @Test
    void theLoaderWeavesEachMixinIntoItsTarget() throws Exception {
        String mixins = "com.brirara.betterpokenav.mixin.";
        Map<String, String> targets = Map.of(
                "com.metacontent.cobblenav.client.gui.screen.LocationScreen", mixins + "MixinPokenavScreen",
                "com.metacontent.cobblenav.client.gui.screen.FishingnavScreen", mixins + "MixinFishingnavScreen",
                "com.metacontent.cobblenav.client.gui.screen.pokefinder.PokefinderScreen", mixins + "MixinPokefinderScreen",
                "com.metacontent.cobblenav.client.settings.PokefinderSettings", mixins + "MixinPokefinderSettings");
        for (Map.Entry<String, String> target : targets.entrySet()) {
            Set<String> merged = Arrays.stream(Class.forName(target.getKey()).getDeclaredMethods())
                    .map(method -> method.getAnnotation(MixinMerged.class)).filter(Objects::nonNull)
                    .map(MixinMerged::mixin).collect(Collectors.toSet());
            // The target's class name is the failure message, so a failing run names the class
            // that was missed.
            assertEquals(Set.of(target.getValue()), merged, target.getKey());
        }
    }
}
