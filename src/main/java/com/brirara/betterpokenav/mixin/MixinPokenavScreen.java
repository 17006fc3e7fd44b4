/*
 * Adds a filter dropdown to the location screen and uses it to narrow the spawn list that the
 * screen turns into widgets. At the end of each initScreen call, the buttons are rebuilt from
 * static flags, so the menu layout and filter choices survive re-inits and re-opens. The render
 * override hides the mouse from the underlying screen while it is over a custom button and draws
 * the buttons on top. The click override offers clicks to the visible buttons first. The variable
 * hook applies the current flags whenever createSpawnDataWidgets runs, so a toggled filter takes
 * effect on the next such call.
 */
package com.brirara.betterpokenav.mixin;

import com.metacontent.cobblenav.client.gui.screen.LocationScreen;
import com.metacontent.cobblenav.spawndata.SpawnData;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client-only. remap = false makes the target and injected method names match LocationScreen's own
 * names as written.
 */
@Environment(EnvType.CLIENT)
@Mixin(targets = "com/metacontent/cobblenav/client/gui/screen/LocationScreen", remap = false)
public abstract class MixinPokenavScreen extends class_437 {

    // --- UI Buttons Fields ---
    @Unique private class_4185 mainFilterButton;
    /**
     * Shown only while the main menu is open. Its callback uses the same any-checked rule as
     * betterPokenav$updateToggleIcon.
     */
    @Unique private class_4185 btnToggleAll;
    @Unique private class_4185 btnLogicMode;

    /**
     * Section headers that show or hide the left (category) and right (type) columns.
     */
    @Unique private class_4185 btnCategoryToggle;
    @Unique private class_4185 btnTypeToggle;

    // Close button
    @Unique private class_4185 btnClose;

    // Lists to hold our toggle buttons
    @Unique private final List<class_4185> categoryButtons = new ArrayList<>();
    /**
     * Entry i always belongs to POKEMON_TYPES[i], because the build loop adds them in array order.
     * The toggle-all relabel relies on this.
     */
    @Unique private final List<class_4185> typeButtons = new ArrayList<>();

    // All 18 Pokemon Types
    @Unique private static final String[] POKEMON_TYPES = {
            "Bug", "Dark", "Dragon", "Electric", "Fairy", "Fighting", "Fire",
            "Flying", "Ghost", "Grass", "Ground", "Ice", "Normal", "Poison",
            "Psychic", "Rock", "Steel", "Water"
    };

    // --- Static Variables (state persists across screen re-inits and re-opens) ---
    @Unique private static boolean isMenuOpen = false;
    /**
     * These are kept separately from isMenuOpen, so a section can be collapsed while the main menu
     * stays open. Opening or closing the main menu resets both to match it.
     */
    @Unique private static boolean isCategoryMenuOpen = false;
    @Unique private static boolean isTypeMenuOpen = false;

    /**
     * Rarity category filters. When all four and every type flag are false, the spawn list is
     * passed through untouched.
     */
    @Unique private static boolean filterLegendary = false;
    @Unique private static boolean filterMythical = false;
    @Unique private static boolean filterUltraBeast = false;
    @Unique private static boolean filterParadox = false;

    /**
     * Decides how rarity and type results combine, but only when at least one filter of each kind
     * is on. Otherwise whichever kind is active decides alone.
     */
    @Unique private static boolean isModeAnd = false;
    /**
     * The indices line up one-to-one with POKEMON_TYPES.
     */
    @Unique private static boolean[] typeFilters = new boolean[POKEMON_TYPES.length];

    // We store real mouse coordinates here
    @Unique private static int realMouseX = 0;
    /**
     * Written each frame by the render override and read back when the buttons are drawn.
     */
    @Unique private static int realMouseY = 0;

    /**
     * Exists only so the class compiles against class_437's constructor. The mixin body is merged
     * into LocationScreen rather than built on its own.
     */
    protected MixinPokenavScreen(class_2561 title) {
        super(title);
    }

