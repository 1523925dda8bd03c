/*
 * Carries editor events as callbacks: a view added or removed together with a count, the start and
 * end of a change to a view, and changes to a count, brush size or colour. The methods ending in 2
 * and 3 take the same arguments as their plain forms. PhotoEditor calls only onAddView,
 * onRemoveView, onStartViewChange and onStopViewChange.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.draw;

/**
 * Events of a PhotoEditor. Every method is optional: each screen overrides the names it uses.
 */
public interface OnPhotoEditorListener {
    default void onAddView(ViewType viewType, int numberOfAddedViews) {}

    default void onRemoveView(ViewType viewType, int numberOfAddedViews) {}

    default void onStartViewChange(ViewType viewType) {}

    default void onStopViewChange(ViewType viewType) {}

    default void onAddViewListener2(ViewType viewType, int numberOfAddedViews) {}

    default void onRemoveViewListener2(ViewType viewType, int numberOfAddedViews) {}

    default void onStartViewChangeListener2(ViewType viewType) {}

    default void onStopViewChangeListener2(ViewType viewType) {}

    default void onAddViewListener3(ViewType viewType, int numberOfAddedViews) {}

    default void onRemoveViewListener3(ViewType viewType, int numberOfAddedViews) {}

    default void onStartViewChangeListener3(ViewType viewType) {}

    default void onStopViewChangeListener3(ViewType viewType) {}

    default void onCountChanged(int count) {}

    default void onBrushSizeChanged(int brushSize) {}

    default void onColorChanged(int colorCode) {}
}
