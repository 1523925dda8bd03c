/*
 * Full-screen dialog for composing one styled text item. The user types into an edit field and
 * switches among keyboard, font, color/texture and adjustment panels with toolbar icons. Each
 * setting handled here is written both to a live preview TextView and to a CustomText model.
 * onViewCreated builds the model with defaults when none was supplied, wires the listeners and
 * restores the preview from the model, then clicks the keyboard icon. The save icon passes the
 * model to the AdapterCallback (onCancel when the text is empty) and dismisses the dialog.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.text;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoeditor.PhotoEditorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback for the color, background, shadow and font adapters and as the click
 * listener for the toolbar icons, so all their events arrive at this one instance and edit the
 * same mCustomText.
 */
public class CustomTextFragment extends DialogFragment implements TetxColorAdapter.AdapterCallback,
        TetxBackgroundAdapter.AdapterCallback, View.OnClickListener, ShadowAdapter.AdapterCallback,
        FontAdapter.AdapterCallback {

    public RecyclerView mFontRecyclerView, mShadowRecyclerView;
    PhotoEditorActivity mContext;
    public ImageView mKeyboardImageView, mFontsImageView, mColorImageView, mAdjustImageView, mSaveImage;
    /**
     * Editor field; it is given a reference back to this fragment in onViewCreated, and each text
     * change is copied into the preview and the model.
     */
    public CustomeEditText mEditText;
    public RelativeLayout mFontTab;
    public ScrollView mColorTapChange, mAdjustTapChange;
    public LinearLayout mScrollViewTools;
    public TextView mColorText, mSizeText, mBackGroundText, mRadiusText, mWidthText, mHeightText;
    public SeekBar mChangeSize, mRadius, mWidth, mHeight, mChangebackground, mChangeoppacity;
    public InputMethodManager inputMethodManager;
    /**
     * The five toolbar icons in the order built in onViewCreated; highlightToolIcon walks this
     * list, so it must be filled before the first highlight call.
     */
    public List<ImageView> mToolbarIcons;
    /**
     * Model of the text being edited and the object handed to callback.onSave; a caller may set it
     * before the view is created to edit existing text, otherwise onViewCreated creates one with
     * defaults.
     */
    public CustomText mCustomText;
    public PolishCarouselPicker carouselPicker;
    public ImageView mMyTextureImage;
    public View mMyStyleBackgroundColorView;
    /**
     * Source of the texture bitmaps; TexturePageListener reads it by the rounded carousel
     * position, so it needs an entry at every page index the carousel can reach.
     */
    public List<PolishCarouselPicker.CarouselItem> mTexturesList;
    /**
     * Receiver of the save or cancel result; it is read only in the save branch of onClick, so it
     * must be assigned before the save icon can be tapped.
     */
    public AdapterCallback callback;
    /**
     * Preview of the styled text; the seek bars and adapters change this view directly, and its
     * measured size is stored in the model on save.
     */
    public TextView mMyTextView;
    /**
     * Bottom margin in pixels given to the tool bar when a non-keyboard panel opens; computed in
     * onViewCreated from the screen height.
     */
    public int mBottomTopEditTool = 0;
    public FontAdapter mFontAdapter;
    public ShadowAdapter mShadowAdapter;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // requestFeature must run before the window gets content, so it comes ahead of the inflate
        // call.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(R.layout.fragment_add_text, container, false);

        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // getDialog can be null when this fragment is not shown as a dialog, hence the check
        // before resizing the window.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to the full screen and makes its default background
            // transparent.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast ties this fragment to PhotoEditorActivity; attaching it to any other activity
        // throws ClassCastException here.
        mContext = (PhotoEditorActivity) getActivity();
        mEditText = view.findViewById(R.id.add_text_edit_text);
        mKeyboardImageView = view.findViewById(R.id.image_view_keyboard);
        mFontsImageView = view.findViewById(R.id.image_view_fonts);
        mColorImageView = view.findViewById(R.id.image_view_color);
        // These two bindings cross over: mColorText gets the seekbarSize view and mSizeText gets
        // seekbarColor; the size bar writes into mColorText and the opacity bar into mSizeText.
        mColorText = view.findViewById(R.id.seekbarSize);
        mSizeText = view.findViewById(R.id.seekbarColor);
        mBackGroundText = view.findViewById(R.id.seekbarBackground);
        mRadiusText = view.findViewById(R.id.seekbarRadius);
        mWidthText = view.findViewById(R.id.seekbarWith);
        mHeightText = view.findViewById(R.id.seekbarHeight);
        mAdjustImageView = view.findViewById(R.id.image_view_adjust);
        mSaveImage = view.findViewById(R.id.image_view_save_change);
        mFontTab = view.findViewById(R.id.scroll_view_change_font_layout);
        mAdjustTapChange = view.findViewById(R.id.scroll_view_change_color_adjust);
        mScrollViewTools = view.findViewById(R.id.linear_layout_edit_text_tools);
        mFontRecyclerView = view.findViewById(R.id.recycler_view_fonts);
        mShadowRecyclerView = view.findViewById(R.id.recycler_view_shadow);
        mColorTapChange = view.findViewById(R.id.scroll_view_change_color_layout);
        carouselPicker = view.findViewById(R.id.texture_carousel_picker);
        mMyTextureImage = view.findViewById(R.id.image_view_text_texture);
        mMyStyleBackgroundColorView = view.findViewById(R.id.view_highlight_texture);
        mChangeoppacity = view.findViewById(R.id.seekbar_text_opacity);
        mMyTextView = view.findViewById(R.id.text_view_preview_effect);
        mWidth = view.findViewById(R.id.seekbar_width);
        mHeight = view.findViewById(R.id.seekbar_height);
        mChangebackground = view.findViewById(R.id.seekbar_background_opacity);
        mChangeSize = view.findViewById(R.id.seekbar_text_size);
        mRadius = view.findViewById(R.id.seekbar_radius);

        RecyclerView mColorRecyclerView = view.findViewById(R.id.recyclerViewColor);
        mColorRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mColorRecyclerView.setAdapter(new TetxColorAdapter(this));
        mColorRecyclerView.setVisibility(View.VISIBLE);

        RecyclerView mBackgroundColorRecyclerView = view.findViewById(R.id.recyclerViewBackground);
        mBackgroundColorRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mBackgroundColorRecyclerView.setAdapter(new TetxBackgroundAdapter(this));
        mBackgroundColorRecyclerView.setVisibility(View.VISIBLE);

        // Builds default settings only when no model was supplied, so a model set before this call
        // keeps all of its values.
        if (this.mCustomText == null) {
            CustomText customText = new CustomText();
            customText.textSize = 30;
            customText.fontName = "Zoika.ttf";
            customText.textColor = Color.WHITE;
            customText.textAlpha = 255;
            customText.backgroundAlpha = 255;
            customText.paddingWidth = 12;
            customText.textureIndex = 7;
            customText.fontIndex = 0;
            customText.showBackground = false;
            customText.backgroundBorder = 8;
            // textAlign is stored as a plain number that this fragment itself never reads.
            customText.textAlign = 4;
            this.mCustomText = customText;
        }



        // Gives the edit field a reference back to this fragment before any listeners are
        // attached.
        mEditText.setTextFragment(CustomTextFragment.this);
        List<ImageView> list = new ArrayList<>();
        list.add(mKeyboardImageView);
        list.add(mFontsImageView);
        list.add(mColorImageView);
        list.add(mAdjustImageView);
        list.add(mSaveImage);
        mToolbarIcons = list;
        mKeyboardImageView.setOnClickListener(this);
        mFontsImageView.setOnClickListener(this);
        mAdjustImageView.setOnClickListener(this);
        mColorImageView.setOnClickListener(this);
        mSaveImage.setOnClickListener(this);
        // All three option panels and the texture preview start hidden; the keyboard click at the
        // end of this method decides what shows.
        mFontTab.setVisibility(View.GONE);
        mAdjustTapChange.setVisibility(View.GONE);
        mColorTapChange.setVisibility(View.GONE);
        mMyTextureImage.setVisibility(View.INVISIBLE);
        mMyStyleBackgroundColorView.setVisibility(View.GONE);


        // Sets the width bar before its listener is attached, so this call does not touch the
        // preview padding.
        mWidth.setProgress(mCustomText.paddingWidth);

        List<PolishCarouselPicker.ColorCarouselItem> mList1 = new ArrayList<>();
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#FFFFFF"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#BBBBBB"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#4E4E4E"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#212121"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#000000"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#FFD7CD"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#F9AB9D"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#EC5C60"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#CB3243"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#CD181F"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#FF0000"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#FFF2CA"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#FDE472"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#F3AF59"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#FC7F3D"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#ED3F0F"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#FFF1F1"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#FFE1E4"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#FFA4B9"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#FF679F"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#FB2C78"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#E7D5E7"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#D3A6D8"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#BA66AF"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#A53B8E"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#65218C"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#99D2F9"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#81ADEA"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#2961A9"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#0E2E89"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#171982"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#A5E7F6"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#7CE3FF"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#00B0D0"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#058BC0"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#08447E"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#DEEEE9"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#B3D0C5"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#4DAF9D"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#21887C"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#0F664E"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#D3E5A6"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#AACE87"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#A3AF38"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#6D822B"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#366131"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#E4D9C0"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#D6C392"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#A3815A"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#72462F"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#3E3129"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#A7A7A7"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#995452"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#E1D6D7"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#CCBFD4"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#A67C80"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#D4D3CF"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#7A7185"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#6E5055"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#666563"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#F0E4FB"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#EED0D5"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#E1CCD1"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#C3C9DF"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#929493"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#807D5C"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#E2E4E1"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#8596A4"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#ECECEC"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#96A48C"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#AFB0B2"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#BEC0BF"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#B7C5B3"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#A0A7BA"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#FFFAF7"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#7D8970"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#FF7063"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#FF3274"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#3EA2D7"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#FFA258"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#F22D52"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#F2A0B6"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#7285F2"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#3ADB7C"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#F2C4CD"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#129AEF"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#0278A6"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#0D8C39"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#5639A5"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#A482F4"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#4AE3D2"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#00D28E"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#FA4848"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#434882"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#730068"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#729D38"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#C6E377"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#022D3C"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#900C3F"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#FF5733"));
        mList1.add(new PolishCarouselPicker.ColorCarouselItem("#FFC300"));

        // Starts empty; the carousel adapter and TexturePageListener both read this same list
        // instance.
        mTexturesList = new ArrayList<>();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Gives the edit field focus and a starting look of 20 sp, centered, white; these settings
        // apply to the edit field only, while the preview takes its values from the model below.
        mEditText.requestFocus();
        mEditText.setTextSize(20);
        mEditText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        mEditText.setTextColor(Color.parseColor("#FFFFFF"));
        highlightToolIcon(mKeyboardImageView);




        mFontRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mShadowRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Shadow choices come from CustomText.getShadowList; the fragment registers itself for the
        // adapter's selection callbacks.
        mShadowAdapter = new ShadowAdapter(getContext(), CustomText.getShadowList());
        mShadowAdapter.mAdapterCallback = this;
        mShadowRecyclerView.setAdapter(mShadowAdapter);
        carouselPicker.setAdapter(new PolishCarouselPicker.CarouselAdapter(getContext(), mTexturesList));
        // Texture selection is driven by page scrolling, not by clicks; see TexturePageListener.
        carouselPicker.setOnPageChangeListener(new TexturePageListener());


        // The opacity bar measures transparency: the model keeps 255 minus the progress as
        // textAlpha, so progress 55 stores alpha 200 and repaints the preview with that alpha over
        // the current text color.
        mChangeoppacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSizeText.setText(String.valueOf(progress));
                // The seek bar shows transparency, the stored value is the alpha
                int mOppacity = 255 - progress;
                CustomText customText = mCustomText;
                customText.textAlpha = mOppacity;
                mMyTextView.setTextColor(Color.argb(mOppacity, Color.red(customText.textColor), Color.green(mCustomText.textColor), Color.blue(mCustomText.textColor)));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });


        // Each keystroke copies the full current text into both the preview and the model; the
        // save button later treats a null or empty model text as cancel.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mMyTextView.setText(s.toString());
                mCustomText.text = s.toString();


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Horizontal padding: progress is taken as dp, converted with dpToPx and put on the left
        // and right only, keeping top and bottom; the model keeps the dp value, so 12 at density
        // 2.0 gives 24 px per side.
        mWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mWidthText.setText(String.valueOf(progress));
                mMyTextView.setPadding(dpToPx(requireContext(), progress), mMyTextView.getPaddingTop(), dpToPx(getContext(), progress), mMyTextView.getPaddingBottom());
                mCustomText.paddingWidth = progress;

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Vertical padding in the same way, dp to px on top and bottom, with the dp value stored
        // as paddingHeight.
        mHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mHeightText.setText(String.valueOf(progress));
                mMyTextView.setPadding(mMyTextView.getPaddingLeft(), dpToPx(requireContext(), progress), mMyTextView.getPaddingRight(),
                        dpToPx(getActivity(), progress));
                mCustomText.paddingHeight = progress;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });
        // Background opacity, also inverted: progress 100 stores backgroundAlpha 155. A new
        // rounded GradientDrawable is built from the model's background RGB, the new alpha and the
        // backgroundBorder radius in dp, replacing any earlier background.
        mChangebackground.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mBackGroundText.setText(String.valueOf(progress));
                mCustomText.backgroundAlpha = 255 - progress;
                int red = Color.red(mCustomText.backgroundColor);
                int green = Color.green(mCustomText.backgroundColor);
                int blue = Color.blue(mCustomText.backgroundColor);


                GradientDrawable shape = new GradientDrawable();
                shape.setColor(Color.argb(mCustomText.backgroundAlpha, red, green, blue));
                shape.setCornerRadius(dpToPx(requireContext(), mCustomText.backgroundBorder));
                mMyTextView.setBackground(shape);


            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });
        // Text size has a floor of 15: progress 10 gives size 15 for both the preview (in sp) and
        // the model, while the label still shows 10.
        mChangeSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mColorText.setText(String.valueOf(progress));
                int size = progress;
                if (progress < 15)
                    size = 15;
                mMyTextView.setTextSize(size);
                mCustomText.textSize = size;

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Corner radius: stores the progress as backgroundBorder and rebuilds the background with
        // the radius in dp and the model's current background alpha and RGB.
        mRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mRadiusText.setText(String.valueOf(progress));
                mCustomText.backgroundBorder = progress;
                GradientDrawable shape = new GradientDrawable();
                shape.setCornerRadius(dpToPx(requireContext(), progress));
                shape.setColor(Color.argb(mCustomText.backgroundAlpha, Color.red(mCustomText.backgroundColor), Color.green(mCustomText.backgroundColor), Color.blue(mCustomText.backgroundColor)));
                mMyTextView.setBackground(shape);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // Half the screen height minus 300 px: a 1920 px screen gives 660, and a screen below 600
        // px gives a negative margin.
        mBottomTopEditTool = getResources().getDisplayMetrics().heightPixels / 2 - 300;


        // Restores the saved background in stages: the plain color first, then the color with
        // reduced alpha, then a rounded shape; each later step replaces the earlier one, so with a
        // border above 0 only the shape is left.
        if (mCustomText.showBackground) {
            int backgroundColor = mCustomText.backgroundColor;
            // A background color of 0 is skipped in this first step, leaving the preview's own
            // background in place.
            if (backgroundColor != 0) {
                mMyTextView.setBackgroundColor(backgroundColor);

            }


            if (mCustomText.backgroundAlpha < 255) {
                mMyTextView.setBackgroundColor(Color.argb(mCustomText.backgroundAlpha, Color.red(mCustomText.backgroundColor), Color.green(mCustomText.backgroundColor), Color.blue(mCustomText.backgroundColor)));
            }
            if (mCustomText.backgroundBorder > 0) {
                GradientDrawable shape = new GradientDrawable();
                shape.setCornerRadius(dpToPx(requireContext(), mCustomText.backgroundBorder));
                shape.setColor(Color.argb(mCustomText.backgroundAlpha, Color.red(mCustomText.backgroundColor), Color.green(mCustomText.backgroundColor), Color.blue(mCustomText.backgroundColor)));
                mMyTextView.setBackground(shape);
            }


        }

        // Height padding is restored as raw pixels from the model, and the height bar is moved to
        // match; its listener, already attached, fires on that change and applies it again in dp.
        if (mCustomText.paddingHeight > 0) {

            mMyTextView.setPadding(mMyTextView.getPaddingLeft(), mCustomText.paddingHeight,
                    mMyTextView.getPaddingRight(), mCustomText.paddingHeight);
            mHeight.setProgress(mCustomText.paddingHeight);
        }

        // Width is restored here in raw pixels, but the dp-converted call after the shader step
        // replaces the left and right values again.
        if (mCustomText.paddingWidth > 0) {
            mMyTextView.setPadding(mCustomText.paddingWidth, mMyTextView.getPaddingTop(),
                    mCustomText.paddingWidth, mMyTextView.getPaddingBottom());
            mWidth.setProgress(mCustomText.paddingWidth);
        }

        if (mCustomText.text != null) {
            mMyTextView.setText(mCustomText.text);
            mEditText.setText(mCustomText.text);
        }

        // A stored texture shader is restored in the same order TexturePageListener uses: software
        // layer first, then the shader on the paint.
        if (mCustomText.textShader != null) {
            mMyTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mMyTextView.getPaint().setShader(mCustomText.textShader);
        }

        mMyTextView.setPadding(dpToPx(getContext(), mCustomText.paddingWidth), mMyTextView.getPaddingTop(),
                dpToPx(getContext(), mCustomText.paddingWidth), mMyTextView.getPaddingBottom());
        mMyTextView.setTextColor(mCustomText.textColor);
        mMyTextView.setTextSize((float) mCustomText.textSize);
        // Font, color and size for the preview come from the model; the font name is resolved by
        // applyFont.
        applyFont(getContext(), mMyTextView, mCustomText.fontName);
        mMyTextView.invalidate();
        // Runs the keyboard branch of onClick, which shows the edit field, hides the panels,
        // resets the tool bar margin and opens the soft keyboard.
        mKeyboardImageView.performClick();
    }

    /**
     * Appends the four strings in the order given; used by loadFontList so the file list and the
     * name list grow in step.
     */
    public void addFontNames(ArrayList mFontName12, String arg1, String arg2, String arg3, String arg4) {
        mFontName12.add(arg1);
        mFontName12.add(arg2);
        mFontName12.add(arg3);
        mFontName12.add(arg4);
    }

    /**
     * A fontName that is an existing file path is loaded straight from that file; any other name
     * is looked up under the assets folder Fonts, so "Zoika.ttf" becomes "Fonts/Zoika.ttf".
     */
    public static void applyFont(Context context, TextView tv, String fontName) {
        if (new File(fontName).exists()) {
            tv.setTypeface(Typeface.createFromFile(fontName));
        } else {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Fonts/" + fontName);
            tv.setTypeface(typeface);
        }
    }

    /**
     * Multiplies by the screen density and truncates toward zero: 5 dp at density 1.5 gives 7.5,
     * returned as 7.
     */
    public int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Marks one toolbar icon as selected by giving it the line drawable and all others the
     * line_fake drawable; an icon not in mToolbarIcons leaves every icon unselected.
     */
    public final void highlightToolIcon(ImageView imageView) {
        for (ImageView im : mToolbarIcons
        ) {
            if (im == imageView) {
                imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.line));
            } else {
                im.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.line_fake));
            }
        }


    }

    /**
     * Whether or not the model is flagged as a color, this sets the chosen color on the preview
     * and the model and removes any texture shader from both, so picking a color cancels a
     * texture.
     */
    @Override
    public void onColorMethodCallback(TetxColorAdapter.ColorModel model) {
        if (model.mIsColor) {
            mMyTextView.setTextColor(model.mColor);
            mCustomText.textColor = model.mColor;
            mMyTextView.getPaint().setShader(null);
            mCustomText.textShader = null;
        } else {
            mMyTextView.setTextColor(model.mColor);
            mCustomText.textColor = model.mColor;
            mMyTextView.getPaint().setShader(null);
            mCustomText.textShader = null;
        }
    }

    /**
     * Result channel to the host: onCancel when the saved text is empty, otherwise onSave with the
     * edited model; the dialog dismisses itself in both cases.
     */
    public interface AdapterCallback {
        void onCancel();

        void onSave(CustomText customText);
    }

    /**
     * Applies a texture while the carousel is being scrolled; the position plus the scroll offset
     * is rounded to pick the bitmap, so position 2 with offset 0.6 picks index 3.
     */
    public class TexturePageListener implements ViewPager.OnPageChangeListener {
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only runs while a scroll is partly between pages; at offset 0 nothing changes, and
            // the two page callbacks below are empty.
            if (positionOffset > 0.0f) {
                // Shows the texture preview and its highlight the first time a scroll happens
                // while they are hidden.
                if (mMyTextureImage.getVisibility() == 4) {
                    mMyTextureImage.setVisibility(View.VISIBLE);
                    mMyStyleBackgroundColorView.setVisibility(View.VISIBLE);
                }
                float currentPosition = ((float) position) + positionOffset;
                Bitmap bitmap = mTexturesList.get(Math.round(currentPosition)).getBitmap2();
                // MIRROR tiling in both directions lets a small bitmap cover text of any size.
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);

                mMyTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                mMyTextView.getPaint().setShader(shader);
                // The shader and its index are stored in the model so that a reopened editor and
                // the color tab can restore this texture.
                mCustomText.textShader = shader;
                mCustomText.textureIndex = Math.round(currentPosition);
            }
        }

        public final void onPageScrollStateChanged(int i) {
        }

        public final void onPageSelected(int i) {
        }
    }


    @Override
    public final void onResume() {
        super.onResume();


    }


    /**
     * Hides the soft keyboard of whichever window holds the given view.
     */
    public final void hideKeyboard(View view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void onClick(View v) {
        switch (v.getId()) {


            // Adjust tab: hides the keyboard, opens the adjust panel and loads each seek bar from
            // the model. Setting a bar's progress fires its listener when the value changes, which
            // writes back into the model and repaints the preview.
            case R.id.image_view_adjust:
                hideKeyboard(v);
                setToolsBottomMargin(mBottomTopEditTool);
                mColorTapChange.setVisibility(View.GONE);
                mAdjustTapChange.setVisibility(View.VISIBLE);
                mFontTab.setVisibility(View.GONE);

                // Sets the background bar from showBackground alone: true gives progress 0
                // (backgroundAlpha 255), false gives 255 (backgroundAlpha 0) once the listener
                // fires, whatever the stored alpha was.
                if (mCustomText.showBackground) {
                    mChangebackground.setProgress(0);

                } else {
                    mChangebackground.setProgress(255);

                }
                mChangeSize.setProgress(mCustomText.textSize);
                mRadius.setProgress(mCustomText.backgroundBorder);
                mWidth.setProgress(mCustomText.paddingWidth);
                mHeight.setProgress(mCustomText.paddingHeight);
                // Converts the stored alpha back to the bar's transparency scale: alpha 200
                // becomes progress 55.
                mChangeoppacity.setProgress(255 - mCustomText.textAlpha);
                setEditTextEnabled(false);

                highlightToolIcon(mAdjustImageView);
                break;
            // Color tab: shows the color panel, hides the edit field and scrolls the carousel to
            // the saved texture index.
            case R.id.image_view_color:
                hideKeyboard(v);
                setToolsBottomMargin(mBottomTopEditTool);
                mColorTapChange.setVisibility(View.VISIBLE);
                mAdjustTapChange.setVisibility(View.GONE);
                setEditTextEnabled(false);

                highlightToolIcon(mColorImageView);
                mFontTab.setVisibility(View.GONE);
                mEditText.setVisibility(View.GONE);

                carouselPicker.setCurrentItem(mCustomText.textureIndex);


                // Shows the texture preview again when a texture shader is stored but the preview
                // is still hidden.
                if (mCustomText.textShader != null && mMyTextureImage.getVisibility() == View.INVISIBLE) {
                    mMyTextureImage.setVisibility(View.VISIBLE);
                    mMyStyleBackgroundColorView.setVisibility(View.VISIBLE);
                }


                break;
            case R.id.image_view_fonts:
                // loadFontList must run first because it creates mFontAdapter on first use;
                // setting mPosition before that would fail on a null adapter.
                loadFontList();
                hideKeyboard(v);
                setToolsBottomMargin(mBottomTopEditTool);
                mFontTab.setVisibility(View.VISIBLE);
                mColorTapChange.setVisibility(View.GONE);
                mAdjustTapChange.setVisibility(View.GONE);
                mEditText.setVisibility(View.GONE);
                setEditTextEnabled(false);

                highlightToolIcon(mFontsImageView);
                // Both the shadow and font adapters get the saved fontIndex as their current
                // position.
                mShadowAdapter.mPosition = mCustomText.fontIndex;

                mFontAdapter.mPosition = mCustomText.fontIndex;

                break;
            case R.id.image_view_save_change:
                // An empty or null text counts as cancel, so no item is added; otherwise the
                // preview's measured width and height are stored in the model before onSave.
                if (mCustomText.text == null || mCustomText.text.length() == 0) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    callback.onCancel();

                } else {

                    mCustomText.textWidth = mMyTextView.getMeasuredWidth();
                    mCustomText.textHeight = mMyTextView.getMeasuredHeight();
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    callback.onSave(mCustomText);
                }
                // Dismisses in both branches, after the callback has run.
                dismiss();
                break;
            // Keyboard tab: makes the edit field editable and visible again and hides all panels.
            case R.id.image_view_keyboard:
                setEditTextEnabled(true);
                mEditText.setVisibility(View.VISIBLE);
                mEditText.requestFocus();
                highlightToolIcon(mKeyboardImageView);
                mFontTab.setVisibility(View.GONE);
                mColorTapChange.setVisibility(View.GONE);
                mAdjustTapChange.setVisibility(View.GONE);
                mScrollViewTools.invalidate();
                // The zero margin is posted rather than set at once; a delayed margin from
                // setToolsBottomMargin that is still pending will still run after it and override
                // it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ConstraintLayout.LayoutParams params =
                                (ConstraintLayout.LayoutParams) mScrollViewTools.getLayoutParams();
                        params.bottomMargin = 0;
                        mScrollViewTools.setLayoutParams(params);
                        mScrollViewTools.invalidate();
                        mFontTab.invalidate();
                        mAdjustTapChange.invalidate();
                        mColorTapChange.invalidate();
                    }
                });
                inputMethodManager.toggleSoftInput(2, 0);
                break;
        }

    }

    /**
     * Moves the tool bar up by the given bottom margin 300 ms after the call on the current
     * thread's looper, then redraws the tool bar and the three panels.
     */
    public final void setToolsBottomMargin(final int i) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams params =
                        (ConstraintLayout.LayoutParams) mScrollViewTools.getLayoutParams();
                params.bottomMargin = i;
                mScrollViewTools.setLayoutParams(params);
                mScrollViewTools.invalidate();
                mFontTab.invalidate();
                mAdjustTapChange.invalidate();
                mColorTapChange.invalidate();
            }
        }, 300);


    }

    /**
     * Turns focus, touch focus and clicks on the edit field on or off together, so the panels can
     * be used without the field taking input.
     */
    public final void setEditTextEnabled(boolean z) {
        mEditText.setFocusable(z);
        mEditText.setFocusableInTouchMode(z);
        mEditText.setClickable(z);
    }

    /**
     * Builds the font choices from two parallel lists: file names and display names, matched by
     * index. The two lists hold 22 entries each, and the loop indexes both, so an entry added to
     * one needs its partner at the same place in the other; the index is the fontIndex kept in the
     * model.
     */
    public final void loadFontList() {


        ArrayList<FontModel> list = new ArrayList<>();
        ArrayList<String> mFontList = new ArrayList<>();

        mFontList.add("Zoika.ttf");
        addFontNames(mFontList, "Anton Regular.ttf", "ArchivoBlack Regular.ttf", "Atuher Typeface.ttf", "BalooBhaijaan Regular.ttf");
        addFontNames(mFontList, "Bungee.ttf", "Calistoga Regular.ttf", "Candu Cane.ttf", "Carbon BI.ttf");
        addFontNames(mFontList, "Caveat Bold.ttf", "Caveat Regular.ttf", "CaveatBrush Regular.ttf", "DancingScript Bold.ttf");
        addFontNames(mFontList, "Default.ttf", "Ewert.ttf", "KaushanScript Regular.ttf", "Lily Script One.ttf");
        addFontNames(mFontList, "MarckScript Regular.ttf", "MarkaziText SemiBold.ttf", "Roboto BlackItalic.ttf", "Roboto Italic.ttf");
        mFontList.add("Vollkorn SemiBold.ttf");


        ArrayList<String> mFontName12 = new ArrayList<>();

        addFontNames(mFontName12, "Zoika", "Anton Regular", "Archivo Black Regular", "Atuher Typeface");
        addFontNames(mFontName12, "BalooBhaijaan Regular", "Bungee", "Calistoga Regular", "Candu Cane");
        addFontNames(mFontName12, "Carbon BI", "Caveat Bold", "Caveat Regular", "CaveatBrush Regular");
        addFontNames(mFontName12, "DancingScript Bold", "Default", "Ewert", "KaushanScript Regular");
        addFontNames(mFontName12, "Lily Script One", "MarckScript Regular", "MarkaziText SemiBold", "Roboto Black Italic");

        mFontName12.add("Roboto Italic");
        mFontName12.add("Vollkorn Semi Bold");

        for (int i = 0; i < mFontList.size(); i++) {
            FontModel fontModel = new FontModel();
            fontModel.mFont = mFontList.get(i);
            fontModel.mFontName = mFontName12.get(i);
            list.add(fontModel);
        }

        // The list is never empty here, so this early return is not reached.
        if (list.size() <= 0) {
            return;
        }
        // The first call creates the adapter and attaches it to the recycler view; later calls
        // swap the new list into the existing adapter and refresh it.
        if (mFontAdapter == null) {
            mFontAdapter = new FontAdapter(getContext(), list);
            mFontAdapter.mAdapterCallback = this;
            mFontRecyclerView.setAdapter(mFontAdapter);
            return;
        }
        mFontAdapter.mList = list;
        mFontAdapter.notifyDataSetChanged();
    }


}
