/*
 * Singleton tracking the user's picks in two linked structures: selectedPhotos, an ordered list
 * with one entry per pick, and selectedById, one kept Photo per ID whose select count says how
 * many picks share that ID. add, removeAt, remove and replaceAt update count and list together,
 * movePhoto only reorders, and the setters swap in refreshed structures without any count
 * bookkeeping.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photocache;

import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SelectedPhotoCache {
    private static SelectedPhotoCache instance;
    public List<Photo> selectedPhotos;
    private Map<Long, Photo> selectedById;

    private SelectedPhotoCache() {
    }
    /**
     * Appends a new Photo with the same ID, album, MIME type and path plus a fresh random UUID
     * string, so one picture picked twice becomes two separate list entries.
     */
    private void appendPhotoCopy(final Photo photo) {
        if (this.selectedPhotos == null) {
            this.selectedPhotos = new ArrayList<Photo>();
        }

        Photo newone = new Photo(
                        photo.getID(), photo.getAlbumName(), photo.getMimeType(),
                        photo.getPath(), UUID.randomUUID().toString());
        this.selectedPhotos.add(newone);
    }
    /**
     * Example: adding photo A twice bumps A to 1 then 2 and maps it once; then adding B with A's
     * ID bumps B to 1 and the kept A to 3, and B is not stored.
     */
    private void putSelectedById(final Photo photo) {
        photo.incSelectCount();
        if (selectedById == null) {
            selectedById = new HashMap<>();
        } else {
            Photo item = selectedById.get(photo.getID());
            if (item != null) {
                if (item != photo) {
                    item.incSelectCount(); // The kept entry counts this pick as well.
                }
                return; // Ignore the photo since it is already in the map.
            }
        }

        selectedById.put(photo.getID(), photo);
    }

    public static SelectedPhotoCache getInstance() {
        if (instance == null) {
            synchronized (SelectedPhotoCache.class) {
                if (instance == null) {
                    instance = new SelectedPhotoCache();
                }
            }
        }

        return instance;
    }
    private void setSelectedAt(int index, final Photo photo) {
        if (this.selectedPhotos != null && this.selectedPhotos.size() > index) {
            this.selectedPhotos.set(index, photo);
        }
    }

    /**
     * Moves one count from the old photo's ID to newsource: the old keeper is decremented and
     * dropped at zero, then newsource is counted and mapped unless its ID already has a keeper.
     * Nothing happens when position holds no photo or the map is null.
     */
    private void releaseAndReplace(int position, final Photo newsource) {
        Photo item = this.getPhotoAt(position);

        if ( item != null ) {
            if (this.selectedById != null) {
                Photo keeper = this.selectedById.get(item.getID());

                if (keeper != null && keeper.getSelectedCount() > 0) {
                    keeper.decSelectCount();

                    if (keeper.getSelectedCount() <= 0) {  // From now on, nobody references the keeper!
                        this.selectedById.remove(item.getID());
                    }
                }

                newsource.incSelectCount();
                keeper = this.selectedById.get(newsource.getID());
                if (keeper == null) {
                    this.selectedById.put(newsource.getID(), newsource);
                }
            }
        }
    }

    /**
     * Null is ignored; otherwise the map is updated first and exactly one list entry is appended.
     */
    public void add(Photo photo) {
        if (photo == null) {
            return;
        }

        putSelectedById(photo);
        appendPhotoCopy(photo);
    }

    /**
     * Counts are zeroed first because the mapped Photo objects can also sit in other lists, such
     * as PhotoCache's after a reload.
     */
    public void clear() {
        if (this.selectedById != null) {
            for (Photo photo : this.selectedById.values()) {
                photo.setSelectedCount(0);
            }
            this.selectedById.clear();
            this.selectedById = null;
        }

        if (this.selectedPhotos != null) {
            this.selectedPhotos.clear();
            this.selectedPhotos = null;
        }
    }

    /**
     * Returns null for a negative or too-large index or a null list instead of throwing.
     */
    public Photo getPhotoAt(int index) {
        if (index < 0) {
            return null;
        }

        if (this.selectedPhotos != null && this.selectedPhotos.size() > index) {
            return this.selectedPhotos.get(index);
        }

        return null;
    }

    public int size() {
        if (this.selectedPhotos == null) {
            return 0;
        } else {
            return this.selectedPhotos.size();
        }
    }

    public List<Photo> getSelectedPhotos() {
        return selectedPhotos;
    }

    public Map<Long, Photo> getSelectedById() {
        return selectedById;
    }

    /**
     * Both positions must be valid indexes or the list throws; toPosition is applied after
     * removal, so moving 0 to 2 in [a,b,c] gives [b,c,a].
     */
    public void movePhoto(int fromPosition , int toPosition) {
        if (fromPosition != toPosition
                && this.selectedPhotos != null ) {
            Photo item = this.selectedPhotos.remove(fromPosition);
            this.selectedPhotos.add(toPosition, item);
        }
    }

    /**
     * Returns false only when nothing is at the index; otherwise decrements the ID's keeper,
     * dropping it at zero, and removes the item from the list by object rather than position.
     */
    public boolean removeAt(int indexAtList) {
        Photo item = this.getPhotoAt(indexAtList);

        if (item == null) {
            return false;
        }

        if (this.selectedById != null) {
            Photo keeper = this.selectedById.get(item.getID());

            if (keeper != null && keeper.getSelectedCount() > 0) {
                keeper.decSelectCount();

                if (keeper.getSelectedCount() <= 0) {
                    this.selectedById.remove(item.getID());
                }
            }
        }

        if (this.selectedPhotos != null && this.selectedPhotos.size() > 0) {
            this.selectedPhotos.remove(item);
        }

        return true;
    }

    /**
     * Returns true for any non-null argument, even one in neither structure, and removes only the
     * last matching list entry.
     */
    public boolean remove(Photo item) {
        if (item == null) {
            return false;
        }

        if (this.selectedById != null) {
            Photo keeper = this.selectedById.get(item.getID());

            if (keeper != null && keeper.getSelectedCount() > 0) {
                keeper.decSelectCount();

                if (keeper.getSelectedCount() <= 0) {
                    this.selectedById.remove(item.getID());
                }
            }
        }

        if (this.selectedPhotos != null && this.selectedPhotos.size() > 0) {
            int index = this.selectedPhotos.lastIndexOf(item);

            if (index >= 0) {
                this.selectedPhotos.remove(index);
            }
        }

        return true;
    }

    /**
     * releaseAndReplace must read the old photo at index before setSelectedAt overwrites it, so
     * this order matters.
     */
    public void replaceAt(int index, Photo newItem) {
        releaseAndReplace(index, newItem);
        setSelectedAt(index, newItem);
    }

    public void setSelectedPhotos(List<Photo> filtered) {
        this.selectedPhotos = filtered;
    }

    public void setSelectedById(Map<Long, Photo> filteredById) {
        this.selectedById = filteredById;
    }
}
