/*
 * Callback that RotatePresenter uses to push a whole-degree angle to its view.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate;

public interface IRotateView {

    void setRotation(int degrees);

}
