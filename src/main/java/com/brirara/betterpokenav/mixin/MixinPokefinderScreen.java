/*
 * Extends the Pokefinder screen with a reset button, an uncaught-only checkbox and two collapsible
 * menus of preset buttons that toggle comma-separated tags in the screen's aspects and labels text
 * fields. Each init rebuilds every widget and refills parallel lists of tags, display names and
 * buttons. Each render pass then re-reads the field text to mark each preset button with a check
 * or a cross, and draws the added widgets again over the screen. The checkbox stores its state in
 * the shared PokefinderStateManager flag that the settings filter reads.
 */
package com.brirara.betterpokenav.mixin;

import com.brirara.betterpokenav.manager.PokefinderStateManager;
import com.metacontent.cobblenav.client.gui.widget.TextFieldWidget;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_4286;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(targets = "com.metacontent.cobblenav.client.gui.screen.pokefinder.PokefinderScreen", remap = false)
public abstract class MixinPokefinderScreen extends class_437 {

    protected MixinPokefinderScreen(class_2561 title) { super(title); }

    @Shadow(remap = false) private TextFieldWidget speciesField;
    @Shadow(remap = false) private TextFieldWidget aspectsField;
    @Shadow(remap = false) private TextFieldWidget labelsField;
    @Shadow(remap = false) private int screenX;
    @Shadow(remap = false) private int screenY;

    /**
     * Records every widget this mixin adds so the render hook can draw them again; it is cleared
     * at each init so reopening or resizing does not pile up old widgets.
     */
    @Unique private final List<class_339> betterPokenav$allWidgets = new ArrayList<>();
    @Unique private final List<class_4185> betterPokenav$labelButtons = new ArrayList<>();
    @Unique private final List<class_4185> betterPokenav$aspectButtons = new ArrayList<>();

    /**
     * These lists run in parallel with the button lists: index i of a button list matches index i
     * of its tag and display-name lists, because one loop fills all three.
     */
    @Unique private final List<String> betterPokenav$knownLabels = new ArrayList<>();
    @Unique private final List<String> betterPokenav$labelDisplayNames = new ArrayList<>();
    @Unique private final List<String> betterPokenav$knownAspects = new ArrayList<>();
    @Unique private final List<String> betterPokenav$aspectDisplayNames = new ArrayList<>();

    @Unique private class_4185 betterPokenav$btnToggleLabels;
    @Unique private class_4185 betterPokenav$btnToggleAspects;

    /**
     * Menu open state, forced back to closed at every init.
     */
    @Unique private boolean showLabels = false;
    @Unique private boolean showAspects = false;

    /**
     * Splits the field on commas and compares trimmed entries exactly, so "shiny" is active in
     * "alolan, shiny" but not in "shinyx"; a null or blank field counts as inactive.
     */
    @Unique
    private boolean betterPokenav$isTagActive(TextFieldWidget field, String tag) {
        if (field == null || field.method_1882() == null) return false;
        String current = field.method_1882();
        if (current.trim().isEmpty()) return false;
        for (String t : current.split(",")) {
            if (t.trim().equals(tag)) return true;
        }
        return false;
    }

    /** Removes the known tags from the field while keeping any tags the user typed in. */
    @Unique
    private void betterPokenav$smartReset(TextFieldWidget field, List<String> knownTags) {
        if (field == null || field.method_1882() == null) return;
        String current = field.method_1882();
        if (current.trim().isEmpty()) return;

        String[] tags = current.split(",");
        List<String> keptTags = new ArrayList<>();

        for (String t : tags) {
            String cleanT = t.trim();
            // Example with the preset aspects: "shiny, foo, ,alolan" keeps only "foo". Empty
            // entries are dropped and the rest are rejoined with ", ".
            if (!cleanT.isEmpty() && !knownTags.contains(cleanT)) {
                keptTags.add(cleanT);
            }
        }
        field.method_1852(String.join(", ", keptTags));
    }

