/* Stand-in for the Pokenav mod's fishing screen: shows, a row a rod, the rod and what it may catch. */
package com.metacontent.cobblenav.client.gui.screen;

import com.metacontent.cobblenav.spawndata.SpawnData;

import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;

public class FishingnavScreen extends PokenavScreen {
    public FishingnavScreen() {
        super(class_2561.method_43470("Fishingnav"));
    }

    @Override
    protected void initScreen() {
    }

    /** The server's answer: each rod's spawn list. */
    public void receiveFishingMap(Map<String, List<SpawnData>> fishingMap) {
        int row = 0;
        for (Map.Entry<String, List<SpawnData>> rod : fishingMap.entrySet()) {
            int y = getScreenY() + 10 + row++ * 22;
            addWidget(rod.getKey(), getScreenX() + 10, y);
            List<SpawnData> entries = rod.getValue();
            for (int i = 0; i < entries.size(); i++) {
                addWidget(rod.getKey() + ": " + entries.get(i).getRenderable().getSpecies().getName(), getScreenX() + 69 + i * 59, y);
            }
        }
    }
}
