/* Stand-in for the Pokenav mod's spawn entry: the pokemon that may spawn. */
package com.metacontent.cobblenav.spawndata;

import com.cobblemon.mod.common.pokemon.RenderablePokemon;

public class SpawnData {
    private final RenderablePokemon renderable;

    public SpawnData(RenderablePokemon renderable) {
        this.renderable = renderable;
    }

    public RenderablePokemon getRenderable() {
        return renderable;
    }
}
