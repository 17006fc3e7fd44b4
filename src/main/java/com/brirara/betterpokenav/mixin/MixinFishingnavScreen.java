/*
 * Adds a filter menu to the fishing navigator screen. initScreen builds a Filters button, a Mode
 * button, a select-all toggle and two side columns of category and type checkboxes, and reads
 * their labels and visibility from static flags so choices survive the screen being rebuilt. These
 * widgets are drawn and clicked by this class's own method_25394 and method_25402 overrides, which
 * test them first and then hide the cursor from, or withhold the click from, the screen below.
 * When receiveFishingMap is called, its map argument is swapped for a copy holding only spawn
 * entries that pass the checked categories and types, combined by the AND/OR mode.
 */
package com.brirara.betterpokenav.mixin;

import com.metacontent.cobblenav.client.gui.screen.PokenavScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(targets = { "com.metacontent.cobblenav.client.gui.screen.FishingnavScreen" }, remap = false)
public abstract class MixinFishingnavScreen extends net.minecraft.class_437 {

    // Built anew on every initScreen; the Filters click handler reaches the other widgets through
    // these fields, so all of them must be assigned before any click arrives.
    @org.spongepowered.asm.mixin.Unique private net.minecraft.class_4185 mainFilterButton;
    @org.spongepowered.asm.mixin.Unique private net.minecraft.class_4185 btnToggleAll;
    @org.spongepowered.asm.mixin.Unique private net.minecraft.class_4185 btnLogicMode; 
    @org.spongepowered.asm.mixin.Unique private net.minecraft.class_4185 btnCategoryToggle;
    // Index 0 to 3 hold Legendary, Mythical, Ultra Beast and Paradox in that order; the toggle-all
    // handler relies on this order to rebuild their labels.
    @org.spongepowered.asm.mixin.Unique private final java.util.List<net.minecraft.class_4185> categoryButtons = new java.util.ArrayList<>();

    @org.spongepowered.asm.mixin.Unique private net.minecraft.class_4185 btnTypeToggle;
    // Index-aligned with POKEMON_TYPES and typeFilters, one button per type.
    @org.spongepowered.asm.mixin.Unique private final java.util.List<net.minecraft.class_4185> typeButtons = new java.util.ArrayList<>();

    @org.spongepowered.asm.mixin.Unique private static final String[] POKEMON_TYPES = {
            "Bug", "Dark", "Dragon", "Electric", "Fairy", "Fighting",
            "Fire", "Flying", "Ghost", "Grass", "Ground", "Ice",
            "Normal", "Poison", "Psychic", "Rock", "Steel", "Water"
    };

    // Static, unlike the widgets, so open menus and filter choices outlive a screen instance and
    // seed labels and visibility when initScreen runs again.
    @org.spongepowered.asm.mixin.Unique private static boolean isMenuOpen = false;
    @org.spongepowered.asm.mixin.Unique private static boolean isCategoryMenuOpen = false;
    @org.spongepowered.asm.mixin.Unique private static boolean isTypeMenuOpen = false;

    @org.spongepowered.asm.mixin.Unique private static boolean filterLegendary = false;
    @org.spongepowered.asm.mixin.Unique private static boolean filterMythical = false;
    @org.spongepowered.asm.mixin.Unique private static boolean filterUltraBeast = false;
    @org.spongepowered.asm.mixin.Unique private static boolean filterParadox = false;
    // Only matters when at least one category and at least one type are both checked; otherwise
    // the single active group decides alone.
    @org.spongepowered.asm.mixin.Unique private static boolean isModeAnd = false;

    // Sized from POKEMON_TYPES, so adding a type name grows the filter array and the button column
    // together.
    @org.spongepowered.asm.mixin.Unique private static boolean[] typeFilters = new boolean[POKEMON_TYPES.length];

    // Last coordinates passed to method_25394, kept so the filter widgets are drawn at the true
    // position even when the screen below is given a fake one.
    @org.spongepowered.asm.mixin.Unique private static int realMouseX = 0;
    @org.spongepowered.asm.mixin.Unique private static int realMouseY = 0;

    protected MixinFishingnavScreen(net.minecraft.class_2561 title) { super(title); }