    /**
     * Injected at TAIL, so it runs after initScreen's own body every time the screen initializes,
     * and view coordinates are read after that body.
     */
    @Inject(method = "initScreen", at = @At("TAIL"), remap = false)
    private void betterPokenav$createDropdownMenu(CallbackInfo ci) {
        // The double cast is needed because the compiler sees this only as the mixin type, not as
        // LocationScreen.
        LocationScreen currentScreen = (LocationScreen) (Object) this;
        // Clear the lists to avoid duplicates when the screen is re-initialized
        this.categoryButtons.clear();
        // Without clearing, each re-init would add another full set of category and type buttons,
        // and the stale ones would still be drawn and clicked.
        typeButtons.clear();

        int viewX = currentScreen.getViewX();
        int viewY = currentScreen.getViewY();

        // --- GEOMETRIC MEASUREMENTS ---
        int viewWidth = 298;     // Exact width of the Pokedex display
        int btnWidth = 85;       // Width of the main buttons
        int btnHeight = 20;      // Height of the main buttons
        int compactBtnHeight = 14; // Height for Types submenu
        int toggleWidth = 20;    // Square width for the [✔] and [✖] buttons
        int spacing = 4;         // Margin between buttons
        // All top-row buttons and both side-column headers share this row, 59 pixels above the
        // view.
        int topBarY = viewY - 59; // Top row

        // --- Alignment of buttons above the view ---
        // Horizontal center of the Pokedex view
        int centerFiltersX = viewX + (viewWidth - btnWidth) / 2;

        // Side buttons placed left and right of the center button with the margin
        int modeX = centerFiltersX - btnWidth - spacing;
        // With the numbers above, Mode sits at viewX + 17 and the toggle-all square at viewX +
        // 195, ending at viewX + 215.
        int toggleX = centerFiltersX + btnWidth + spacing;

        // Side menu anchors
        int sideMenuY = topBarY;
        // The category column starts 115 pixels left of the view, and the type column 30 pixels
        // past its right edge, at viewX + 328.
        int catX = viewX - btnWidth - 30;
        int typesX = viewX + viewWidth + 30;

        // --- CLOSE BUTTON ---
        // Anchored to the right edge of the view (viewX + viewWidth - 20)
        btnClose = class_4185.method_46430(class_2561.method_43470("§c❌"), button -> this.method_25419())
                .method_46434(viewX + viewWidth - 20, topBarY, 20, btnHeight).method_46431();

        // --- MAIN FILTERS BUTTON ---
        mainFilterButton = class_4185.method_46430(class_2561.method_43470(isMenuOpen ? "Filters ▲" : "Filters ▼"), button -> {
            // The lambda can reference btnLogicMode and the other fields assigned later in this
            // method, because it runs only on click, after initialization has finished.
            isMenuOpen = !isMenuOpen;
            button.method_25355(class_2561.method_43470(isMenuOpen ? "Filters ▲" : "Filters ▼"));

            btnLogicMode.field_22764 = isMenuOpen;
            btnToggleAll.field_22764 = isMenuOpen;
            btnCategoryToggle.field_22764 = isMenuOpen;
            btnTypeToggle.field_22764 = isMenuOpen;

            // Opening the main menu also expands both side sections, and closing it collapses
            // them, so the sub-menu flags never stay open behind a closed menu.
            if (isMenuOpen) {
                isCategoryMenuOpen = true;
                btnCategoryToggle.method_25355(class_2561.method_43470("Categories ▼"));
                for (class_4185 btn : this.categoryButtons) btn.field_22764 = true;
                isTypeMenuOpen = true;
                btnTypeToggle.method_25355(class_2561.method_43470("Types ▼"));
                for (class_4185 btn : typeButtons) btn.field_22764 = true;
            } else {
                isCategoryMenuOpen = false;
                btnCategoryToggle.method_25355(class_2561.method_43470("Categories ▶"));
                for (class_4185 btn : this.categoryButtons) btn.field_22764 = false;
                isTypeMenuOpen = false;
                btnTypeToggle.method_25355(class_2561.method_43470("Types ▶"));
                for (class_4185 btn : typeButtons) btn.field_22764 = false;
            }
        }).method_46434(centerFiltersX, topBarY, btnWidth, btnHeight).method_46431();

        // --- LOGIC MODE BUTTON ---
        btnLogicMode = class_4185.method_46430(class_2561.method_43470(isModeAnd ? "Mode: AND" : "Mode: OR"), button -> {
            isModeAnd = !isModeAnd;
            button.method_25355(class_2561.method_43470(isModeAnd ? "Mode: AND" : "Mode: OR"));
        }).method_46434(modeX, topBarY, btnWidth, btnHeight).method_46431();
        // Visibility comes from the persisted flag, so a menu left open before a re-init reappears
        // open.
        btnLogicMode.field_22764 = isMenuOpen;

        // --- INITIAL STATE OF THE MASTER ICON ---
        boolean initAnyChecked = filterLegendary || filterMythical || filterUltraBeast || filterParadox;
        for (boolean b : typeFilters) {
            if (b) initAnyChecked = true;
        }

        // --- TOGGLE ALL BUTTON ---
        btnToggleAll = class_4185.method_46430(class_2561.method_43470(initAnyChecked ? "✖" : "✔"), button -> {
            boolean anyChecked = filterLegendary || filterMythical || filterUltraBeast || filterParadox;
            for (boolean b : typeFilters) {
                if (b) anyChecked = true;
            }
            // If any filter is on, every filter is turned off. If none is on, every filter is
            // turned on. Example: with only Fire checked, a click clears Fire and leaves
            // everything off.
            boolean newState = !anyChecked;

            filterParadox = newState;
            filterUltraBeast = newState;
            filterMythical = newState;
            filterLegendary = newState;

            for (int i = 0; i < POKEMON_TYPES.length; i++) {
                typeFilters[i] = newState;
            }

            button.method_25355(class_2561.method_43470(newState ? "✖" : "✔"));

            for (int i = 0; i < this.categoryButtons.size(); i++) {
                // Index-to-name mapping depends on the order the four category buttons are added
                // below: Legendary, Mythical, Ultra Beast, Paradox.
                String name = (i == 0) ? "Legendary" : (i == 1) ? "Mythical" : (i == 2) ? "Ultra Beast" : "Paradox";
                this.categoryButtons.get(i).method_25355(class_2561.method_43470(name + (newState ? " [✔]" : " [X]")));
            }

            for (int i = 0; i < typeButtons.size(); i++) {
                // Relabels each type button from POKEMON_TYPES by position, giving e.g. "Fire
                // [✔]".
                typeButtons.get(i).method_25355(class_2561.method_43470(POKEMON_TYPES[i] + (newState ? " [✔]" : " [X]")));
            }
        }).method_46434(toggleX, topBarY, toggleWidth, btnHeight).method_46431();
        btnToggleAll.field_22764 = isMenuOpen;

        // --- CATEGORIES TOGGLE BUTTON ---
        btnCategoryToggle = class_4185.method_46430(class_2561.method_43470(isCategoryMenuOpen ? "Categories ▼" : "Categories ▶"), button -> {
            isCategoryMenuOpen = !isCategoryMenuOpen;
            button.method_25355(class_2561.method_43470(isCategoryMenuOpen ? "Categories ▼" : "Categories ▶"));
            for (class_4185 btn : this.categoryButtons) {
                btn.field_22764 = isCategoryMenuOpen;
            }
        }).method_46434(catX, sideMenuY, btnWidth, btnHeight).method_46431();
        // Like the top-row buttons, the section header is visible only while the main menu is
        // open.
        btnCategoryToggle.field_22764 = isMenuOpen;

        // --- CATEGORIES MENU BUTTONS ---
        int yOff = sideMenuY + btnHeight + 2;

        this.categoryButtons.add(betterPokenav$createCatBtn(catX, yOff, btnWidth, btnHeight, "Legendary", filterLegendary, b -> {
            filterLegendary = !filterLegendary;
            b.method_25355(class_2561.method_43470("Legendary " + (filterLegendary ? "[✔]" : "[X]")));
            // Flipping one category can change whether anything is checked, so the master icon is
            // recomputed after every single toggle.
            betterPokenav$updateToggleIcon();
        })); yOff += 22;

        this.categoryButtons.add(betterPokenav$createCatBtn(catX, yOff, btnWidth, btnHeight, "Mythical", filterMythical, b -> {
            filterMythical = !filterMythical;
            b.method_25355(class_2561.method_43470("Mythical " + (filterMythical ? "[✔]" : "[X]")));
            betterPokenav$updateToggleIcon();
        })); yOff += 22;

        this.categoryButtons.add(betterPokenav$createCatBtn(catX, yOff, btnWidth, btnHeight, "Ultra Beast", filterUltraBeast, b -> {
            filterUltraBeast = !filterUltraBeast;
            b.method_25355(class_2561.method_43470("Ultra Beast " + (filterUltraBeast ? "[✔]" : "[X]")));
            betterPokenav$updateToggleIcon();
        })); yOff += 22;

        this.categoryButtons.add(betterPokenav$createCatBtn(catX, yOff, btnWidth, btnHeight, "Paradox", filterParadox, b -> {
            filterParadox = !filterParadox;
            b.method_25355(class_2561.method_43470("Paradox " + (filterParadox ? "[✔]" : "[X]")));
            betterPokenav$updateToggleIcon();
        }));

        // --- TYPES MAIN TOGGLE BUTTON ---
        btnTypeToggle = class_4185.method_46430(class_2561.method_43470(isTypeMenuOpen ? "Types ▼" : "Types ▶"), button -> {
            isTypeMenuOpen = !isTypeMenuOpen;
            button.method_25355(class_2561.method_43470(isTypeMenuOpen ? "Types ▼" : "Types ▶"));
            for (class_4185 btn : typeButtons) {
                btn.field_22764 = isTypeMenuOpen;
            }
        }).method_46434(typesX, sideMenuY, btnWidth, btnHeight).method_46431();
        btnTypeToggle.field_22764 = isMenuOpen;

        // --- TYPES MENU BUTTONS ---
        int typeYOff = sideMenuY + btnHeight + 2;

        // Type rows are 14 pixels tall and stacked with no gap, so the 18 entries span 252 pixels
        // below the header.
        for (int i = 0; i < POKEMON_TYPES.length; i++) {
            // The loop variable is copied into a final local so each lambda keeps its own index.
            final int index = i;

            class_4185 btn = class_4185.method_46430(class_2561.method_43470(POKEMON_TYPES[index] + (typeFilters[index] ? " [✔]" : " [X]")), b -> {
                typeFilters[index] = !typeFilters[index];
                b.method_25355(class_2561.method_43470(POKEMON_TYPES[index] + (typeFilters[index] ? " [✔]" : " [X]")));
                betterPokenav$updateToggleIcon();
            }).method_46434(typesX, typeYOff, btnWidth, compactBtnHeight).method_46431();

            // A type row shows only when both the main menu and the type section are open.
            btn.field_22764 = isMenuOpen && isTypeMenuOpen;
            typeButtons.add(btn);
            typeYOff += compactBtnHeight;
        }
    }

