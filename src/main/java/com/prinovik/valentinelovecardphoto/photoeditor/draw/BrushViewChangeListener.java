/*
 * Events BrushDrawingView reports: stroke start, stroke finish followed by a state change, redo as
 * a state change, and undo.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.draw;

public interface BrushViewChangeListener {
    void onStrokeStarted();

    void onStrokeFinished();

    void onStateChanged(BrushDrawingView brushDrawingView);

    void onUndo(BrushDrawingView brushDrawingView);
}
