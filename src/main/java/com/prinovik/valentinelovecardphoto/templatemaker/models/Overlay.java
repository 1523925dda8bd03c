package com.prinovik.valentinelovecardphoto.templatemaker.models;

/**
 * How a layer is blended, filled by Gson through the field names: type indexes
 * ImageUtils.getXfermodes() (0 to 18) and process is the opacity in percent (0 to 100).
 */
public class Overlay {
    private int type;
    private int process;

    public int getType() {
        return this.type;
    }

    public int getProcess() {
        return this.process;
    }
}
