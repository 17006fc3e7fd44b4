/* Stand-in for Cobblemon's renderable pokemon: the species it shows. */
package com.cobblemon.mod.common.pokemon;

public class RenderablePokemon {
    private final Species species;

    public RenderablePokemon(Species species) {
        this.species = species;
    }

    public Species getSpecies() {
        return species;
    }
}
