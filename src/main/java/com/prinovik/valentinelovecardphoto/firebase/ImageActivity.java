/*
 * Reads the children of one Firebase Realtime Database node once, as strings, and shows each
 * string, loaded by Glide, in a two-column grid. onCreate sets up the views and calls loadWishes.
 * The listener fills wishesList, hides the progress bar, and only then attaches a WishesAdapter
 * over that same list. Subclasses pick the node by overriding getNodeName, as GIFActivity does.
 */
package com.prinovik.valentinelovecardphoto.firebase;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.prinovik.valentinelovecardphoto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the wishes images listed under the Firebase node "WishesImage/" in a two-column grid. Each
 * child of the node is the URL of one image.
 */
public class ImageActivity extends AppCompatActivity {
    RecyclerView wishesRecycler;
    ProgressBar progressBar;
    /**
     * Filled by the Firebase callback and shared by reference with the adapter, which only exists
     * once a read succeeds.
     */
    List<String> wishesList;

    /**
     * The Firebase node whose children are listed.
     */
    protected String getNodeName() {
        return "WishesImage/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishes);
        wishesRecycler = findViewById(R.id.rv_wishes);
        progressBar = findViewById(R.id.pb_wishes);
        wishesRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        loadWishes();
    }

    private void loadWishes() {
        // A fresh list on each load, so a second call starts empty rather than adding to the old
        // items.
        wishesList = new ArrayList<>();
        progressBar.setVisibility(View.VISIBLE);
        // A single-value listener reads the node once, so later changes in the database never
        // reach the grid.
        FirebaseDatabase.getInstance().getReference(getNodeName()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a failed or refused read only the spinner goes away; no adapter is set, so
                // the grid stays blank.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // One cell per child, in the order the snapshot returns them; an empty node gives
                // an empty grid.
                for (DataSnapshot shot : dataSnapshot.getChildren()) {
                    wishesList.add(shot.getValue(String.class));
                }
                progressBar.setVisibility(View.GONE);
                wishesRecycler.setAdapter(new WishesAdapter(ImageActivity.this, wishesList));
            }
        });
    }

    public class WishesAdapter extends RecyclerView.Adapter<WishesAdapter.WishesHolder> {
        List<String> items;
        Context context;

        class WishesHolder extends RecyclerView.ViewHolder {
            public ImageView thumb;

            public WishesHolder(View view) {
                super(view);
                thumb = view.findViewById(R.id.iv_wishes);
            }
        }

        public WishesAdapter(Context context, List<String> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public WishesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WishesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wishes, parent, false));
        }

        @Override
        public void onBindViewHolder(WishesHolder holder, int position) {
            // Glide loads the string into the recycled ImageView, and a new load on a reused
            // holder replaces that view's earlier request.
            Glide.with(context).load(items.get(position)).into(holder.thumb);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
