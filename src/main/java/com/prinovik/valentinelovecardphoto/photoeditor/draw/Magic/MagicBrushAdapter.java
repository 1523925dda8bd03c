/*
 * Supplies a RecyclerView with circular thumbnails of a fixed set of brush entries read from app
 * assets, and reports the tapped entry to a listener. The entry list lives in a static field, so
 * loadBrushList builds it once and every adapter instance shares it. Each bind decodes the
 * thumbnail named by the entry's getName and gives a border only to the selected position. A tap
 * stores the new position, hands the chosen entry to the listener, then redraws every row so the
 * border moves.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.draw.Magic;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.BrushMagicListener;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.DrawBitmapModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MagicBrushAdapter extends RecyclerView.Adapter<MagicBrushAdapter.MagicBrushViewHolder> {

    /**
     * Static and created empty, so the list outlives any single adapter; loadBrushList fills it
     * only while it is still empty.
     */
    public static List<DrawBitmapModel> mList = new ArrayList<>();
    Context mContext;

    /**
     * Index of the row drawn with a border; it starts at 0, so the first row is highlighted before
     * any tap.
     */
    public int selectedPosition;

    public int borderWidth = 0;

    public BrushMagicListener listener;

    public MagicBrushAdapter(Context context, BrushMagicListener listener) {
        mContext = context;

        // Border thickness in pixels from 2 dp; at density 3.0 this is 6 px.
        borderWidth = dpToPx(context, 2);

        this.listener = listener;

        // After the first fill, loadBrushList hands back the same static list, so this assignment
        // leaves the field pointing at the list it already held.
        mList = loadBrushList(context);
    }

    /**
     * The cast truncates toward zero, so 2 dp at density 1.5 gives 3 px and 1 dp at density 1.5
     * gives 1 px.
     */
    public int dpToPx(Context context, int dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp);
    }

    /**
     * Returns the cached list when it already has entries; otherwise it appends fifteen entries in
     * fixed order and returns them, and the Context given on later calls is ignored.
     */
    public static List<DrawBitmapModel> loadBrushList(Context context) {

        if(mList != null && !mList.isEmpty())
        {
            return mList;
        }

        ArrayList<String> paths;

        // Each entry gets a fresh path list holding the same asset path twice, plus a thumbnail
        // path as its name; the first entry uses its brush image as its own thumbnail.
        paths =  new ArrayList<String>();
        paths.add("Magic/magic_0.webp");
        paths.add("Magic/magic_0.webp");
        mList.add(new DrawBitmapModel("Magic/magic_0.webp",paths,true,context));

        paths =  new ArrayList<String>();
        paths.add("Magic/magic_1.png");
        paths.add("Magic/magic_1.png");
        mList.add(new DrawBitmapModel("Magic/icon_magic_1.png",paths,true,context));

        paths =  new ArrayList<String>();
        paths.add("Magic/magic_2.png");
        paths.add("Magic/magic_2.png");
        mList.add(new DrawBitmapModel("Magic/icon_magic_2.png",paths,true,context));

        paths =  new ArrayList<String>();
        paths.add("Magic/magic_3.png");
        paths.add("Magic/magic_3.png");
        mList.add(new DrawBitmapModel("Magic/icon_magic_3.png",paths,true,context));

        paths =  new ArrayList<String>();
        paths.add("Magic/magic_4.png");
        paths.add("Magic/magic_4.png");
        mList.add(new DrawBitmapModel("Magic/icon_magic_4.png",paths,true,context));

        paths =  new ArrayList<String>();
        paths.add("Magic/magic_5.png");
        paths.add("Magic/magic_5.png");
        mList.add(new DrawBitmapModel("Magic/icon_magic_5.png",paths,true,context));

        paths =  new ArrayList<String>();
        paths.add("Magic/magic_6.png");
        paths.add("Magic/magic_6.png");
        mList.add(new DrawBitmapModel("Magic/icon_magic_6.png",paths,true,context));

        paths =  new ArrayList<String>();
        paths.add("Magic/magic_7.png");
        paths.add("Magic/magic_7.png");
        mList.add(new DrawBitmapModel("Magic/icon_magic_7.png",paths,true,context));


        paths =  new ArrayList<String>();
        paths.add("Magic/magic_8.png");
        paths.add("Magic/magic_8.png");
        mList.add(new DrawBitmapModel("Magic/icon_magic_8.png",paths,true,context));

        paths =  new ArrayList<String>();
        paths.add("Magic/magic_9.png");
        paths.add("Magic/magic_9.png");
        mList.add(new DrawBitmapModel("Magic/icon_magic_9.png",paths,true,context));

        paths =  new ArrayList<String>();
        paths.add("Magic/magic_10.png");
        paths.add("Magic/magic_10.png");
        mList.add(new DrawBitmapModel("Magic/icon_magic_10.png",paths,true,context));

        paths =  new ArrayList<String>();
        paths.add("Magic/magic_11.png");
        paths.add("Magic/magic_11.png");
        mList.add(new DrawBitmapModel("Magic/icon_magic_11.png",paths,true,context));

        paths =  new ArrayList<String>();
        paths.add("Magic/magic_12.png");
        paths.add("Magic/magic_12.png");
        mList.add(new DrawBitmapModel("Magic/icon_magic_12.png",paths,true,context));

        paths =  new ArrayList<String>();
        paths.add("Magic/magic_13.png");
        paths.add("Magic/magic_13.png");
        mList.add(new DrawBitmapModel("Magic/icon_magic_13.png",paths,true,context));

        paths =  new ArrayList<String>();
        paths.add("Magic/magic_14.png");
        paths.add("Magic/magic_14.png");
        mList.add(new DrawBitmapModel("Magic/icon_magic_14.png",paths,true,context));


        return mList;
    }

    @Override
    public void onBindViewHolder(@NonNull MagicBrushViewHolder magicBrushViewHolder, int position) {
        try {
            // Decodes the thumbnail on every bind; if opening fails, the stack trace is printed
            // and the recycled view keeps whatever bitmap it showed before.
            InputStream stream = mContext.getAssets().open(mList.get(position).getName());
            magicBrushViewHolder.image.setImageBitmap(BitmapFactory
                    .decodeStream(stream));
            stream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Every other row is reset to 0 because a recycled holder may still carry the border from
        // an earlier selected row.
        if (selectedPosition == position)
            magicBrushViewHolder.image.setBorderWidth(borderWidth);
        else
            magicBrushViewHolder.image.setBorderWidth(0);
    }

    @NonNull
    @Override
    public MagicBrushViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MagicBrushViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.magic_brush_item, viewGroup, false));
    }

    /**
     * Only stores the index; the caller must trigger a redraw for the border to move.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MagicBrushViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView image;

        public MagicBrushViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.magicBrush);
            // The click listener is attached once per holder at creation, not on each bind.
            image.setOnClickListener(new ItemClickListener(MagicBrushAdapter.this));
        }

        public class ItemClickListener implements android.view.View.OnClickListener {

            public ItemClickListener(MagicBrushAdapter adapter) {

            }

            @Override
            public void onClick(View v) {
                // getLayoutPosition gives the row's place in the current layout; that index picks
                // the entry from the shared list and becomes the highlighted row.
                selectedPosition = getLayoutPosition();
                listener.onMagicModelSelected(mList.get(selectedPosition));
                // Rebinds all rows so the old selection loses its border and the new one gains it.
                notifyDataSetChanged();
            }
        }
    }


}