    // Runs at the TAIL of initScreen, so each rebuild of the screen recreates every filter widget
    // from the static flags.
    @Inject(method = { "initScreen" }, at = @At("TAIL"), remap = false)
    private void betterFishingnav$createDropdownMenu(CallbackInfo ci) {
        PokenavScreen currentScreen = (PokenavScreen)(Object)this;
        // initScreen can run more than once per instance; without clearing, the lists would keep
        // stale buttons that are still drawn and clicked.
        this.categoryButtons.clear(); typeButtons.clear();

        int screenX = currentScreen.getScreenX(), screenY = currentScreen.getScreenY();
        // Fixed tablet width used to place the side columns and the centre row; with screenX 100,
        // catX is 100-85-4 = 11, typesX is 100+350+4 = 454, the centre is 275, Filters sits at
        // 275-42 = 233, Mode at 233-85-4 = 144 and the toggle at 233+85+4 = 322.
        int tabletWidth = 350; 
        int btnWidth = 85, btnHeight = 20, compactBtnHeight = 14, toggleWidth = 20, spacing = 4;

        // The top row sits 23 pixels above screenY, and both side columns start from that same
        // row.
        int topBarY = screenY - 23;
        
        int catX = screenX - btnWidth - spacing;
        int typesX = screenX + tabletWidth + spacing;

        int tabletCenterX = screenX + (tabletWidth / 2);
        int centerFiltersX = tabletCenterX - (btnWidth / 2);
        int modeX = centerFiltersX - btnWidth - spacing;
        int toggleX = centerFiltersX + btnWidth + spacing;

        int sideMenuY = topBarY; 

        // Opening the main menu also opens both side menus and closing it closes both, so the
        // submenu flags and their arrows always agree with the main state after this click.
        mainFilterButton = net.minecraft.class_4185.method_46430(net.minecraft.class_2561.method_43470(isMenuOpen ? "Filters ▲" : "Filters ▼"), (btn) -> {
            isMenuOpen = !isMenuOpen;
            btn.method_25355(net.minecraft.class_2561.method_43470(isMenuOpen ? "Filters ▲" : "Filters ▼"));
            // These fields are assigned later in this method, which works because the lambda only
            // runs on a click after init has finished.
            this.btnLogicMode.field_22764 = this.btnToggleAll.field_22764 = this.btnCategoryToggle.field_22764 = this.btnTypeToggle.field_22764 = isMenuOpen;
            if (isMenuOpen) {
                isCategoryMenuOpen = true;
                this.btnCategoryToggle.method_25355(net.minecraft.class_2561.method_43470("Categories ▼"));
                for(net.minecraft.class_4185 btn1 : this.categoryButtons) btn1.field_22764 = true;
                
                isTypeMenuOpen = true;
                this.btnTypeToggle.method_25355(net.minecraft.class_2561.method_43470("Types ▼"));
                for(net.minecraft.class_4185 btn1 : typeButtons) btn1.field_22764 = true;
            } else {
                isCategoryMenuOpen = false;
                this.btnCategoryToggle.method_25355(net.minecraft.class_2561.method_43470("Categories ▶"));
                for(net.minecraft.class_4185 btn1 : this.categoryButtons) btn1.field_22764 = false;

                isTypeMenuOpen = false;
                this.btnTypeToggle.method_25355(net.minecraft.class_2561.method_43470("Types ▶"));
                for(net.minecraft.class_4185 btn1 : typeButtons) btn1.field_22764 = false;
            }
        }).method_46434(centerFiltersX, topBarY, btnWidth, btnHeight).method_46431();

        this.btnLogicMode = net.minecraft.class_4185.method_46430(net.minecraft.class_2561.method_43470(isModeAnd ? "Mode: AND" : "Mode: OR"), (btn) -> {
            isModeAnd = !isModeAnd;
            btn.method_25355(net.minecraft.class_2561.method_43470(isModeAnd ? "Mode: AND" : "Mode: OR"));
        }).method_46434(modeX, topBarY, btnWidth, btnHeight).method_46431();
        this.btnLogicMode.field_22764 = isMenuOpen;

        // The label shows ✖ when any filter is set, meaning a click clears everything, and ✔ when
        // none is set, meaning a click sets everything.
        boolean initAnyChecked = filterLegendary || filterMythical || filterUltraBeast || filterParadox;
        for (boolean b : typeFilters) if (b) initAnyChecked = true;
        
        this.btnToggleAll = net.minecraft.class_4185.method_46430(net.minecraft.class_2561.method_43470(initAnyChecked ? "✖" : "✔"), (btn) -> {
            boolean anyChecked = filterLegendary || filterMythical || filterUltraBeast || filterParadox;
            for (boolean b : typeFilters) if (b) anyChecked = true;
            // With only Fire checked, anyChecked is true, so every flag becomes false; with
            // nothing checked, all four categories and all 18 types become true.
            boolean newState = !anyChecked; 

            filterParadox = filterUltraBeast = filterMythical = filterLegendary = newState;
            for (int i = 0; i < POKEMON_TYPES.length; i++) typeFilters[i] = newState;

            btn.method_25355(net.minecraft.class_2561.method_43470(newState ? "✖" : "✔"));
            for (int i = 0; i < this.categoryButtons.size(); i++) {
                // Relies on the add order below; any button past index 2 is labelled Paradox.
                String name = i == 0 ? "Legendary" : i == 1 ? "Mythical" : i == 2 ? "Ultra Beast" : "Paradox";
                this.categoryButtons.get(i).method_25355(net.minecraft.class_2561.method_43470(name + (newState ? " [✔]" : " [X]")));
            }
            for (int i = 0; i < typeButtons.size(); i++) {
                typeButtons.get(i).method_25355(net.minecraft.class_2561.method_43470(POKEMON_TYPES[i] + (newState ? " [✔]" : " [X]")));
            }
        }).method_46434(toggleX, topBarY, toggleWidth, btnHeight).method_46431();
        this.btnToggleAll.field_22764 = isMenuOpen;

        this.btnCategoryToggle = net.minecraft.class_4185.method_46430(net.minecraft.class_2561.method_43470(isCategoryMenuOpen ? "Categories ▼" : "Categories ▶"), (btn) -> {
            isCategoryMenuOpen = !isCategoryMenuOpen; btn.method_25355(net.minecraft.class_2561.method_43470(isCategoryMenuOpen ? "Categories ▼" : "Categories ▶"));
            for(net.minecraft.class_4185 btn1 : this.categoryButtons) btn1.field_22764 = isCategoryMenuOpen;
        }).method_46434(catX, sideMenuY, btnWidth, btnHeight).method_46431();
        this.btnCategoryToggle.field_22764 = isMenuOpen;

        // Category rows start one 22-pixel step below the toggle and step by 22, giving offsets
        // 22, 44, 66 and 88 from sideMenuY.
        int yOff = sideMenuY + 22;
        // Each handler flips its static flag, rewrites its own label and refreshes the toggle-all
        // icon so the icon tracks whether anything is checked.
        this.categoryButtons.add(betterFishingnav$createCatBtn(catX, yOff, btnWidth, btnHeight, "Legendary", filterLegendary, (btn) -> { filterLegendary = !filterLegendary; btn.method_25355(net.minecraft.class_2561.method_43470("Legendary " + (filterLegendary ? "[✔]" : "[X]"))); updateToggleIcon(); }));
        yOff += 22; this.categoryButtons.add(betterFishingnav$createCatBtn(catX, yOff, btnWidth, btnHeight, "Mythical", filterMythical, (btn) -> { filterMythical = !filterMythical; btn.method_25355(net.minecraft.class_2561.method_43470("Mythical " + (filterMythical ? "[✔]" : "[X]"))); updateToggleIcon(); }));
        yOff += 22; this.categoryButtons.add(betterFishingnav$createCatBtn(catX, yOff, btnWidth, btnHeight, "Ultra Beast", filterUltraBeast, (btn) -> { filterUltraBeast = !filterUltraBeast; btn.method_25355(net.minecraft.class_2561.method_43470("Ultra Beast " + (filterUltraBeast ? "[✔]" : "[X]"))); updateToggleIcon(); }));
        yOff += 22; this.categoryButtons.add(betterFishingnav$createCatBtn(catX, yOff, btnWidth, btnHeight, "Paradox", filterParadox, (btn) -> { filterParadox = !filterParadox; btn.method_25355(net.minecraft.class_2561.method_43470("Paradox " + (filterParadox ? "[✔]" : "[X]"))); updateToggleIcon(); }));

        this.btnTypeToggle = net.minecraft.class_4185.method_46430(net.minecraft.class_2561.method_43470(isTypeMenuOpen ? "Types ▼" : "Types ▶"), (btn) -> {
            isTypeMenuOpen = !isTypeMenuOpen; btn.method_25355(net.minecraft.class_2561.method_43470(isTypeMenuOpen ? "Types ▼" : "Types ▶"));
            for(net.minecraft.class_4185 btn1 : typeButtons) btn1.field_22764 = isTypeMenuOpen;
        }).method_46434(typesX, sideMenuY, btnWidth, btnHeight).method_46431();
        this.btnTypeToggle.field_22764 = isMenuOpen;

        // Type rows use the compact 14-pixel height with no gap, so the 18 buttons span from
        // sideMenuY+22 to sideMenuY+274.
        int typeYOff = sideMenuY + 22;
        for (int i = 0; i < POKEMON_TYPES.length; i++) {
            // Copied to a final local so each lambda captures its own index rather than the loop
            // variable.
            final int index = i;
            net.minecraft.class_4185 btn = net.minecraft.class_4185.method_46430(net.minecraft.class_2561.method_43470(POKEMON_TYPES[index] + (typeFilters[index] ? " [✔]" : " [X]")), (btn1) -> {
                typeFilters[index] = !typeFilters[index];
                btn1.method_25355(net.minecraft.class_2561.method_43470(POKEMON_TYPES[index] + (typeFilters[index] ? " [✔]" : " [X]")));
                updateToggleIcon();
            }).method_46434(typesX, typeYOff, btnWidth, compactBtnHeight).method_46431();
            // Visible only when both the main menu and the type submenu are open, matching the
            // flags held when the screen was rebuilt.
            btn.field_22764 = isMenuOpen && isTypeMenuOpen; 
            typeButtons.add(btn);
            typeYOff += compactBtnHeight;
        }
    }

