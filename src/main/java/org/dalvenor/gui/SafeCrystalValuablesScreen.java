/*
 * Lets the player choose which items SafeCrystal treats as valuable by editing a working copy of
 * the config's valuableItemIds. Init builds a search field, a scrollable list of every item whose
 * id is in the minecraft namespace, and Done and Cancel buttons. Typing in the field or clicking a
 * row calls applyFilter, which rebuilds the rows and keeps selected items at the top. The screen,
 * the list and every row share the selectedIds set, so the set must exist before the list is
 * built. Done writes the set back to the config and saves it, and both buttons return to the
 * parent screen.
 */
package org.dalvenor.gui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.class_11909;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_6379;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;
import org.dalvenor.SafeCrystalConfig;
import org.dalvenor.SafeCrystalConfigManager;

/**
 * Экран выбора ценных предметов для SafeCrystal.
 */
public class SafeCrystalValuablesScreen extends class_437 {
    /**
     * Screen reopened by method_25419, whichever button closed this one.
     */
    private final class_437 parent;
    private int padding;
    private int listTop;
    private int listHeight;
    private class_342 search;
    private ItemListWidget itemList;
    private class_4185 doneButton;
    private class_4185 cancelButton;
    /**
     * Ids are stored as full id strings such as "minecraft:diamond", matching the form used by
     * isSelected and the click toggle; the set stays null until the first init.
     */
    private Set<String> selectedIds;