    // --- Dropdown Button Helpers ---
    @Unique
    private class_4185 betterPokenav$createCatBtn(int x, int y, int w, int h, String name, boolean state, class_4185.class_4241 action) {
        // Builds a category button already labelled with its current state, e.g. "Mythical [X]"
        // when that filter is off, and applies the same two-flag visibility rule as the type rows.
        class_4185 btn = class_4185.method_46430(class_2561.method_43470(name + (state ? " [✔]" : " [X]")), action).method_46434(x, y, w, h).method_46431();
        btn.field_22764 = isMenuOpen && isCategoryMenuOpen;
        return btn;
    }

    // --- Updates the master toggle icon depending on whether any filter is checked ---
    @Unique
    private void betterPokenav$updateToggleIcon() {
        // Skips the update while btnToggleAll has not been built yet.
        if (btnToggleAll != null) {
            boolean anyChecked = filterLegendary || filterMythical || filterUltraBeast || filterParadox;
            for (boolean b : typeFilters) {
                if (b) anyChecked = true;
            }
            btnToggleAll.method_25355(class_2561.method_43470(anyChecked ? "✖" : "✔"));
        }
    }

    // --- OVERRIDES FOR RENDERING AND CLICKING ---
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // 1. Save the real coordinates for our own usage
        realMouseX = mouseX;
        // Captured before any faking, so the custom buttons can still be drawn with the real
        // cursor position.
        realMouseY = mouseY;
        int fakeX = mouseX;
        int fakeY = mouseY;

