/*
 * Lets the user edit a copy of the shared SafeCrystalConfig (the enabled flag, a radius from 0 to
 * 64 and a set of item ids) and writes it back only when Done is pressed. The screen keeps a
 * working copy plus a selectedIds set. The left list shows the items resolved from selectedIds,
 * and the right list shows registry items in the minecraft namespace that are not yet in that set,
 * narrowed by the search text. Each list keeps its own highlighted rows, and the four middle
 * buttons move highlighted or all visible ids between the set and the pool. After each move,
 * refreshLists rebuilds both lists from selectedIds. Cancel returns to the parent screen without
 * touching the shared config.
 */
package org.dalvenor.gui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_6379;
import net.minecraft.class_7919;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;
import org.dalvenor.SafeCrystalConfig;
import org.dalvenor.SafeCrystalConfigManager;

public class SafeCrystalConfigScreen extends class_437 {
    /**
     * Screen that method_25419 shows again when this one closes, whether through Done or Cancel.
     */
    private final class_437 parent;

    /**
     * The layout fields below are computed in method_25426 and read by method_25394 and by the
     * list widgets' width and position overrides, so a rerun of method_25426 resizes everything.
     */
    private int padding;
    private int listTop;
    private int listHeight;

    private int leftListX;
    private int leftListWidth;
    private int middleX;
    private int middleWidth;
    private int rightListX;
    private int rightListWidth;

    private class_342 search;
    private SelectedListWidget selectedList;
    private AllItemsListWidget allItemsList;

    private class_4185 addButton;
    private class_4185 removeButton;
    private class_4185 addAllFilteredButton;
    private class_4185 removeAllFilteredButton;

    private class_4185 toggleEnabledButton;
    private RadiusSlider radiusSlider;
    private class_4185 doneButton;
    private class_4185 cancelButton;

    /**
     * Private copy of the shared config; the toggle edits its enabled flag directly, while radius
     * and ids are only written into it when Done is pressed.
     */
    private SafeCrystalConfig working;
    /**
     * Ids the user has chosen and the single source both lists are rebuilt from; it may hold ids
     * that no longer resolve to an item.
     */
    private Set<String> selectedIds;

