/*
 * Stand-in for EasyImage 3.x (pl.aprilapps.easyphotopicker.MediaSource): where a picked file came
 * from. Only the gallery picker is used by the app.
 */
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    GALLERY
}