        boolean isHovering = false;

        // The close and Filters buttons are always drawn, so they count as hovered with the menu shut.
        if (btnClose != null && btnClose.method_25405(mouseX, mouseY)) isHovering = true;
        if (mainFilterButton != null && mainFilterButton.method_25405(mouseX, mouseY)) isHovering = true;

        if (isMenuOpen) {
            // Inside the open menu, a button counts only when it is visible, so hidden buttons at
            // the same spot do not block the screen below.
            if (btnLogicMode != null && btnLogicMode.method_25405(mouseX, mouseY) && btnLogicMode.field_22764) isHovering = true;
            if (btnToggleAll != null && btnToggleAll.method_25405(mouseX, mouseY) && btnToggleAll.field_22764) isHovering = true;
            if (btnCategoryToggle != null && btnCategoryToggle.method_25405(mouseX, mouseY) && btnCategoryToggle.field_22764) isHovering = true;
            for (class_4185 btn : categoryButtons) if (btn.method_25405(mouseX, mouseY) && btn.field_22764) isHovering = true;
            if (btnTypeToggle != null && btnTypeToggle.method_25405(mouseX, mouseY) && btnTypeToggle.field_22764) isHovering = true;
            for (class_4185 btn : typeButtons) if (btn.method_25405(mouseX, mouseY) && btn.field_22764) isHovering = true;
        }

