/* Stand-in for the Pokenav mod's location screen: shows the spawn list the server sends in its view. */
package com.metacontent.cobblenav.client.gui.screen;

import com.metacontent.cobblenav.spawndata.SpawnData;

import java.util.List;

import net.minecraft.class_2561;

public class LocationScreen extends PokenavScreen {
    private static final int VIEW_WIDTH = 298, VIEW_HEIGHT = 150;
    private int viewX, viewY;

    public LocationScreen() {
        super(class_2561.method_43470("Location"));
    }

    @Override
    protected void initScreen() {
        viewX = getScreenX() + (WIDTH - VIEW_WIDTH) / 2;
        viewY = getScreenY() + (HEIGHT - VIEW_HEIGHT) / 2;
    }

    public int getViewX() {
        return viewX;
    }

    public int getViewY() {
        return viewY;
    }

    /** The server's answer to the spawn request. */
    public void receiveSpawnData(List<SpawnData> spawnData) {
        createSpawnDataWidgets(spawnData);
    }

    private void createSpawnDataWidgets(List<SpawnData> spawnData) {
        for (int i = 0; i < spawnData.size(); i++) {
            addWidget(spawnData.get(i).getRenderable().getSpecies().getName(), viewX + 2 + (i % 5) * 59, viewY + 2 + (i / 5) * 22);
        }
    }
}