    /**
     * Removes every copy of the tag if present, otherwise appends it. Example: toggling "shiny" on
     * "alolan,shiny" gives "alolan", and toggling "male" on "alolan" gives "alolan, male". A null
     * or blank field becomes just the tag.
     */
    @Unique
    private void betterPokenav$toggleTag(TextFieldWidget field, String tag) {
        if (field == null) return;
        String current = field.method_1882();

        if (current == null || current.trim().isEmpty()) {
            field.method_1852(tag);
            return;
        }

        String[] tags = current.split(",");
        List<String> tagList = new ArrayList<>();
        boolean found = false;

        for (String t : tags) {
            String cleanT = t.trim();
            if (cleanT.isEmpty()) continue;
            if (cleanT.equals(tag)) found = true;
            else tagList.add(cleanT);
        }

        if (!found) {
            tagList.add(tag);
        }
        field.method_1852(String.join(", ", tagList));
    }

    /**
     * Builds a 20-pixel-high button, registers it with the screen and records it in allWidgets so
     * the render hook can redraw it.
     */
    @Unique
    private class_4185 betterPokenav$createButton(int x, int y, int width, String text, class_4185.class_4241 action) {
        class_4185 btn = class_4185.method_46430(class_2561.method_43470(text), action)
                .method_46434(x, y, width, 20)
                .method_46431();
        betterPokenav$allWidgets.add(btn);
        this.method_37063(btn);
        return btn;
    }

    /**
     * Runs at the end of the screen's init; require = 1 makes the mixin fail if this injection
     * point is not found.
     */
    @Inject(method = "method_25426", at = @At("TAIL"), require = 1)
    private void betterPokenav$addPokefinderFeatures(CallbackInfo ci) {
        betterPokenav$allWidgets.clear();
        betterPokenav$labelButtons.clear();
        betterPokenav$aspectButtons.clear();
        betterPokenav$knownLabels.clear();
        betterPokenav$labelDisplayNames.clear();
        betterPokenav$knownAspects.clear();
        betterPokenav$aspectDisplayNames.clear();

        showLabels = false;
        showAspects = false;

        int btnWidth = 100;

        // Positions are offsets from the shadowed screenX/screenY panel origin.
        int resetX = screenX + 190;
        int resetY = screenY + 19;

        int uncaughtX = screenX + 180;
        int uncaughtY = screenY + 155;

        // The menus sit in a column left of the panel: 100 + 10 = 110 pixels left of screenX.
        int leftMenuX = screenX - btnWidth - 10;
        int aspectsMenuY = screenY + 53;
        int labelsMenuY = screenY + 87;

        // Species is cleared entirely, but only preset aspects and labels are removed, so tags the
        // user typed stay.
        betterPokenav$createButton(resetX, resetY, 80, "♻ Reset all", b -> {
            if (speciesField != null) speciesField.method_1852("");
            betterPokenav$smartReset(aspectsField, betterPokenav$knownAspects);
            betterPokenav$smartReset(labelsField, betterPokenav$knownLabels);
        });

        // The checkbox starts from the shared flag, so its state survives reopening the screen,
        // and its callback writes each change back.
        class_4286 uncaughtCheckbox = class_4286.method_54787(class_2561.method_43470("Uncaught Only"), this.field_22793)
                .method_54789(uncaughtX, uncaughtY)
                .method_54794(PokefinderStateManager.searchUncaughtOnly)
                .method_54791((checkbox, isChecked) -> PokefinderStateManager.searchUncaughtOnly = isChecked)
                .method_54788();

        betterPokenav$allWidgets.add(uncaughtCheckbox);
        this.method_37063(uncaughtCheckbox);

        // Opening the aspects menu hides the labels toggle, which sits below it
        betterPokenav$btnToggleAspects = betterPokenav$createButton(leftMenuX, aspectsMenuY, btnWidth, showAspects ? "Aspects ▲" : "Aspects ▼", b -> {
            showAspects = !showAspects;
            b.method_25355(class_2561.method_43470(showAspects ? "Aspects ▲" : "Aspects ▼"));
            for (class_339 child : betterPokenav$aspectButtons) {
                child.field_22764 = showAspects;
                child.field_22763 = showAspects;
            }
            if (betterPokenav$btnToggleLabels != null) {
                betterPokenav$btnToggleLabels.field_22764 = !showAspects;
                betterPokenav$btnToggleLabels.field_22763 = !showAspects;
            }
        });
        String[] availableAspects = {"shiny", "alolan", "galarian", "hisuian", "paldean", "male", "female", "genderless"};
        // Rows are 22 pixels apart: aspect buttons start at screenY + 75, then + 97 and so on,
        // which runs past the labels toggle at screenY + 87.
        int yOff = aspectsMenuY + 22;
        for (String aspect : availableAspects) {
            betterPokenav$knownAspects.add(aspect);
            // Capitalises the first letter, e.g. "alolan" → "Alolan"; "shiny" gets its own name.
            String displayName = aspect.substring(0, 1).toUpperCase() + aspect.substring(1);
            if (aspect.equals("shiny")) displayName = "✨ Shiny";
            betterPokenav$aspectDisplayNames.add(displayName);

            // Each lambda captures its own aspect, so each button toggles only that tag.
            class_4185 child = betterPokenav$createButton(leftMenuX, yOff, btnWidth, displayName + " [X]", b -> {
                betterPokenav$toggleTag(aspectsField, aspect);
            });
            // Children start hidden and disabled to match the closed menu.
            child.field_22764 = showAspects;
            child.field_22763 = showAspects;
            betterPokenav$aspectButtons.add(child);
            yOff += 22;
        }

        // Opening the labels menu hides the aspects toggle
        betterPokenav$btnToggleLabels = betterPokenav$createButton(leftMenuX, labelsMenuY, btnWidth, showLabels ? "Labels ▲" : "Labels ▼", b -> {
            showLabels = !showLabels;
            b.method_25355(class_2561.method_43470(showLabels ? "Labels ▲" : "Labels ▼"));
            for (class_339 child : betterPokenav$labelButtons) {
                child.field_22764 = showLabels;
                child.field_22763 = showLabels;
            }
            if (betterPokenav$btnToggleAspects != null) {
                betterPokenav$btnToggleAspects.field_22764 = !showLabels;
                betterPokenav$btnToggleAspects.field_22763 = !showLabels;
            }
        });
        String[] availableLabels = {"legendary", "mythical", "ultra_beast", "paradox", "baby"};
        yOff = labelsMenuY + 22;
        for (String label : availableLabels) {
            betterPokenav$knownLabels.add(label);
            // Capitalises and turns underscores into spaces, e.g. "ultra_beast" → "Ultra beast".
            String displayName = label.substring(0, 1).toUpperCase() + label.substring(1).replace("_", " ");
            betterPokenav$labelDisplayNames.add(displayName);

            class_4185 child = betterPokenav$createButton(leftMenuX, yOff, btnWidth, displayName + " [X]", b -> {
                betterPokenav$toggleTag(labelsField, label);
            });
            // Label buttons also start hidden and disabled, matching the closed labels menu.
            child.field_22764 = showLabels;
            child.field_22763 = showLabels;
            betterPokenav$labelButtons.add(child);
            yOff += 22;
        }
    }

