/*
 * Adds an uncaught-only filter to the Pokefinder settings check. When the original check accepts a
 * Pokémon and the shared flag is set, the filter reaches the client Pokédex data by reflection. It
 * rejects the Pokémon when the knowledge level for its species has "CAUGHT" in its name. Any
 * reflection failure leaves the original result.
 */
package com.brirara.betterpokenav.mixin;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.brirara.betterpokenav.manager.PokefinderStateManager;

import java.lang.reflect.Method;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(targets = "com.metacontent.cobblenav.client.settings.PokefinderSettings", remap = false)
public abstract class MixinPokefinderSettings {

    @Inject(method = "check", at = @At("RETURN"), cancellable = true)
    private void betterPokenav$applyUncaughtFilter(Pokemon pokemon, CallbackInfoReturnable<Boolean> cir) {
        // The filter only narrows the result: a rejection is never turned into acceptance.
        if (!cir.getReturnValue()) return;

        if (PokefinderStateManager.searchUncaughtOnly) {
            try {
                // Gets the client singleton from its static INSTANCE field, then reads the Pokédex
                // data through getClientPokedexData.
                Class<?> clientClass = Class.forName("com.cobblemon.mod.common.client.CobblemonClient");
                Object clientInstance = clientClass.getField("INSTANCE").get(null);
                Object pokedexManager = clientClass.getMethod("getClientPokedexData").invoke(clientInstance);

                if (pokedexManager != null) {
                    Object speciesId = null;
                    try {
                        // getResourceIdentifier is tried first; if it throws, the fallback search
                        // runs.
                        speciesId = pokemon.getSpecies().getClass().getMethod("getResourceIdentifier").invoke(pokemon.getSpecies());
                    } catch (Exception e) {
                        // Fall back to the first no-arg Identifier getter that is not a battle or loot id
                        for (Method m : pokemon.getSpecies().getClass().getMethods()) {
                            // Matches on the return type's simple name "Identifier" and takes the
                            // first non-null id that qualifies.
                            if (m.getParameterCount() == 0 && m.getReturnType().getSimpleName().equals("Identifier")) {
                                Object tempId = m.invoke(pokemon.getSpecies());
                                if (tempId != null) {
                                    String idStr = tempId.toString();
                                    if (!idStr.contains("battle") && !idStr.contains("loot")) {
                                        speciesId = tempId;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    if (speciesId != null) {
                        for (Method m : pokedexManager.getClass().getMethods()) {
                            // Only the first method with this name is called, and the loop stops
                            // after it whatever it returns.
                            if (m.getName().equals("getHighestKnowledgeForSpecies")) {
                                Object progress = m.invoke(pokedexManager, speciesId);
                                if (progress != null) {
                                    String progressName = progress.toString().toUpperCase();
                                    // A substring test on the upper-cased value, so any knowledge
                                    // name that contains CAUGHT causes rejection.
                                    if (progressName.contains("CAUGHT")) {
                                        // Overriding the result works because the injection is
                                        // declared cancellable.
                                        cir.setReturnValue(false);
                                        return;
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Reflection failed; leave the original result unchanged
            }
        }
    }
}
