/*
 * Runs in the background to scan every photo, group them per album plus one list under the
 * localized all-photos name, and store both in PhotoCache. It then reconciles SelectedPhotoCache:
 * picks still present move onto the fresh Photo objects, and picks whose photo is gone are dropped
 * from map and list. The returned string is always empty.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photolistsource;

import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.PhotoModel;
import com.prinovik.valentinelovecardphoto.photoframe.photocache.PhotoCache;
import com.prinovik.valentinelovecardphoto.photoframe.photocache.SelectedPhotoCache;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Album;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;
import com.prinovik.valentinelovecardphoto.photoframe.source.AsyncSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoListSource extends AsyncSource<Void,String> {
    /**
     * Adds an album only for a non-empty list, using the first photo's path as cover and the list
     * size as count.
     */
    private void addAlbum(Map<String, List<Photo>> photosByAlbum,
                          List<Album> albums, String name) {
        List<Photo> photos = photosByAlbum.get(name);
        if (null != photos && photos.size() > 0) {
            albums.add(new Album(photos.get(0).getPath(), name, photos.size()));
        }
    }

    @Override
    public String onBackground(Void... params) {
        try {
            List<Photo> photos = new PhotoModel().LoadAllPhotos();
            // A null or empty scan returns before touching either cache, so earlier albums and
            // picks stay.
            if (photos == null || photos.size() <= 0)
            {
                return "";
            }

            List<Photo> list;
            Map<String, List<Photo>> photosByAlbum = new HashMap<String, List<Photo>>();
            List<Album> albums = new ArrayList<Album>();

            final String AllPhotoName = MyApplication.getSharedContext().getString(
                    R.string.pick_photos_all);
            String albumName;
            // Each photo lands in the all-photos list and in its own album's list, so the all list
            // holds every photo in scan order.
            for (Photo photo : photos) {
                list = photosByAlbum.get(AllPhotoName);
                if (list == null) {
                    list = new ArrayList<Photo>();
                    photosByAlbum.put(AllPhotoName, list);
                }
                list.add(photo);

                albumName = photo.getAlbumName();
                list = photosByAlbum.get(albumName);
                if (list == null) {
                    list = new ArrayList<Photo>();
                    photosByAlbum.put(albumName, list);
                }
                list.add(photo);
            }

            // Album order: all photos first, then Camera, then the rest in HashMap key order,
            // which is unspecified.
            if (photosByAlbum.containsKey(AllPhotoName)) {
                addAlbum(photosByAlbum, albums, AllPhotoName);
            }

            if (photosByAlbum.containsKey("Camera")) {
                addAlbum(photosByAlbum, albums, "Camera");
            }

            Set<String> keys = photosByAlbum.keySet();
            for (String key : keys) {
                if (!AllPhotoName.equals(key) && !"Camera".equals(key)) {
                    addAlbum(photosByAlbum, albums, key);
                }
            }

            PhotoCache.getInstance().setPhotosByAlbum(photosByAlbum);
            PhotoCache.getInstance().setAlbums(albums);

            Map<Long, Photo> selectedById = SelectedPhotoCache.getInstance().getSelectedById();

            if (selectedById != null && selectedById.size() > 0) {
                HashMap<Long, Photo> filteredById = new HashMap<>();
                HashMap<Long, Photo> deselected = new HashMap<>();

                for (Photo item : selectedById.values()) {
                    // indexOf matches through Photo.equals, so a pick counts as present when it
                    // equals a freshly loaded photo.
                    int index = photos.indexOf(item);

                    if ( index >= 0) {
                        Photo latest = photos.get(index);
                        // The fresh object inherits the old count and replaces the stale one in
                        // the map.
                        latest.setSelectedCount(item.getSelectedCount());
                        filteredById.put(latest.getID(), latest);
                    } else {
                        deselected.put(item.getID(), item);
                    }
                }

                SelectedPhotoCache.getInstance().setSelectedById(filteredById);

                // Only list entries whose ID vanished are filtered out; the rest keep their
                // existing copies.
                if (deselected.size() > 0) {
                    List<Photo> selectedPhotos = SelectedPhotoCache.getInstance().getSelectedPhotos();
                    if (selectedPhotos != null && selectedPhotos.size() > 0) {
                        ArrayList<Photo> filtered = new ArrayList<>();
                        for (Photo item : selectedPhotos) {
                            if (!deselected.containsKey(item.getID())) {
                                filtered.add(item);
                            }
                        }
                        SelectedPhotoCache.getInstance().setSelectedPhotos(filtered);
                    }
                }
            }

        } catch (Exception ex) {
            // Failures are printed and swallowed, so caches may be left partly updated, for
            // example albums set but picks not reconciled.
            ex.printStackTrace();
        }

        return "";
    }
}
