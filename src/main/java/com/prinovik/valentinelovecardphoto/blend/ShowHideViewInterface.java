/*
 * Contract for views that can be shown and hidden on request.
 */
package com.prinovik.valentinelovecardphoto.blend;

public interface ShowHideViewInterface {
    public void Show();
    public void Hide();
}