    /**
     * Runs after the screen's own render, so the work here happens on every frame.
     */
    @Inject(method = "method_25394", at = @At("TAIL"))
    private void betterPokenav$renderButtonsOnTop(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {

        // Markers are rebuilt from the field text on every frame, so tags typed by hand show as
        // [✔] at once. The display-name lists keep the base text without a marker.
        for (int i = 0; i < betterPokenav$aspectButtons.size(); i++) {
            class_4185 btn = betterPokenav$aspectButtons.get(i);
            boolean active = betterPokenav$isTagActive(aspectsField, betterPokenav$knownAspects.get(i));
            btn.method_25355(class_2561.method_43470(betterPokenav$aspectDisplayNames.get(i) + (active ? " [✔]" : " [X]")));
        }

        for (int i = 0; i < betterPokenav$labelButtons.size(); i++) {
            class_4185 btn = betterPokenav$labelButtons.get(i);
            boolean active = betterPokenav$isTagActive(labelsField, betterPokenav$knownLabels.get(i));
            btn.method_25355(class_2561.method_43470(betterPokenav$labelDisplayNames.get(i) + (active ? " [✔]" : " [X]")));
        }

        // Draw the added widgets again so they appear above the screen's own rendering
        for (class_339 widget : betterPokenav$allWidgets) {
            // Hidden entries of closed menus are skipped.
            if (widget.field_22764) {
                widget.method_25394(context, mouseX, mouseY, delta);
            }
        }
    }
}