    /**
     * Items whose icon threw while field_1687 was null; rows skip their icon from then on unless
     * field_1687 is set, and the set lives only as long as this screen object.
     */
    private final Set<class_2960> noWorldIconBlacklist = new HashSet<>();
    /**
     * Reset at the start of each method_25394 call so that method_25420 draws at most once per
     * call, even if it is reached again through super.
     */
    private boolean backgroundRenderedThisFrame = false;
    /**
     * Reads both shift keys straight from GLFW on the client's window handle, and answers false
     * when the client or its window is absent, so clicks then act as plain clicks.
     */
    private static boolean isShiftDown() {
        class_310 client = class_310.method_1551();
        if (client == null || client.method_22683() == null) return false;
        long h = client.method_22683().method_4490();
        return GLFW.glfwGetKey(h, GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS
                || GLFW.glfwGetKey(h, GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS;
    }

    /**
     * Same check as isShiftDown, but for the two control keys; both lists use it to toggle a
     * single row.
     */
    private static boolean isControlDown() {
        class_310 client = class_310.method_1551();
        if (client == null || client.method_22683() == null) return false;
        long h = client.method_22683().method_4490();
        return GLFW.glfwGetKey(h, GLFW.GLFW_KEY_LEFT_CONTROL) == GLFW.GLFW_PRESS
                || GLFW.glfwGetKey(h, GLFW.GLFW_KEY_RIGHT_CONTROL) == GLFW.GLFW_PRESS;
    }

    /**
     * Keeps only the parent; the working copy is made later, on the first method_25426 call.
     */
    public SafeCrystalConfigScreen(class_437 parent) {
        super(class_2561.method_43471("screen.safecrystal.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Only the first run copies the shared config into working and selectedIds, so a rerun (on
        // a resize) keeps the edits held in this screen, the slider's radius included.
        if (this.working == null) {
            this.working = copyConfig(SafeCrystalConfigManager.get());
            this.selectedIds = new HashSet<>(this.working.valuableItemIds);
        }

        // Example with field_22790 of 240: bottomButtonsY is 208, listTop is 84 and listHeight is
        // max(24, 208 - 84 - 12) = 112; the floor of 24 only applies when the screen is too short
        // for that.
        this.padding = 12;
        int top = 28;
        int bottomButtonsY = this.field_22790 - 32;

        this.listTop = top + 56;
        this.listHeight = Math.max(24, bottomButtonsY - this.listTop - 12);

// Example with field_22789 of 400: availableWidth is 376 and listsTotal is 376 - 56 - 20 = 300, so
// both lists are 150 wide, leftListX is 12, middleX is 172 and rightListX is 238, ending at 388
// with the 12 px padding left over.
int availableWidth = this.field_22789 - padding * 2;


        this.middleWidth = 56;
        int gap = 10;
        int listsTotal = availableWidth - middleWidth - gap * 2;
        // When listsTotal drops under 240 the floor of 120 wins for each list, so the columns then
        // take more than availableWidth; an odd listsTotal gives the extra pixel to the right
        // list.
        this.leftListWidth = Math.max(120, listsTotal / 2);
        this.rightListWidth = Math.max(120, listsTotal - leftListWidth);

        this.leftListX = padding;
        this.middleX = leftListX + leftListWidth + gap;
        this.rightListX = middleX + middleWidth + gap;

        // Toggling only changes the working copy and the label; the shared config sees the new
        // flag only if Done is pressed later.
        this.toggleEnabledButton = class_4185.method_46430(getEnabledButtonText(), b -> {
            working.enabled = !working.enabled;
            b.method_25355(getEnabledButtonText());

            class_310 client = class_310.method_1551();
            // The message is sent only while field_1724 is set; otherwise the flip happens without
            // one.
            if (client.field_1724 != null) {
                class_2561 msg = class_2561.method_43471(working.enabled ? "message.safecrystal.enabled" : "message.safecrystal.disabled")
                        .method_27692(working.enabled ? class_124.field_1060 : class_124.field_1061);
                client.field_1724.method_7353(msg, true);
            }
        }).method_46434(padding, top, 170, 20).method_46431();

        this.method_37063(toggleEnabledButton);

        // On a rerun the old slider still holds the radius the user set, which working.radius does
        // not get until Done, so that value is carried over to the new slider.
        this.radiusSlider = new RadiusSlider(padding + 178, top, 140, 20, radiusSlider != null ? radiusSlider.getRadius() : working.radius);
        this.method_37063(radiusSlider);

        // The search field sits above the right list, 28 px below the top row, and filters only
        // that list.
        this.search = new class_342(this.field_22793, rightListX, top + 28, rightListWidth, 20, class_2561.method_43471("screen.safecrystal.search"));
        this.search.method_1887("");
        // The responder checks allItemsList for null because that list is created after the search
        // field.
        this.search.method_1863(text -> {
            if (allItemsList != null) allItemsList.applyFilter(text);
        });
        this.method_37063(this.search);

        // Both lists use item height 24 and are placed by method_46421 at the x computed above;
        // their width overrides read the screen fields, so a rerun picks up the new sizes.
        this.selectedList = new SelectedListWidget(this.field_22787, leftListWidth, listHeight, listTop, 24);
        this.selectedList.method_46421(leftListX);
        this.method_37063(selectedList);

        this.allItemsList = new AllItemsListWidget(this.field_22787, rightListWidth, listHeight, listTop, 24);
        this.allItemsList.method_46421(rightListX);
        this.method_37063(allItemsList);

        // Middle buttons stack from one row below the list top, 26 px apart (20 high plus a 6 px
        // gap), so the fourth starts at listTop + 24 + 78.
        int middleButtonsTop = listTop + 24;

        int middleButtonW = middleWidth;
        int middleButtonH = 20;
        int middleButtonGap = 6;

        // '<' moves only the highlighted rows of the right list into selectedIds; after the
        // refresh those items drop out of the right list, because applyFilter skips ids already in
        // selectedIds.
        this.addButton = class_4185.method_46430(class_2561.method_43470("<"), b -> {
            if (allItemsList == null) return;
            List<String> ids = allItemsList.getSelectedIds();
            if (ids.isEmpty()) return;
            for (String id : ids) selectedIds.add(id);
            allItemsList.clearSelection();
            refreshLists();
        }).method_46434(middleX, middleButtonsTop, middleButtonW, middleButtonH).method_46431();
        this.addButton.method_47400(class_7919.method_47407(class_2561.method_43471("screen.safecrystal.btn.add")));

        // '>' removes the highlighted rows of the left list from selectedIds; after the refresh
        // they reappear on the right if they match the current search.
        this.removeButton = class_4185.method_46430(class_2561.method_43470(">"), b -> {
            if (selectedList == null) return;
            List<String> ids = selectedList.getSelectedIds();
            if (ids.isEmpty()) return;
            for (String id : ids) selectedIds.remove(id);
            selectedList.clearSelection();
            refreshLists();
        }).method_46434(middleX, middleButtonsTop + (middleButtonH + middleButtonGap), middleButtonW, middleButtonH).method_46431();
        this.removeButton.method_47400(class_7919.method_47407(class_2561.method_43471("screen.safecrystal.btn.remove")));

        // '<<' adds every id the right list currently shows, meaning everything that matches the
        // search and is not yet chosen; with an empty search this takes all remaining minecraft
        // items.
        this.addAllFilteredButton = class_4185.method_46430(class_2561.method_43470("<<"), b -> {
            if (allItemsList == null) return;
            for (String id : allItemsList.getVisibleIds()) selectedIds.add(id);
            refreshLists();
        }).method_46434(middleX, middleButtonsTop + 2 * (middleButtonH + middleButtonGap), middleButtonW, middleButtonH).method_46431();
        this.addAllFilteredButton.method_47400(class_7919.method_47407(class_2561.method_43471("screen.safecrystal.btn.add_filtered")));

        // '>>' removes every visible row of the left list; because the left list ignores the
        // search, this clears every resolvable id at once.
        this.removeAllFilteredButton = class_4185.method_46430(class_2561.method_43470(">>"), b -> {
            if (selectedList == null) return;
            for (String id : selectedList.getVisibleIds()) selectedIds.remove(id);
            refreshLists();
        }).method_46434(middleX, middleButtonsTop + 3 * (middleButtonH + middleButtonGap), middleButtonW, middleButtonH).method_46431();
        this.removeAllFilteredButton.method_47400(class_7919.method_47407(class_2561.method_43471("screen.safecrystal.btn.remove_all")));

        this.method_37063(addButton);
        this.method_37063(removeButton);
        this.method_37063(addAllFilteredButton);
        this.method_37063(removeAllFilteredButton);

        // Fills both lists once all widgets exist; later calls come from the middle buttons, and
        // for the right list also from the search responder.
        refreshLists();

        // Done first moves the slider value and the id set into working, then copies the three
        // fields into the shared config, saves it and closes; the list order follows the HashSet
        // iteration and is not sorted.
        this.doneButton = class_4185.method_46430(class_2561.method_43471("screen.safecrystal.done"), b -> {
            working.radius = radiusSlider.getRadius();
            working.valuableItemIds = new ArrayList<>(selectedIds);
            working.rebuildCache();

            SafeCrystalConfigManager.get().enabled = working.enabled;
            SafeCrystalConfigManager.get().radius = working.radius;
            SafeCrystalConfigManager.get().valuableItemIds = working.valuableItemIds;
            SafeCrystalConfigManager.save();

            this.method_25419();
        }).method_46434(this.field_22789 / 2 - 154, bottomButtonsY, 150, 20).method_46431();

        // Cancel only closes, so working, selectedIds and the slider value are dropped along with
        // this screen.
        this.cancelButton = class_4185.method_46430(class_2561.method_43471("screen.safecrystal.cancel"), b -> this.method_25419())
                .method_46434(this.field_22789 / 2 + 4, bottomButtonsY, 150, 20).method_46431();

        this.method_37063(doneButton);
        this.method_37063(cancelButton);

        super.method_25426();
    }

    /**
     * Closing switches back to the parent through field_22787; if field_22787 is null, nothing is
     * done.
     */
    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    /**
     * Left list, with one row per id in selectedIds that resolves to an item, sorted by lowercased
     * name; its highlight set is separate from the right list's.
     */
    private class SelectedListWidget extends class_4265<SelectedItemEntry> {
        /**
         * Highlighted ids, kept in the order they were added, which is also the order
         * getSelectedIds returns.
         */
        private final Set<String> selectedUiIds = new LinkedHashSet<>();
        /**
         * Anchor row for shift-range clicks; -1 means no anchor, so a shift click then acts as a
         * control or plain click.
         */
        private int lastSelectedIndex = -1;
        /**
         * Ids in the same order as the entries, so a row's index in the children list also indexes
         * this list.
         */
        private List<String> visibleIds = List.of();

        public SelectedListWidget(class_310 client, int width, int height, int top, int itemHeight) {
            super(client, width, height, top, itemHeight);
        }

        /**
         * Rebuilds from scratch: it clears all entries, resolves and sorts the chosen items, then
         * adds entries and visible ids in that same order. The argument is not used, so the left
         * list shows every resolvable chosen id whatever the search holds.
         */
        public void rebuild(String ignored) {
            this.method_25339();
            List<class_1792> items = new ArrayList<>();
            // Ids that fail to parse or that the registry does not hold (it answers field_8162 for
            // them) are not shown, but they stay in selectedIds, so Done still saves them and ">>"
            // cannot remove them.
            for (String idStr : SafeCrystalConfigScreen.this.selectedIds) {
                class_2960 id = class_2960.method_12829(idStr);
                if (id == null) continue;
                class_1792 item = class_7923.field_41178.method_63535(id);
                if (item == null || item == class_1802.field_8162) continue;
                items.add(item);
            }
            // Sorting by the lowercased display name makes the order ignore case; items with equal
            // names keep the order they were collected in.
            items.sort(Comparator.comparing(i -> i.method_63680().getString().toLowerCase(Locale.ROOT)));
            List<String> visible = new ArrayList<>();
            for (class_1792 item : items) {
                class_2960 id = class_7923.field_41178.method_10221(item);
                if (id != null) visible.add(id.toString());
                this.method_25321(new SelectedItemEntry(item));
            }
            this.visibleIds = visible;
            // Highlights whose rows vanished are dropped, and an anchor past the new end is reset,
            // so a later shift range starts inside the list.
            selectedUiIds.retainAll(this.visibleIds);
            if (lastSelectedIndex >= visibleIds.size()) lastSelectedIndex = -1;
        }

        /**
         * Returns a copy, so callers can change selectedIds or clear the highlight while they
         * iterate over it.
         */
        public List<String> getSelectedIds() {
            return new ArrayList<>(selectedUiIds);
        }

        public void clearSelection() {
            selectedUiIds.clear();
            lastSelectedIndex = -1;
        }

        /**
         * Returns the list itself, not a copy; rebuild swaps in a new list each time instead of
         * changing this one.
         */
        public List<String> getVisibleIds() {
            return visibleIds;
        }

        /**
         * Three modes: shift with an anchor replaces the highlight with the inclusive range and
         * keeps the anchor, control toggles one row and moves the anchor, and a plain click
         * highlights only that row and moves the anchor. Example: with the anchor at 2, a shift
         * click on row 5 highlights rows 2 to 5, which is four ids.
         */
        private void handleClick(String id, int index) {
            if (id == null) return;

            if (SafeCrystalConfigScreen.isShiftDown() && lastSelectedIndex >= 0) {
                int start = Math.min(lastSelectedIndex, index);
                int end = Math.max(lastSelectedIndex, index);
                selectedUiIds.clear();
                // The size check keeps the loop inside visibleIds when the range runs past its
                // end.
                for (int i = start; i <= end && i < visibleIds.size(); i++) {
                    selectedUiIds.add(visibleIds.get(i));
                }
                return;
            }

            if (SafeCrystalConfigScreen.isControlDown()) {
                if (selectedUiIds.contains(id)) selectedUiIds.remove(id); else selectedUiIds.add(id);
                lastSelectedIndex = index;
                return;
            }

            selectedUiIds.clear();
            selectedUiIds.add(id);
            lastSelectedIndex = index;
        }

        @Override
        public int method_25322() {
            // Ширина списка совпадает с шириной внешней панели.
            return SafeCrystalConfigScreen.this.leftListWidth;
        }

        /**
         * Returns a position 6 px in from the right edge of the left column, taken from the
         * screen's layout fields.
         */
        @Override
        protected int method_65507() {
            return SafeCrystalConfigScreen.this.leftListX + SafeCrystalConfigScreen.this.leftListWidth - 6;
        }

        @Override
        public @Nullable class_364 method_25399() {
            return super.method_25336();
        }
    }

    /**
     * Row of the left list; its id is looked up once, when the row is made.
     */
    private class SelectedItemEntry extends class_4265.class_4266<SelectedItemEntry> {
        private final class_1792 item;
        private final class_2960 id;

        public SelectedItemEntry(class_1792 item) {
            this.item = item;
            this.id = class_7923.field_41178.method_10221(item);
        }

        @Override
        public List<? extends class_364> method_25396() {
            // Без children, чтобы не было интерактивных child-виджетов.
            return List.of();
        }

        @Override
        public List<? extends class_6379> method_37025() {
            return List.of();
        }

        @Override
        public boolean method_25402(class_11909 click, boolean doubled) {
            // Only the left button is handled; any other button returns false and leaves both
            // selections unchanged.
            if (click.method_74245() != GLFW.GLFW_MOUSE_BUTTON_LEFT) return false;
            if (id == null || SafeCrystalConfigScreen.this.selectedList == null) return false;
            String idStr = id.toString();
            // The row's index is its position among the list's children, which rebuild fills in
            // the same order as visibleIds, so the two line up for shift ranges.
            int idx = SafeCrystalConfigScreen.this.selectedList.method_25396().indexOf(this);
            SafeCrystalConfigScreen.this.selectedList.handleClick(idStr, idx);
            return true;
        }

        @Override
        public void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            // Рендерим кастом, чтобы ширина/координаты считались из самого списка.

            int entryHeight = this.method_25364();
            int y = this.method_46427();
            // x comes from the list's left edge and falls back to the entry's own x only when
            // selectedList is not set.
            int x = (SafeCrystalConfigScreen.this.selectedList == null) ? this.method_46426() : SafeCrystalConfigScreen.this.selectedList.method_25342();

            // Highlight state is read from the list's selectedUiIds on every draw, so no per-row
            // flag has to be kept in step.
            boolean selected = (id != null && SafeCrystalConfigScreen.this.selectedList != null && SafeCrystalConfigScreen.this.selectedList.selectedUiIds.contains(id.toString()));

            int color = selected ? 0xFF55FF55 : 0xFFFFFFFF;

            // Границы строки
            int rowLeft = SafeCrystalConfigScreen.this.selectedList.method_25342();
            int rowRight = rowLeft + SafeCrystalConfigScreen.this.selectedList.method_25322();
            int y1 = y;
            // The tint reaches 2 px below the entry height; when a row is both hovered and
            // highlighted, both tints are drawn.
            int y2 = y + entryHeight + 2;
            if (hovered) {
                context.method_25294(rowLeft, y1, rowRight, y2, 0x22000000);
            }
            if (selected) {
                context.method_25294(rowLeft, y1, rowRight, y2, 0x1A55FF55);
            }

            // Рисуем ItemStack, если есть мир или предмет ещё не попал в чёрный список.
            class_310 client = class_310.method_1551();
            // With field_1687 set the icon is always tried; without it, only items not yet in
            // noWorldIconBlacklist are tried, so a failing item throws at most once per screen
            // object.
            boolean canTryIcon = (client.field_1687 != null) || (id != null && !SafeCrystalConfigScreen.this.noWorldIconBlacklist.contains(id));
            if (canTryIcon) {
                try {
                    context.method_51427(item.method_7854(), x + 2, y + 2);
                } catch (Throwable t) {
                    // Если в меню начал падать рендер item'а — помечаем этот предмет как "не трогать" в главном меню.
                    if (client.field_1687 == null && id != null) {
                        SafeCrystalConfigScreen.this.noWorldIconBlacklist.add(id);
                    }
                }
            }
            // The name is drawn at x + 26, y + 6, in green when highlighted and white otherwise;
            // the id goes beneath it in gray.
            context.method_27535(SafeCrystalConfigScreen.this.field_22793, item.method_63680(), x + 26, y + 6, color);

            if (id != null) {
                context.method_27535(SafeCrystalConfigScreen.this.field_22793, class_2561.method_43470(id.toString()), x + 26, y + 16, 0xFF808080);
            }
        }
    }

    /**
     * Draws the background once, then the dark panels behind the two lists and the lighter middle
     * strip, then the widgets through super, and finally the text on top.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Рендер может вызываться несколько раз за кадр,
        // поэтому background вызываем только 1 раз за кадр.
        this.backgroundRenderedThisFrame = false;
        method_25420(context, mouseX, mouseY, delta);

        // Panels reach 2 px past each column on every side, so rows do not touch their edges.
        int panelY1 = listTop - 2;
        int panelY2 = listTop + listHeight + 2;
        context.method_25294(leftListX - 2, panelY1, leftListX + leftListWidth + 2, panelY2, 0x66000000);
        context.method_25294(rightListX - 2, panelY1, rightListX + rightListWidth + 2, panelY2, 0x66000000);
        context.method_25294(middleX - 2, panelY1, middleX + middleWidth + 2, panelY2, 0x33000000);

        super.method_25394(context, mouseX, mouseY, delta);

        // The hint is drawn after super so it shows over the empty search field; it disappears as
        // soon as any text is typed.
        if (search != null && search.method_1882().isEmpty()) {
            int color = 0xFF808080;
            context.method_27535(field_22793, class_2561.method_43471("screen.safecrystal.search_hint"), search.method_46426() + 4, search.method_46427() + 6, color);
        }

        context.method_27534(field_22793, field_22785, field_22789 / 2, 10, 0xFFFFFFFF);
        context.method_27534(field_22793, class_2561.method_43471("screen.safecrystal.multiselect_hint"), field_22789 / 2, 22, 0xFFA0A0A0);

        // The count is selectedIds.size(), which includes ids the left list cannot show, so it can
        // exceed the number of rows.
        context.method_27535(field_22793, class_2561.method_43469("screen.safecrystal.selected", selectedIds.size()), leftListX, listTop - 12, 0xFFFFFFFF);

        // The right header sits 12 px above the search field, because the field itself takes the
        // space just above the right list.
        int allHeaderY = (search == null) ? (listTop - 12) : (search.method_46427() - 12);
        context.method_27535(field_22793, class_2561.method_43471("screen.safecrystal.all_items"), rightListX, allHeaderY, 0xFFFFFFFF);
    }

    /**
     * Guarded by backgroundRenderedThisFrame, so a second call within one method_25394 pass
     * returns at once.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        if (this.backgroundRenderedThisFrame) {
            return;
        }
        this.backgroundRenderedThisFrame = true;

        // Вызываем стандартный фон; IllegalStateException из super перехватываем здесь.
        try {
            super.method_25420(context, mouseX, mouseY, delta);
        } catch (IllegalStateException ignored) {
            // Ничего не делаем — главное не вывалить крашрепорт
        }
    }

    /**
     * Rebuilds the left list and refilters the right list with the current search text, and both
     * drop highlights whose rows are gone; the null checks allow calls before the widgets exist.
     */
    private void refreshLists() {
        if (this.selectedList != null) {
            this.selectedList.rebuild(this.search == null ? "" : this.search.method_1882());
        }
        if (this.allItemsList != null) {
            this.allItemsList.applyFilter(this.search == null ? "" : this.search.method_1882());
        }
    }

    /**
     * The label follows working.enabled, so it has to be fetched again after each toggle, as the
     * toggle handler does.
     */
    private class_2561 getEnabledButtonText() {
        return class_2561.method_43471(working.enabled ? "screen.safecrystal.enabled" : "screen.safecrystal.disabled");
    }

    /**
     * Copies the three fields into a new config with its own id list, so edits to working leave
     * the shared list alone until Done, then calls rebuildCache on the copy.
     */
    private SafeCrystalConfig copyConfig(SafeCrystalConfig src) {
        SafeCrystalConfig copy = new SafeCrystalConfig();
        copy.enabled = src.enabled;
        copy.radius = src.radius;
        copy.valuableItemIds = new ArrayList<>(src.valuableItemIds);
        copy.rebuildCache();
        return copy;
    }

    /**
     * Slider over whole radii from 0 to 64, mapping the slider fraction field_22753 linearly onto
     * that range.
     */
    private class RadiusSlider extends class_357 {
        private int radius;

        public RadiusSlider(int x, int y, int width, int height, int radius) {
            super(x, y, width, height, class_2561.method_43473(), 0.0);
            setRadius(radius);
        }

        /**
         * Clamps before storing: -5 becomes 0 and 100 becomes 64. A radius of 20 sets the fraction
         * to 20 / 64 = 0.3125, and then the label is refreshed.
         */
        public void setRadius(int radius) {
            this.radius = Math.max(0, Math.min(64, radius));
            this.field_22753 = this.radius / 64.0;
            this.method_25346();
        }

        public int getRadius() {
            return radius;
        }

        @Override
        protected void method_25346() {
            this.method_25355(class_2561.method_43469("screen.safecrystal.radius", radius));
        }

        @Override
        protected void method_25344() {
            // Rounds to the nearest whole radius: a fraction of 0.5 gives 32 and 0.3125 gives 20,
            // so setRadius and this conversion agree for every whole radius.
            this.radius = (int) Math.round(this.field_22753 * 64.0);
            this.method_25346();
        }
    }

    /**
     * Right list: a fixed, name-sorted snapshot of registry items in the minecraft namespace,
     * shown without the chosen ids and narrowed by the search text.
     */
    private class AllItemsListWidget extends class_4265<AllItemEntry> {
        private final List<class_1792> allItems;
        private final Set<String> selectedUiIds = new LinkedHashSet<>();
        private int lastSelectedIndex = -1;
        private List<String> visibleIds = List.of();

        public AllItemsListWidget(class_310 client, int width, int height, int top, int itemHeight) {
            super(client, width, height, top, itemHeight);

            // The registry is read only here; later filtering works on this snapshot alone.
            List<class_1792> items = new ArrayList<>();
            for (class_1792 item : class_7923.field_41178) {
                class_2960 id = class_7923.field_41178.method_10221(item);
                if (id == null) continue;
                // Items from any other namespace are left out and cannot be added from this list.
                if (!id.method_12836().equals("minecraft")) continue;
                items.add(item);
            }
            items.sort(Comparator.comparing(i -> i.method_63680().getString().toLowerCase(Locale.ROOT)));
            this.allItems = items;
        }

        /**
         * The query is trimmed and lowercased, and an empty query keeps every unchosen item.
         * Otherwise an item stays when its lowercased name or full id contains the query, so a
         * query of "minecraft:" matches every item in the snapshot.
         */
        public void applyFilter(String query) {
            String q = (query == null) ? "" : query.trim().toLowerCase(Locale.ROOT);
            this.method_25339();
            List<String> visible = new ArrayList<>();

            List<class_1792> filtered = new ArrayList<>();
            for (class_1792 item : this.allItems) {
                class_2960 id = class_7923.field_41178.method_10221(item);
                if (id == null) continue;
                // Chosen ids are skipped, which is how moving an id to the left list removes it
                // from here.
                if (SafeCrystalConfigScreen.this.selectedIds.contains(id.toString())) continue;

                String name = item.method_63680().getString().toLowerCase(Locale.ROOT);
                String idStr = id.toString();
                if (!q.isEmpty() && !name.contains(q) && !idStr.contains(q)) continue;
                filtered.add(item);
            }
            // allItems is already sorted the same way, so this sort keeps that order.
            filtered.sort(Comparator.comparing(i -> i.method_63680().getString().toLowerCase(Locale.ROOT)));

            for (class_1792 item : filtered) {
                class_2960 id = class_7923.field_41178.method_10221(item);
                if (id != null) visible.add(id.toString());
                this.method_25321(new AllItemEntry(item));
            }
            this.visibleIds = visible;
            // As in the left list, highlights and the anchor are pruned to the new rows, so
            // changing the search can drop highlighted items.
            selectedUiIds.retainAll(this.visibleIds);
            if (lastSelectedIndex >= visibleIds.size()) lastSelectedIndex = -1;
        }

        public List<String> getSelectedIds() {
            return new ArrayList<>(selectedUiIds);
        }

        public void clearSelection() {
            selectedUiIds.clear();
            lastSelectedIndex = -1;
        }

        public List<String> getVisibleIds() {
            return visibleIds;
        }

        /**
         * Same selection rules as the left list's handleClick, applied to this list's own
         * highlight and anchor.
         */
        private void handleClick(String id, int index) {
            if (id == null) return;

            if (SafeCrystalConfigScreen.isShiftDown() && lastSelectedIndex >= 0) {
                int start = Math.min(lastSelectedIndex, index);
                int end = Math.max(lastSelectedIndex, index);
                selectedUiIds.clear();
                for (int i = start; i <= end && i < visibleIds.size(); i++) {
                    selectedUiIds.add(visibleIds.get(i));
                }
                return;
            }

            if (SafeCrystalConfigScreen.isControlDown()) {
                if (selectedUiIds.contains(id)) selectedUiIds.remove(id); else selectedUiIds.add(id);
                lastSelectedIndex = index;
                return;
            }

            selectedUiIds.clear();
            selectedUiIds.add(id);
            lastSelectedIndex = index;
        }

        /**
         * Width comes from rightListWidth, so it follows the layout computed in method_25426.
         */
        @Override
        public int method_25322() {
            return SafeCrystalConfigScreen.this.rightListWidth;
        }

        @Override
        protected int method_65507() {
            // Position 6 px in from the right edge of the right column.
            return SafeCrystalConfigScreen.this.rightListX + SafeCrystalConfigScreen.this.rightListWidth - 6;
        }

        @Override
        public @Nullable class_364 method_25399() {
            return super.method_25336();
        }
    }

    /**
     * Row of the right list; unlike the left list's row, it always takes x from the list's left
     * edge.
     */
    private class AllItemEntry extends class_4265.class_4266<AllItemEntry> {
        private final class_1792 item;
        private final class_2960 id;

        public AllItemEntry(class_1792 item) {
            this.item = item;
            this.id = class_7923.field_41178.method_10221(item);
        }

        @Override
        public List<? extends class_364> method_25396() {
            return List.of();
        }

        @Override
        public List<? extends class_6379> method_37025() {
            return List.of();
        }

        @Override
        public boolean method_25402(class_11909 click, boolean doubled) {
            // Any button other than the left returns false without changing the highlight.
            if (click.method_74245() != GLFW.GLFW_MOUSE_BUTTON_LEFT) return false;
            if (id == null || SafeCrystalConfigScreen.this.allItemsList == null) return false;
            String idStr = id.toString();
            // Index by position among the children, which applyFilter fills in the same order as
            // visibleIds.
            int idx = SafeCrystalConfigScreen.this.allItemsList.method_25396().indexOf(this);
            SafeCrystalConfigScreen.this.allItemsList.handleClick(idStr, idx);
            return true;
        }

        @Override
        public void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            int entryHeight = this.method_25364();
            int y = this.method_46427();

            boolean selected = (id != null && SafeCrystalConfigScreen.this.allItemsList != null && SafeCrystalConfigScreen.this.allItemsList.selectedUiIds.contains(id.toString()));

            int color = selected ? 0xFF55FF55 : 0xFFFFFFFF;

            // Границы строки
            int rowLeft = SafeCrystalConfigScreen.this.allItemsList.method_25342();
            int rowRight = rowLeft + SafeCrystalConfigScreen.this.allItemsList.method_25322();
            int y1 = y;
            // This tint extends 3 px below the entry height, one more than on the left list's
            // rows.
            int y2 = y + entryHeight + 3;
            if (hovered) {
                context.method_25294(rowLeft, y1, rowRight, y2, 0x22000000);
            }
            if (selected) {
                context.method_25294(rowLeft, y1, rowRight, y2, 0x1A55FF55);
            }

            class_310 client = class_310.method_1551();
            // Same icon rule as the left list, sharing one blacklist, so an item that fails in
            // either list is skipped in both.
            boolean canTryIcon = (client.field_1687 != null) || (id != null && !SafeCrystalConfigScreen.this.noWorldIconBlacklist.contains(id));
            if (canTryIcon) {
                try {
                    context.method_51427(item.method_7854(), rowLeft + 2, y + 2);
                } catch (Throwable t) {
                    if (client.field_1687 == null && id != null) {
                        SafeCrystalConfigScreen.this.noWorldIconBlacklist.add(id);
                    }
                }
            }
            // Name and id are placed from rowLeft, the list's own left edge.
            context.method_27535(SafeCrystalConfigScreen.this.field_22793, item.method_63680(), rowLeft + 26, y + 6, color);

            if (id != null) {
                context.method_27535(SafeCrystalConfigScreen.this.field_22793, class_2561.method_43470(id.toString()), rowLeft + 26, y + 16, 0xFF808080);
            }
        }
    }
}
