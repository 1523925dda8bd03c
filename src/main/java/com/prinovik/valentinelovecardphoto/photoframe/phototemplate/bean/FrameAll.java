/*
 * Empty serializable base type that Frame extends; it adds no state.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean;

import java.io.Serializable;

public class FrameAll implements Serializable {
}
