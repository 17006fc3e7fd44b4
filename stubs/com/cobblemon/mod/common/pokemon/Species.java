/* Stand-in for Cobblemon's species: name, labels, elemental types and resource identifier. */
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.List;
import java.util.Set;

import net.minecraft.class_2960;

public class Species {
    private final String name;
    private final Set<String> labels;
    private final List<ElementalType> types;

    public Species(String name, Set<String> labels, List<ElementalType> types) {
        this.name = name;
        this.labels = labels;
        this.types = types;
    }

    public String getName() {
        return name;
    }

    public Set<String> getLabels() {
        return labels;
    }

    public Iterable<ElementalType> getTypes() {
        return types;
    }

    /**
     * The identifier is built from the name on each call, lowercased under the cobblemon
     * namespace. In Cobblemon a species' identifier is assigned when the species is loaded, not
     * derived from its name.
     */
    public class_2960 getResourceIdentifier() {
        return class_2960.method_60655("cobblemon", name.toLowerCase());
    }
}
