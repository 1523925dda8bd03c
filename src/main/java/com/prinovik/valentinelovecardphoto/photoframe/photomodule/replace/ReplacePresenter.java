/*
 * Handles picking a replacement photo. It reads albums and per-album photo lists from PhotoCache,
 * pushes them to the view, and tracks whether the album list is showing. A tapped photo is copied
 * into SelectedPhotoCache at the slot named by ModuleDataCache and announced with a
 * ReplacePhotoEvent. When a photo list refresh finishes, a pending photo file that now heads the
 * all-photos album is selected the same way, and then the album list is reloaded.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.replace;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.photocache.PhotoCache;
import com.prinovik.valentinelovecardphoto.photoframe.photocache.SelectedPhotoCache;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.event.HideEffectDetailsEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.replace.event.ReplacePhotoEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Album;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.Storage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ReplacePresenter {
    /**
     * Starts false and mirrors the album list's visibility, so it must only change through
     * hideAlbums and showAlbums.
     */
    private boolean albumListVisible;
    private File photoFile;
    private Uri pendingUri;
    private IReplaceView view;

    public ReplacePresenter(IReplaceView replaceView) {
        this.view = replaceView;
    }


    private void hideAlbums() {
        this.view.hideAlbumList();
        this.albumListVisible = false;
    }

    private void postHideEffectDetails() {
        new HideEffectDetailsEvent().post();
    }

    /**
     * Toggling through the flag means two taps on the name or the arrow hide a shown list again.
     */
    private void toggleAlbums() {
        if (this.albumListVisible) {
            hideAlbums();
        } else {
            showAlbums();
        }
    }

    private void showAlbums() {
        this.view.showAlbumList();
        this.albumListVisible = true;
    }

    /**
     * Shows the first album's photos before handing the list to the album adapter. With no albums,
     * it shows a short toast and leaves both lists untouched.
     */
    public void loadAlbums() {
        List<Album> albums = PhotoCache.getInstance().getAlbums();
        if (albums != null && albums.size() > 0) {
            selectAlbum(0);
            this.view.setAlbums(albums);
            return;
        }
        Toast.makeText(MyApplication.getAppContext(), R.string.pick_photos_empty, Toast.LENGTH_SHORT).show();
    }

    /**
     * Scans photoFile only when the request code is 10001 and the result is RESULT_OK.
     */
    public void onActivityResult(int requestCode, int resultCode) {
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            Storage.scanFile(this.photoFile);
        }
    }

    /**
     * Always hides the album list first, even when the position turns out to be unusable. A
     * negative or out-of-range position changes nothing else; for example, with 3 albums a
     * position of 3 is ignored.
     */
    public void selectAlbum(int position) {
        hideAlbums();
        List<Album> albums;
        if (position >= 0) {
            albums = PhotoCache.getInstance().getAlbums();
            if (!(albums == null || albums.size() <= 0 || albums.size() <= position)) {
                Album album = albums.get(position);
                String name = album.getName();
                List<Photo> photos = new ArrayList<>();
                Map<String, List<Photo>> photosByAlbum = PhotoCache.getInstance().getPhotosByAlbum();
                if (photosByAlbum != null && photosByAlbum.size() > 0) {
                    // Photos are copied into a new list keyed by album name, so the view never
                    // holds the cache's own list.
                    photos.addAll(photosByAlbum.get(album.getName()));
                }
                this.view.setTitle(name);
                this.view.setPhotos(photos);
            }
        }
    }

    /**
     * Consumes the back press only to close the album list.
     */
    public boolean handleBackPressed() {
        if (!this.albumListVisible) {
            return false;
        }
        hideAlbums();
        return true;
    }

    /**
     * A null photo, which happens when the adapter has no list, is ignored.
     */
    public void selectPhoto(int position) {
        Photo photo = this.view.getPhoto(position);
        if (photo != null) {
            int index = ModuleDataCache.getInstance().getSelectedPosition();
            // Builds a new Photo with the same fields plus a fresh random UUID string, so picking
            // the same image twice still yields two distinct objects.
            Photo photo2 = new Photo(photo.getID(), photo.getAlbumName(), photo.getMimeType(), photo.getPath(), UUID.randomUUID().toString());
            SelectedPhotoCache.getInstance().replaceAt(index, photo2);
            new ReplacePhotoEvent(photo2).post();
        }
    }

    /**
     * Reloading albums afterward also hides the album list and shows the first album again. Unlike
     * loadAlbums, an empty result gives no toast.
     */
    public void onPhotoListRefresh() {
        if (this.photoFile != null) {
            Map<String, List<Photo>> photosByAlbum = PhotoCache.getInstance().getPhotosByAlbum();
            if (photosByAlbum != null && photosByAlbum.size() > 0) {
                List<Photo> allPhotos = photosByAlbum.get(MyApplication.getAppContext().getString(R.string.pick_photos_all));
                if (allPhotos != null && allPhotos.size() > 0) {
                    Photo photo = allPhotos.get(0);
                    // Selects the first photo of the all-photos album only when its path equals
                    // photoFile's absolute path, and stores that cached Photo itself rather than a
                    // copy.
                    if (!(photo == null || TextUtils.isEmpty(photo.getPath()) || !photo.getPath().equals(this.photoFile.getAbsolutePath()))) {
                        SelectedPhotoCache.getInstance().replaceAt(ModuleDataCache.getInstance().getSelectedPosition(), photo);
                        new ReplacePhotoEvent(photo).post();
                    }
                }
            }
            // Cleared whether or not a match was found, so a pending file is tried only once.
            this.photoFile = null;
        }
        List<Album> albums = PhotoCache.getInstance().getAlbums();
        if (albums != null && albums.size() > 0) {
            selectAlbum(0);
            this.view.setAlbums(albums);
        }
    }

    /**
     * The arrow and the name view both toggle the album list, confirm posts a
     * HideEffectDetailsEvent, and any other id is ignored.
     */
    public void onViewClicked(int id) {
        switch (id) {
            case R.id.arrow_view:
            case R.id.name_view:
                toggleAlbums();
                return;
            case R.id.confirm_view:
                postHideEffectDetails();
                return;
            default:
                return;
        }
    }
}
