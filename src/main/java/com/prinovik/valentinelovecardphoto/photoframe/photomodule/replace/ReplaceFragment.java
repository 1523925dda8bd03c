/*
 * Hosts the photo-replace screen: a four-column grid of one album's photos and a vertical album
 * list that sits over it, with a title and an arrow that toggle that list. Views are wired in
 * onActivityCreated, and then a ReplacePresenter is created and loads albums at once. Clicks from
 * views and from both adapters go to the presenter as a position or a view id, and the presenter
 * answers through IReplaceView. Event bus registration spans onCreateView to onDestroyView, so
 * refresh-finished events reach the presenter on the main thread.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.replace;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.BaseFragment;
import com.prinovik.valentinelovecardphoto.photoframe.baseevent.Bus;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.event.PhotoListRefreshFinishEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.replace.adapter.AlbumListAdapter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.replace.adapter.PhotoListAdapter;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Album;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReplaceFragment extends BaseFragment implements IReplaceView {

    private ImageView arrowView;
    private RecyclerView albumListView;
    private AlbumListAdapter albumListAdapter;
    private RecyclerView photoListView;
    private PhotoListAdapter photoListAdapter;
    private TextView nameView;
    /**
     * Null until initialize runs in onActivityCreated, and every handler and callback below
     * dereferences it, so none of them may fire before then.
     */
    public ReplacePresenter presenter;
    /**
     * The handlers are built once, with the fragment, and shared by every view and adapter row
     * that reports clicks.
     */
    private View.OnClickListener viewClickListener = new ViewClickHandler();
    private PhotoListAdapter.OnPhotoClickListener photoClickListener = new PhotoClickHandler();
    private AlbumListAdapter.OnAlbumClickListener albumClickListener = new AlbumClickHandler();

    /**
     * Forwards the tapped album row index to the presenter, which hides the list and shows that
     * album's photos.
     */
    class AlbumClickHandler implements AlbumListAdapter.OnAlbumClickListener {
        AlbumClickHandler() {
        }

        @Override
        public void onAlbumClick(int position) {
            ReplaceFragment.this.presenter.selectAlbum(position);
        }
    }

    /**
     * Forwards the grid position of the tapped photo, which the presenter turns back into a Photo
     * through getPhoto.
     */
    class PhotoClickHandler implements PhotoListAdapter.OnPhotoClickListener {
        PhotoClickHandler() {
        }

        @Override
        public void onPhotoClick(int position) {
            ReplaceFragment.this.presenter.selectPhoto(position);
        }
    }

    /**
     * Passes only the view id, so the presenter tells name, arrow and confirm taps apart by id
     * alone.
     */
    class ViewClickHandler implements View.OnClickListener {
        ViewClickHandler() {
        }

        @Override
        public void onClick(View view) {
            ReplaceFragment.this.presenter.onViewClicked(view.getId());
        }
    }

    /**
     * Views must exist before the presenter, because the presenter's loadAlbums immediately calls
     * setTitle, setPhotos and setAlbums, which use nameView and both adapters.
     */
    private void initialize() {
        setupViews();
        createPresenter();
    }

    private void createPresenter() {
        this.presenter = new ReplacePresenter(this);
        this.presenter.loadAlbums();
    }

    public static ReplaceFragment newInstance() {
        return new ReplaceFragment();
    }

    
    /**
     * Relies on getView being non-null, which holds once onCreateView has returned the inflated
     * layout. The name view, the arrow and the confirm button share one listener.
     */
    private void setupViews() {
        this.nameView = (TextView) getView().findViewById(R.id.name_view);
        this.nameView.setOnClickListener(this.viewClickListener);
        this.arrowView = (ImageView) getView().findViewById(R.id.arrow_view);
        this.arrowView.setOnClickListener(this.viewClickListener);
        getView().findViewById(R.id.confirm_view).setOnClickListener(this.viewClickListener);
        this.photoListView = (RecyclerView) getView().findViewById(R.id.photo_list_view);
        // Each grid cell gets the spacing dimension as its bottom gap, and the grid has four
        // columns, matching the cell size computed in PhotoListAdapter.
        this.photoListView.addItemDecoration(new SpacingDecoration(this));
        this.photoListView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        this.photoListAdapter = new PhotoListAdapter(getContext());
        this.photoListAdapter.setClickListener(this.photoClickListener);
        this.photoListView.setAdapter(this.photoListAdapter);
        this.albumListView = (RecyclerView) getView().findViewById(R.id.album_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.albumListView.setLayoutManager(layoutManager);
        this.albumListAdapter = new AlbumListAdapter(getContext());
        this.albumListAdapter.setClickListener(this.albumClickListener);
        this.albumListView.setAdapter(this.albumListAdapter);
    }

    /**
     * Gives null when the adapter has no list yet.
     */
    @Override
    public Photo getPhoto(int position) {
        return this.photoListAdapter.getPhoto(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before the view exists and paired with Bus.unregister2 in onDestroyView.
        Bus.register2(this);
        return inflater.inflate(R.layout.vcs_fragment_replace, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bus.unregister2(this);
    }

    @Override
    public void setPhotos(List<Photo> photos) {
        this.photoListAdapter.setPhotos(photos);
    }

    @Override
    public void setAlbums(List<Album> albums) {
        this.albumListAdapter.setAlbums(albums);
    }

    @Override
    public void setTitle(String title) {
        this.nameView.setText(title);
    }

    /**
     * Returns true only when the album list was showing and has just been hidden; otherwise the
     * back press is left for others to handle.
     */
    @Override
    public boolean onBackPressed() {
        return this.presenter.handleBackPressed();
    }

    /**
     * Runs on the main thread, so the presenter can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoListRefreshFinishEvent(PhotoListRefreshFinishEvent event) {
        this.presenter.onPhotoListRefresh();
    }

    /**
     * INVISIBLE rather than GONE keeps the list's layout space while hiding it.
     */
    @Override
    public void hideAlbumList() {
        this.albumListView.setVisibility(View.INVISIBLE);
    }

    /**
     * initialize runs here, not in onCreateView, because setupViews needs getView to be non-null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    /**
     * The result Intent is not passed on, because the presenter's method takes only the two codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.presenter.onActivityResult(requestCode, resultCode);
    }

    @Override
    public void showAlbumList() {
        this.albumListView.setVisibility(View.VISIBLE);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * Reads the spacing dimension once, at construction, and converts it to whole pixels by
     * truncation.
     */
    private class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingDecoration(ReplaceFragment replaceFragment) {
            this.spacing = (int) replaceFragment.getResources().getDimension(R.dimen.replace_photo_list_item_spacing);
        }

        /**
         * Sets only the bottom offset of every item. The left, top and right offsets stay as
         * given.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = this.spacing;
        }
    }
}
