/* Stand-in for Cobblemon's pokemon: its species. */
package com.cobblemon.mod.common.pokemon;

public class Pokemon {
    private final Species species;

    public Pokemon(Species species) {
        this.species = species;
    }

    public Species getSpecies() {
        return species;
    }
}
