/*
 * Holds the list of Frame templates behind a getter; the class offers no way to set it.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean;

import java.io.Serializable;
import java.util.List;

public class Frames implements Serializable {
    private List<Frame> templates;

    public List<Frame> getTemplates() {
        return this.templates;
    }
}