        // 2. If our buttons are hovered, hide the mouse from the Pokedex
        if (isHovering) {
            // Moves the cursor far off-screen for the underlying screen, so it shows no hover or
            // tooltip beneath a custom button.
            fakeX = -1000;
            fakeY = -1000;
        }

        // 3. Render Pokedex with fake coordinates
        super.method_25394(context, fakeX, fakeY, delta);

        // 4. Render Buttons at depth 2000 so they draw over the Pokedex UI
        RenderSystem.disableDepthTest();
        context.method_51448().method_22903();
        context.method_51448().method_46416(0.0F, 0.0F, 2000.0F);

        // Buttons receive the real coordinates, so they still show their own hover highlight while
        // the screen below sees the faked ones.
        if (btnClose != null) btnClose.method_25394(context, realMouseX, realMouseY, delta);
        if (mainFilterButton != null) mainFilterButton.method_25394(context, realMouseX, realMouseY, delta);
        if (btnLogicMode != null && btnLogicMode.field_22764) btnLogicMode.method_25394(context, realMouseX, realMouseY, delta);
        if (btnToggleAll != null && btnToggleAll.field_22764) btnToggleAll.method_25394(context, realMouseX, realMouseY, delta);

        if (btnCategoryToggle != null && btnCategoryToggle.field_22764) btnCategoryToggle.method_25394(context, realMouseX, realMouseY, delta);
        for (class_4185 btn : categoryButtons) if (btn.field_22764) btn.method_25394(context, realMouseX, realMouseY, delta);
        if (btnTypeToggle != null && btnTypeToggle.field_22764) btnTypeToggle.method_25394(context, realMouseX, realMouseY, delta);
        for (class_4185 btn : typeButtons) if (btn.field_22764) btn.method_25394(context, realMouseX, realMouseY, delta);

        // This pop must match the push above, and depth testing is switched back on only after it.
        context.method_51448().method_22909();
        RenderSystem.enableDepthTest();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The first matching button, checked in this order, handles the click and consumes it by
        // returning true, so the screen below never sees it.
        if (btnClose != null && btnClose.method_25405(mouseX, mouseY)) {
            btnClose.method_25402(mouseX, mouseY, button);
            return true;
        }
        if (mainFilterButton != null && mainFilterButton.method_25405(mouseX, mouseY)) {
            mainFilterButton.method_25402(mouseX, mouseY, button);
            return true;
        }

