package com.prinovik.valentinelovecardphoto.firebase;

/**
 * Shows the wishes GIFs listed under the Firebase node "WishesGIF/", in the same grid as
 * ImageActivity. Glide plays each GIF in its cell.
 */
public class GIFActivity extends ImageActivity {

    @Override
    protected String getNodeName() {
        return "WishesGIF/";
    }
}
