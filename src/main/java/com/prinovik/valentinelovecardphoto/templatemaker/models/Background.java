package com.prinovik.valentinelovecardphoto.templatemaker.models;

/**
 * The "background" entry of a template's config.json, filled by Gson through the field names.
 * type 0 draws the background under the foregrounds; type 1 blends it over the user image with
 * overlay.
 */
public class Background {
    private String name;
    private int type;
    private Overlay overlay;

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }

    public Overlay getOverlay() {
        return this.overlay;
    }
}