        if (isMenuOpen) {
            if (btnLogicMode != null && btnLogicMode.method_25405(mouseX, mouseY) && btnLogicMode.field_22764) {
                btnLogicMode.method_25402(mouseX, mouseY, button);
                return true;
            }
            if (btnToggleAll != null && btnToggleAll.method_25405(mouseX, mouseY) && btnToggleAll.field_22764) {
                btnToggleAll.method_25402(mouseX, mouseY, button);
                return true;
            }

            if (btnCategoryToggle != null && btnCategoryToggle.method_25405(mouseX, mouseY) && btnCategoryToggle.field_22764) {
                btnCategoryToggle.method_25402(mouseX, mouseY, button);
                return true;
            }
            // The section flag is checked along with each button's visibility, so collapsed
            // category rows cannot be clicked.
            if (isCategoryMenuOpen) {
                for (class_4185 btn : categoryButtons) {
                    if (btn.method_25405(mouseX, mouseY) && btn.field_22764) {
                        btn.method_25402(mouseX, mouseY, button);
                        return true;
                    }
                }
            }
            if (btnTypeToggle != null && btnTypeToggle.method_25405(mouseX, mouseY) && btnTypeToggle.field_22764) {
                btnTypeToggle.method_25402(mouseX, mouseY, button);
                return true;
            }
            if (isTypeMenuOpen) {
                for (class_4185 btn : typeButtons) {
                    if (btn.method_25405(mouseX, mouseY) && btn.field_22764) {
                        btn.method_25402(mouseX, mouseY, button);
                        return true;
                    }
                }
            }
        }

        // If click isn't in custom GUI, pass to Pokedex
        return super.method_25402(mouseX, mouseY, button);
    }

    // --- FILTER LIST ---
    @ModifyVariable(method = "createSpawnDataWidgets", at = @At("HEAD"), argsOnly = true, remap = false)
    private List<SpawnData> betterPokenav$applyFilters(List<SpawnData> originalList) {
        boolean hasRarityFilter = filterLegendary || filterMythical || filterUltraBeast || filterParadox;
        boolean hasTypeFilter = false;
        for (boolean b : typeFilters) {
            if (b) {
                hasTypeFilter = true;
                break;
            }
        }

        // With no filter on, the original list instance is returned as is, with no copy made.
        if (!hasRarityFilter && !hasTypeFilter) return originalList;

        List<SpawnData> filteredList = new ArrayList<>();

        for (SpawnData data : originalList) {
            try {
                boolean passesRarity = false;
                if (hasRarityFilter) {
                    // Matching is a case-insensitive substring test, so any label containing
                    // "legendary", "mythical", "ultra_beast" or "paradox" counts for its enabled
                    // filter.
                    Set<String> labels = data.getRenderable().getSpecies().getLabels();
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
                    // Reflection to read each type's name
                    for (Object elemType : data.getRenderable().getSpecies().getTypes()) {
                        // Each element's name comes from calling getName reflectively and is
                        // lowercased, so a name of "Fire" or "fire" both match the "Fire" entry.
                        String typeName = elemType.getClass().getMethod("getName").invoke(elemType).toString().toLowerCase();
                        for (int i = 0; i < POKEMON_TYPES.length; i++) {
                            if (typeFilters[i] && typeName.equals(POKEMON_TYPES[i].toLowerCase())) {
                                passesType = true;
                                break;
                            }
                        }
                        // One matching type is enough, so the outer loop stops as soon as the
                        // inner one finds a match.
                        if (passesType) break;
                    }
                }

                // --- LOGIC OPERATIONS ---
                boolean keepPokemon = false;

                // Example: with Legendary and Fire both on, OR keeps every legendary and every
                // Fire-type entry, while AND keeps only legendaries that are also Fire-type.
                if (hasRarityFilter && hasTypeFilter) {
                    keepPokemon = isModeAnd ? (passesRarity && passesType) : (passesRarity || passesType);
                } else if (hasRarityFilter) {
                    keepPokemon = passesRarity;
                } else if (hasTypeFilter) {
                    keepPokemon = passesType;
                }

                if (keepPokemon) {
                    filteredList.add(data);
                }

            } catch (Exception e) {
                // Skip entries whose data can't be read
            }
        }

        // A new list holding only the kept entries, in their original order.
        return filteredList;
    }
}
