/* Stand-in for Cobblemon's client singleton: holds the client Pokedex. */
package com.cobblemon.mod.common.client;

import com.cobblemon.mod.common.client.pokedex.ClientPokedexManager;

public final class CobblemonClient {
    public static final CobblemonClient INSTANCE = new CobblemonClient();

    private final ClientPokedexManager clientPokedexData = new ClientPokedexManager();

    private CobblemonClient() {
    }

    public ClientPokedexManager getClientPokedexData() {
        return clientPokedexData;
    }
}
