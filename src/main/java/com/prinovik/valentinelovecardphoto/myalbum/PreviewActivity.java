package com.prinovik.valentinelovecardphoto.myalbum;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.prinovik.valentinelovecardphoto.AppConstants;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.StartActivity;

import java.util.ArrayList;

/**
 * Shows the album image that was tapped in full screen. MyAlbumActivity passes no extras: the
 * album is read again and AppConstants.selectedIndex picks the image.
 */
public class PreviewActivity extends AppCompatActivity {
    ImageView previewImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        previewImage = findViewById(R.id.iv_preview);
        ArrayList<AlbumItem> albums = MyAlbumActivity.loadAlbums(this, StartActivity.appFolderPath);
        Glide.with(this).load(albums.get(AppConstants.selectedIndex).path).into(previewImage);
    }
}