    public SafeCrystalValuablesScreen(class_437 parent) {
        super(class_2561.method_43471("screen.safecrystal.valuables.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        SafeCrystalConfig config = SafeCrystalConfigManager.get();
        // Copying the list means edits never touch the config before Done. The HashSet also
        // collapses any duplicate ids stored in the config. A rerun (on a resize) keeps the edits.
        if (selectedIds == null) selectedIds = new HashSet<>(config.valuableItemIds);

        padding = 12;
        int top = 28;
        int bottomButtonsY = this.field_22790 - 32;
        listTop = top + 28;
        // Example: a window 240 high gives bottomButtonsY 208 and listTop 56, so the height is 208
        // - 56 - 12 = 140; in a very short window the floor of 24 keeps the list visible.
        listHeight = Math.max(24, bottomButtonsY - listTop - 12);

        search = new class_342(this.field_22793, padding, top, 318, 20, class_2561.method_43471("screen.safecrystal.search"));
        // The list is created after this listener is registered, so the null check covers any
        // change fired before it exists.
        search.method_1863(s -> {
            if (itemList != null) itemList.applyFilter(s);
        });
        this.method_37063(search);

        itemList = new ItemListWidget(this.field_22787, 318, listHeight, listTop, 24);
        itemList.method_46421(padding);
        // Uses the text the field already holds, so the rows start filtered the same way as the
        // field.
        itemList.applyFilter(search.method_1882());
        this.method_37063(itemList);

        doneButton = class_4185.method_46430(
                class_2561.method_43471("screen.safecrystal.done"),
                b -> {
                    // The saved list follows HashSet iteration order, not the order the items were
                    // clicked.
                    SafeCrystalConfigManager.get().valuableItemIds = new ArrayList<>(selectedIds);
                    SafeCrystalConfigManager.save();
                    this.method_25419();
                })
                .method_46434(this.field_22789 / 2 - 154, bottomButtonsY, 150, 20)
                .method_46431();
        cancelButton = class_4185.method_46430(
                class_2561.method_43471("screen.safecrystal.cancel"),
                b -> this.method_25419())
                .method_46434(this.field_22789 / 2 + 4, bottomButtonsY, 150, 20)
                .method_46431();
        this.method_37063(doneButton);
        this.method_37063(cancelButton);

        super.method_25426();
    }

    @Override
    public void method_25419() {
        // Nothing is saved on this path, so Cancel drops the edits in selectedIds along with this
        // screen instance.
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Background first
        this.method_25420(context, mouseX, mouseY, delta);
        // The panel extends 2 px past the 318-wide list on every side and is drawn before the
        // widgets so it sits behind the rows.
        int panelX1 = padding - 2;
        int panelY1 = listTop - 2;
        int panelX2 = padding + 318 + 2;
        int panelY2 = listTop + listHeight + 2;
        context.method_25294(panelX1, panelY1, panelX2, panelY2, 0x66000000);
        // Then widgets
        super.method_25394(context, mouseX, mouseY, delta);
        // Title last
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 10, 0xFFFFFFFF);
    }

    /**
     * Shows the filtered items and reads the outer screen's selectedIds and padding.
     */
    private class ItemListWidget extends class_4265<ItemEntry> {
        private final List<class_1792> allItems;

        public ItemListWidget(class_310 client, int width, int height, int top, int itemHeight) {
            super(client, width, height, top, itemHeight);
            List<class_1792> items = new ArrayList<>();
            // Items from other namespaces are never added, so they can't be selected here; the
            // full list is sorted once by lowercased display name.
            for (class_1792 item : class_7923.field_41178) {
                class_2960 id = class_7923.field_41178.method_10221(item);
                if (id != null && id.method_12836().equals("minecraft")) {
                    items.add(item);
                }
            }
            items.sort(Comparator.comparing(i -> i.method_63680().getString().toLowerCase(Locale.ROOT)));
            this.allItems = items;
        }

        /**
         * Rebuilds every row: clears the entries, keeps items whose lowercased name or id string
         * contains the trimmed query, then re-adds them; a null or blank query keeps everything,
         * and "minecraft" matches every item through its id.
         */
        public void applyFilter(String query) {
            String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
            this.method_25339();
            List<class_1792> filtered = new ArrayList<>();
            for (class_1792 item : allItems) {
                class_2960 id = class_7923.field_41178.method_10221(item);
                if (id == null) continue;
                String name = item.method_63680().getString().toLowerCase(Locale.ROOT);
                String idStr = id.toString();
                if (q.isEmpty() || name.contains(q) || idStr.contains(q)) {
                    filtered.add(item);
                }
            }
            // Selected items sort ahead of the rest, and each group is alphabetical, so ticking
            // "stone" moves it to the top group on the next rebuild.
            filtered.sort(Comparator.comparingInt((class_1792 i) -> isSelected(i) ? 0 : 1)
                    .thenComparing(i -> i.method_63680().getString().toLowerCase(Locale.ROOT)));
            for (class_1792 item : filtered) {
                this.method_25321(new ItemEntry(item));
            }
        }

        private boolean isSelected(class_1792 item) {
            class_2960 id = class_7923.field_41178.method_10221(item);
            if (id == null) return false;
            return selectedIds.contains(id.toString());
        }

        @Override
        public int method_25322() {
            return 318;
        }

        /**
         * Positioned from the list's left offset plus its width, e.g. padding 12 gives 12 + 318 -
         * 6 = 324.
         */
        @Override
        protected int method_65507() {
            return padding + 318 - 6;
        }

        @Override
        @Nullable
        public class_364 method_25399() {
            return super.method_25336();
        }
    }

    /**
     * One row per item; the id is looked up once at construction and may be null.
     */
    private class ItemEntry extends class_4265.class_4266<ItemEntry> {
        private final class_1792 item;
        private final class_2960 id;

        public ItemEntry(class_1792 item) {
            this.item = item;
            this.id = class_7923.field_41178.method_10221(item);
        }

        @Override
        public List<? extends class_364> method_25396() {
            // Returns empty lists, so the row has no child elements of its own.
            return List.of();
        }

        @Override
        public List<? extends class_6379> method_37025() {
            return List.of();
        }

        @Override
        public boolean method_25402(class_11909 click, boolean doubled) {
            if (click.method_74245() != GLFW.GLFW_MOUSE_BUTTON_LEFT) return false; // LMB only to toggle
            // An item with no id can't be toggled, and the click is not consumed.
            if (id == null) return false;
            String idStr = id.toString();
            if (selectedIds.contains(idStr)) selectedIds.remove(idStr); else selectedIds.add(idStr);
            // Rebuilding with the current query moves the toggled row into or out of the selected
            // group; this replaces every row, including this one.
            if (itemList != null) itemList.applyFilter(search.method_1882());
            // Returning true marks the left click as handled.
            return true;
        }

        @Override
        public void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            int x = this.method_46426();
            int y = this.method_46427();
            int entryWidth = this.method_25368();
            int entryHeight = this.method_25364();

            // Selection is read from the shared set on each draw, so it reflects toggles right
            // away.
            boolean selected = id != null && selectedIds.contains(id.toString());
            int textColor = selected ? 0xFF55FF55 : 0xFFFFFFFF; // green when selected

            // background on hover or selection
            if (hovered) {
                // When a row is both hovered and selected, both fills are drawn, the green tint
                // over the dark one.
                context.method_25294(x, y, x + entryWidth, y + entryHeight, 0x22000000);
            }
            if (selected) {
                // subtle green tint for selected items
                context.method_25294(x, y, x + entryWidth, y + entryHeight, 0x1A55FF55);
            }

            // icon
            context.method_51427(item.method_7854(), x + 2, y + 2);
            // name
            context.method_27535(SafeCrystalValuablesScreen.this.field_22793, item.method_63680(), x + 26, y + 6, textColor);
            // id line
            if (id != null) {
                // The gray id line sits 10 px below the name, inside the 24-px row.
                context.method_27535(SafeCrystalValuablesScreen.this.field_22793, class_2561.method_43470(id.toString()), x + 26, y + 16, 0xFF808080);
            }
        }
    }
}
