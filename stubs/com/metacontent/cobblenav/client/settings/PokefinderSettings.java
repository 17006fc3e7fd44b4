/* Stand-in for the Pokenav mod's Pokefinder settings: the species the Pokefinder looks for. */
package com.metacontent.cobblenav.client.settings;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Set;

public class PokefinderSettings {
    private final Set<String> species;

    public PokefinderSettings(Set<String> species) {
        this.species = species;
    }

    /** Whether the Pokefinder looks for this pokemon: any, when no species is set. */
    public boolean check(Pokemon pokemon) {
        return species.isEmpty() || species.contains(pokemon.getSpecies().getName());
    }
}
