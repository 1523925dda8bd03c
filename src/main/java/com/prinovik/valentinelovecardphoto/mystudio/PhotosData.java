/*
 * Holds one MediaStore image row, filled by PhotoFragment.GetArrayList and shown by PhotoAdapter.
 */
package com.prinovik.valentinelovecardphoto.mystudio;

import android.net.Uri;

import java.io.Serializable;

public class PhotosData  implements Serializable {

    public long Id;
    public String Title,_Data,Display_name;
    public Uri PhotoUri;
    public int Height,Width;
}