    // Builds one category checkbox from the current flag and sets its visibility from both menu
    // flags, mirroring the type buttons.
    @org.spongepowered.asm.mixin.Unique private net.minecraft.class_4185 betterFishingnav$createCatBtn(int x, int y, int width, int height, String name, boolean state, net.minecraft.class_4185.class_4241 action) {
        net.minecraft.class_4185 btn = net.minecraft.class_4185.method_46430(net.minecraft.class_2561.method_43470(name + (state ? " [✔]" : " [X]")), action).method_46434(x, y, width, height).method_46431();
        btn.field_22764 = isMenuOpen && isCategoryMenuOpen; return btn;
    }

    // Recomputes the any-checked test used by the toggle-all button; it is skipped while
    // btnToggleAll has not been built.
    @org.spongepowered.asm.mixin.Unique private void updateToggleIcon() {
        if (this.btnToggleAll != null) {
            boolean anyChecked = filterLegendary || filterMythical || filterUltraBeast || filterParadox;
            for (boolean b : typeFilters) if (b) anyChecked = true;
            this.btnToggleAll.method_25355(net.minecraft.class_2561.method_43470(anyChecked ? "✖" : "✔"));
        }
    }

    @Override
    public void method_25394(net.minecraft.class_332 context, int mouseX, int mouseY, float delta) {
        // Stored before the cursor may be replaced, so the filter widgets below still react to and
        // draw at the real position.
        realMouseX = mouseX; realMouseY = mouseY;
        
        int fakeX = mouseX; 
        int fakeY = mouseY;
        boolean isHoveringMixinUI = false;
        // The Filters button is always drawn, so it hides the cursor even with the menu shut.
        if (mainFilterButton != null && mainFilterButton.method_25405(mouseX, mouseY)) isHoveringMixinUI = true;

        // Other widgets only count while the menu is open and their field_22764 flag is set, so
        // hidden buttons under the cursor do not block hovering in the screen.
        if (isMenuOpen) {
            if (btnLogicMode != null && btnLogicMode.method_25405(mouseX, mouseY) && btnLogicMode.field_22764) isHoveringMixinUI = true;
            if (btnToggleAll != null && btnToggleAll.method_25405(mouseX, mouseY) && btnToggleAll.field_22764) isHoveringMixinUI = true;
            if (btnCategoryToggle != null && btnCategoryToggle.method_25405(mouseX, mouseY) && btnCategoryToggle.field_22764) isHoveringMixinUI = true;
            for (net.minecraft.class_4185 btn : categoryButtons) {
                if (btn.method_25405(mouseX, mouseY) && btn.field_22764) isHoveringMixinUI = true;
            }
            if (btnTypeToggle != null && btnTypeToggle.method_25405(mouseX, mouseY) && btnTypeToggle.field_22764) isHoveringMixinUI = true;
            for (net.minecraft.class_4185 btn : typeButtons) {
                if (btn.method_25405(mouseX, mouseY) && btn.field_22764) isHoveringMixinUI = true;
            }
        }

        // Hide the cursor from the underlying screen while it hovers over the filter widgets
        if (isHoveringMixinUI) {
            // A point far outside the window, so nothing in the screen below reports a hover at
            // the cursor.
            fakeX = -1000; 
            fakeY = -1000;
        }

        // The screen draws first, and the filter widgets are drawn after it so they land on top.
        super.method_25394(context, fakeX, fakeY, delta);
        
        // Depth testing is turned off and the third coordinate is offset by 2000 so the widgets
        // are not covered by what the screen drew; the matching method_22909 and enableDepthTest
        // at the end restore that state for later drawing.
        com.mojang.blaze3d.systems.RenderSystem.disableDepthTest();
        context.method_51448().method_22903();
        context.method_51448().method_46416(0, 0, 2000.0F);
        
        // Every other widget is drawn only when its field_22764 flag is set, and each one gets the
        // real cursor position.
        if (mainFilterButton != null) mainFilterButton.method_25394(context, realMouseX, realMouseY, delta);
        
        if (btnLogicMode != null && btnLogicMode.field_22764) btnLogicMode.method_25394(context, realMouseX, realMouseY, delta);
        if (btnToggleAll != null && btnToggleAll.field_22764) btnToggleAll.method_25394(context, realMouseX, realMouseY, delta);

        if (btnCategoryToggle != null && btnCategoryToggle.field_22764) btnCategoryToggle.method_25394(context, realMouseX, realMouseY, delta);
        for (net.minecraft.class_4185 btn : categoryButtons) if (btn.field_22764) btn.method_25394(context, realMouseX, realMouseY, delta);

        if (btnTypeToggle != null && btnTypeToggle.field_22764) btnTypeToggle.method_25394(context, realMouseX, realMouseY, delta);
        for (net.minecraft.class_4185 btn : typeButtons) if (btn.field_22764) btn.method_25394(context, realMouseX, realMouseY, delta);
        
        context.method_51448().method_22909();
        com.mojang.blaze3d.systems.RenderSystem.enableDepthTest();
    }
    
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Checked in the same order as the hover test; the first widget under the point takes the
        // click, and true is returned so the screen below never sees it.
        if (mainFilterButton != null && mainFilterButton.method_25405(mouseX, mouseY)) {
            mainFilterButton.method_25402(mouseX, mouseY, button); return true;
        }
        if (isMenuOpen) {
            if (btnLogicMode != null && btnLogicMode.method_25405(mouseX, mouseY) && btnLogicMode.field_22764) {
                btnLogicMode.method_25402(mouseX, mouseY, button); return true;
            }
            if (btnToggleAll != null && btnToggleAll.method_25405(mouseX, mouseY) && btnToggleAll.field_22764) {
                btnToggleAll.method_25402(mouseX, mouseY, button); return true;
            }
            if (btnCategoryToggle != null && btnCategoryToggle.method_25405(mouseX, mouseY) && btnCategoryToggle.field_22764) {
                btnCategoryToggle.method_25402(mouseX, mouseY, button); return true;
            }
            // The submenu flag is tested as well as each button's field_22764 before a category
            // button can take the click.
            if (isCategoryMenuOpen) {
                for (net.minecraft.class_4185 btn : categoryButtons) {
                    if (btn.method_25405(mouseX, mouseY) && btn.field_22764) {
                        btn.method_25402(mouseX, mouseY, button); return true;
                    }
                }
            }
            if (btnTypeToggle != null && btnTypeToggle.method_25405(mouseX, mouseY) && btnTypeToggle.field_22764) {
                btnTypeToggle.method_25402(mouseX, mouseY, button); return true;
            }
            if (isTypeMenuOpen) {
                for (net.minecraft.class_4185 btn : typeButtons) {
                    if (btn.method_25405(mouseX, mouseY) && btn.field_22764) {
                        btn.method_25402(mouseX, mouseY, button); return true;
                    }
                }
            }
        }
        // Clicks that miss every visible filter widget go to the screen unchanged.
        return super.method_25402(mouseX, mouseY, button);
    }

    // Replaces the map argument at the start of receiveFishingMap, so the rest of that method
    // works on the filtered copy, each key's list being filtered separately.
    @ModifyVariable(method = {"receiveFishingMap"}, at = @At("HEAD"), argsOnly = true, remap = false)
    private java.util.Map<String, java.util.List<com.metacontent.cobblenav.spawndata.SpawnData>> betterFishingnav$applyFilters(java.util.Map<String, java.util.List<com.metacontent.cobblenav.spawndata.SpawnData>> originalMap) {
        // Null or empty input, and input while no filter is checked, are returned as the same
        // object without copying.
        if (originalMap == null || originalMap.isEmpty()) return originalMap;
        boolean hasRarityFilter = filterLegendary || filterMythical || filterUltraBeast || filterParadox;
        boolean hasTypeFilter = false;
        for (boolean b : typeFilters) if (b) hasTypeFilter = true;
        if (!hasRarityFilter && !hasTypeFilter) return originalMap;

        // A new HashMap, so its iteration order need not match the incoming map's order; keys
        // whose lists end up empty are left out entirely.
        java.util.Map<String, java.util.List<com.metacontent.cobblenav.spawndata.SpawnData>> filteredMap = new java.util.HashMap<>();
        for (java.util.Map.Entry<String, java.util.List<com.metacontent.cobblenav.spawndata.SpawnData>> entry : originalMap.entrySet()) {
            String rodName = entry.getKey();
            java.util.List<com.metacontent.cobblenav.spawndata.SpawnData> originalPokemonList = entry.getValue();
            java.util.List<com.metacontent.cobblenav.spawndata.SpawnData> filteredPokemonList = new java.util.ArrayList<>();

            for (com.metacontent.cobblenav.spawndata.SpawnData data : originalPokemonList) {
                // Any exception while reading labels or types, including a type object with no
                // getName method, keeps the entry instead of dropping it.
                try {
                    boolean passesRarity = false;
                    if (hasRarityFilter) {
                        // Rarity matches by lowercase substring on each species label, so any
                        // label containing legendary, mythical, ultra_beast or paradox counts when
                        // that category is checked.
                        java.util.Set<String> labels = data.getRenderable().getSpecies().getLabels();
                        for (String label : labels) {
                            String cleanLabel = label.toLowerCase();
                            if (filterLegendary && cleanLabel.contains("legendary")) passesRarity = true;
                            if (filterMythical && cleanLabel.contains("mythical")) passesRarity = true;
                            if (filterUltraBeast && cleanLabel.contains("ultra_beast")) passesRarity = true;
                            if (filterParadox && cleanLabel.contains("paradox")) passesRarity = true;
                        }
                    }

                    boolean passesType = false;
                    if (hasTypeFilter) {
                        // Stops at the first species type that equals any checked type name.
                        for (Object elemType : data.getRenderable().getSpecies().getTypes()) {
                            // Type name is read reflectively
                            String typeName = elemType.getClass().getMethod("getName").invoke(elemType).toString().toLowerCase();
                            // typeFilters, POKEMON_TYPES and typeButtons stay in the same order.
                            for (int i = 0; i < POKEMON_TYPES.length; i++) {
                                if (typeFilters[i] && typeName.equals(POKEMON_TYPES[i].toLowerCase())) {
                                    passesType = true; break;
                                }
                            }
                            if (passesType) break;
                        }
                    }

                    boolean keepPokemon = false;
                    // With Legendary and Water checked, a Water species that is not legendary is
                    // kept in OR mode and dropped in AND mode; with only Water checked, it is kept
                    // whatever the mode.
                    if (hasRarityFilter && hasTypeFilter) {
                        keepPokemon = isModeAnd ? (passesRarity && passesType) : (passesRarity || passesType);
                    } else if (hasRarityFilter) {
                        keepPokemon = passesRarity;
                    } else if (hasTypeFilter) {
                        keepPokemon = passesType;
                    }

                    if (keepPokemon) filteredPokemonList.add(data);
                } catch (Exception e) { filteredPokemonList.add(data); }
            }
            if (!filteredPokemonList.isEmpty()) filteredMap.put(rodName, filteredPokemonList);
        }
        return filteredMap;
    }
}
