/*
 * Stand-in for Cobblemon's client Pokedex: what the player has met and caught of each species. In
 * the game the server syncs the entries; here the host's part records them.
 */
package com.cobblemon.mod.common.client.pokedex;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

public class ClientPokedexManager {
    public enum PokedexEntryProgress { NONE, ENCOUNTERED, CAUGHT }

    private final Map<class_2960, PokedexEntryProgress> entries = new HashMap<>();

    /** The host's part: records what the player knows of a species. */
    public void record(class_2960 species, PokedexEntryProgress progress) {
        entries.put(species, progress);
    }

    public PokedexEntryProgress getHighestKnowledgeForSpecies(class_2960 species) {
        return entries.getOrDefault(species, PokedexEntryProgress.NONE);
    }
}
