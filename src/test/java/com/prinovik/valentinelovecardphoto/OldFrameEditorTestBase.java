package com.prinovik.valentinelovecardphoto;

import static com.prinovik.valentinelovecardphoto.TestSteps.settle;
import static com.prinovik.valentinelovecardphoto.TestSteps.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.ContentServer;

/**
 * Starts one of the other version's frame editors the way the host does (by class name, content
 * server up, permissions granted, its own database file) and runs its jobs through the editor's own
 * buttons, lists and dialogs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class OldFrameEditorTestBase {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    protected Activity activity;

    protected <T extends Activity> T start(Class<T> cls) throws Exception {
        ContentServer.start();
        System.setProperty("firebase.database", "stubs/data/database-old.json");
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        T started = Robolectric.buildActivity(cls, new Intent().setClassName(app, cls.getName())).setup().get();
        activity = started;
        settle(1500);
        return started;
    }

    @After
    public void currentDatabase() {
        System.clearProperty("firebase.database");
    }

    protected View view(int id) {
        return activity.findViewById(id);
    }

    protected void click(int id) throws InterruptedException {
        view(id).performClick();
        settle(300);
    }

    /** The photo boxes of the current frame: the ImageView in each holder of framesImages. */
    protected List<ImageView> slots() {
        ViewGroup holders = (ViewGroup) view(R.id.framesImages);
        List<ImageView> slots = new ArrayList<>();
        for (int i = 0; i < holders.getChildCount(); i++) {
            slots.add((ImageView) ((ViewGroup) holders.getChildAt(i)).getChildAt(0));
        }
        return slots;
    }

    /** After the photos are picked: each tool of the editor in turn, then save and back. */
    protected void editSaveAndBack(String frameKey, int boxes) throws Exception {
        assertEquals(View.INVISIBLE, view(R.id.btn_back).getVisibility());
        popupFlipCropAndChange();
        moveScaleAndTurn(slots().get(0));
        chooseFrame(frameKey, boxes);
        lockedOnlineFrame();
        addMoveAndDeleteSticker();
        onlineSticker();
        addText();
        save();
        back();
    }

    /** Taps an empty box, checks that the picker is asked for, and answers with a picture. */
    protected void pickPhoto(ImageView slot) throws Exception {
        slot.performClick();
        answerPick(Color.RED);
        assertEquals(Color.RED, leftColour(slot));
        assertEquals(View.VISIBLE, view(R.id.imgopenPopup).getVisibility());
    }

    /** Answers the picker with a picture whose left half has the given colour and right half is blue. */
    private void answerPick(int left) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        assertEquals("image/*", ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        File photo = temp.newFile();
        Bitmap bitmap = TestSteps.picture(60, 40, Color.BLUE, 30, 40, left);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle(1000);
    }

    /** The colour at the middle of the left edge of the picture that a box shows. */
    private static int leftColour(ImageView slot) {
        Bitmap shown = ((BitmapDrawable) slot.getDrawable()).getBitmap();
        return shown.getPixel(0, shown.getHeight() / 2);
    }

    /** One finger drags the photo in its box; then two fingers spread and turn on it: it grows and turns. */
    protected void moveScaleAndTurn(ImageView slot) {
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 25));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 30, 25));
        assertEquals(20f, slot.getTranslationX(), 0.5f);
        assertEquals(15f, slot.getTranslationY(), 0.5f);

        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, 10, 10, 30, 10));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 10, 30, 30));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, 10, 10, 30, 30));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        assertEquals(Math.sqrt(2), slot.getScaleX(), 0.01);
        assertEquals(45f, slot.getRotation(), 0.5f);
    }

    /**
     * For each box, last first: a tap selects it; opens the photo popup and flips its photo; crops it
     * (uCrop crops the photo as picked, so the crop shows it unflipped); changes it for another
     * picture and crops that one, into the same file: the box, and the popup button after a tap on
     * the box, show the new crop.
     */
    protected void popupFlipCropAndChange() throws Exception {
        for (int box = slots().size() - 1; box >= 0; box--) {
            ImageView slot = slots().get(box);
            tapShowsInPopupButton(slot, Color.RED);
            click(R.id.imgopenPopup);
            assertEquals(View.VISIBLE, view(R.id.ll_popup_menu).getVisibility());
            click(R.id.ll_flip);
            assertEquals(Color.BLUE, leftColour(slot));

            crop();
            assertEquals(Color.RED, leftColour(slot));
            tapShowsInPopupButton(slot, Color.RED);
            chooseBundledFrame();

            slot = slots().get(box);
            click(R.id.imgopenPopup);
            click(R.id.ll_change);
            answerPick(Color.GREEN);
            assertEquals(Color.GREEN, leftColour(slot));
            crop();
            assertEquals(Color.GREEN, leftColour(slot));
            tapShowsInPopupButton(slot, Color.GREEN);
            chooseBundledFrame();
            assertEquals(Color.GREEN, leftColour(slots().get(box)));
        }
    }

    /** A tap on the box shows its photo, the newest crop, in the popup button. */
    private void tapShowsInPopupButton(ImageView slot, int left) throws InterruptedException {
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        settle(500);
        assertEquals(left, leftColour((ImageView) view(R.id.imgopenPopup)));
    }

    /** Chooses bundled frame 1 in the frame panel: the boxes reload their photos into the new frame. */
    private void chooseBundledFrame() throws InterruptedException {
        click(R.id.button_background);
        assertEquals(View.VISIBLE, view(R.id.rl_frameoption).getVisibility());
        clickItem(R.id.rv_free_frame, 1, R.id.unlock);
        click(R.id.frameclose_Tab);
    }

    /** Crops the photo of the box through the popup's crop item and uCrop. */
    private void crop() throws Exception {
        click(R.id.imgopenPopup);
        click(R.id.ll_crop);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        settle(1000);
    }

    /** Clicks a child view of the item at a position of a list. */
    protected void clickItem(int list, int position, int child) throws InterruptedException {
        RecyclerView recycler = (RecyclerView) view(list);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 300);
        recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(child).performClick();
        settle(1000);
    }

    /** Chooses bundled frame 1 and checks that its boxes come from the dimensions asset, scaled to the frame. */
    protected void chooseFrame(String key, int boxes) throws Exception {
        chooseBundledFrame();
        org.json.JSONArray dims = new org.json.JSONObject(AppConstants.readDimensionsJson(activity))
                .getJSONObject("dimensions").getJSONArray(key + 1);
        View frame = view(R.id.imgFrame);
        assertEquals(boxes, slots().size());
        for (int i = 0; i < boxes; i++) {
            int w = dims.getJSONObject(i).getInt("w");
            int fw = dims.getJSONObject(i).getInt("Frame_Width");
            assertEquals(frame.getWidth() * w / fw, slots().get(i).getLayoutParams().width);
        }
    }

    /** An online frame is locked: its dialog asks for a rewarded video, which never fills, so it stays locked. */
    protected void lockedOnlineFrame() throws InterruptedException {
        click(R.id.button_background);
        click(R.id.OnlineFrameTab);
        assertEquals(View.VISIBLE, view(R.id.rl_online_frame).getVisibility());
        RecyclerView online = (RecyclerView) view(R.id.rv_frame);
        assertEquals(2, online.getAdapter().getItemCount());
        clickItem(R.id.rv_frame, 0, R.id.lock);
        Dialog unlock = ShadowDialog.getLatestDialog();
        unlock.findViewById(R.id.llwatchvideo).performClick();
        settle(500);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, online.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lock_icon).getVisibility());
        click(R.id.frameclose_Tab);
    }

    /**
     * Adds bundled sticker 0 to the sticker layer, drags it by its picture, grows it by its scale
     * handle, turns it a quarter by its rotate handle and deletes it with its delete handle.
     */
    protected void addMoveAndDeleteSticker() throws InterruptedException {
        click(R.id.button_sticker);
        ViewGroup layer = (ViewGroup) view(R.id.flSticker);
        int before = layer.getChildCount();
        clickItem(R.id.rv_free_sticker, 0, R.id.unlock);
        assertEquals(before + 1, layer.getChildCount());
        View sticker = layer.getChildAt(layer.getChildCount() - 1);

        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        int left = place.leftMargin;
        int top = place.topMargin;
        sticker.findViewById(R.id.clipart).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        sticker.findViewById(R.id.clipart).dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 110, 120));
        assertEquals(left + 10, ((RelativeLayout.LayoutParams) sticker.getLayoutParams()).leftMargin);
        assertEquals(top + 20, ((RelativeLayout.LayoutParams) sticker.getLayoutParams()).topMargin);

        int width = sticker.getWidth();
        sticker.findViewById(R.id.sacle).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        sticker.findViewById(R.id.sacle).dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 50));
        assertEquals(width + 100, sticker.getLayoutParams().width);
        settle(300);

        int[] at = new int[2];
        layer.getLocationOnScreen(at);
        place = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        float centreX = at[0] + place.leftMargin + sticker.getWidth() / 2;
        float centreY = at[1] + place.topMargin + sticker.getHeight() / 2;
        sticker.findViewById(R.id.rotate).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, centreX + 50, centreY));
        sticker.findViewById(R.id.rotate).dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, centreX, centreY + 50));
        assertEquals(90f, sticker.getRotation(), 1f);

        sticker.findViewById(R.id.del).performClick();
        assertEquals(before, layer.getChildCount());
        click(R.id.stickerclose_Tab);
    }

    /** The online list shows the database's three stickers: a free one is added, the first stays locked. */
    protected void onlineSticker() throws InterruptedException {
        click(R.id.button_sticker);
        click(R.id.OnlineStickerTab);
        RecyclerView online = (RecyclerView) view(R.id.rv_sticker);
        assertEquals(3, online.getAdapter().getItemCount());
        ViewGroup layer = (ViewGroup) view(R.id.flSticker);
        int before = layer.getChildCount();
        clickItem(R.id.rv_sticker, 1, R.id.unlock);
        assertEquals(before + 1, layer.getChildCount());
        assertEquals(View.VISIBLE, online.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lock_icon).getVisibility());
        click(R.id.stickerclose_Tab);
    }

    /** Adds a text sticker through the text dialog, then sets its font, colour, styles and alignment. */
    protected void addText() throws InterruptedException {
        click(R.id.button_text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        CustomEditText field = dialog.findViewById(R.id.edit_add_Text);
        // the whole hint fits in the field
        assertTrue(field.getWidth() - field.getTotalPaddingLeft() - field.getTotalPaddingRight()
                >= field.getPaint().measureText(field.getHint().toString()));
        field.setText("Love you");
        dialog.findViewById(R.id.addtext_btn).performClick();
        settle(300);
        assertEquals(View.VISIBLE, view(R.id.rl_textoption).getVisibility());
        ViewGroup layer = (ViewGroup) view(R.id.flSticker);
        TextView text = layer.getChildAt(layer.getChildCount() - 1).findViewById(R.id.textviewart);
        assertEquals("Love you", text.getText().toString());

        clickItem(R.id.font_type_view, 1, R.id.tv_preview);
        click(R.id.colorTab);
        clickItem(R.id.color_palette, 2, R.id.color);
        assertEquals(Color.parseColor("#FDA3A4"), text.getCurrentTextColor());
        click(R.id.listTab);
        click(R.id.txtBold);
        assertEquals(Typeface.BOLD, text.getTypeface().getStyle() & Typeface.BOLD);
        click(R.id.txtNormal);
        assertTrue(text.getTypeface() == null || !text.getTypeface().isBold());
        click(R.id.alignRight);
        assertEquals(Gravity.RIGHT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        click(R.id.doneTab);
    }

    /**
     * Save writes the picture into the app folder and opens the share screen with its path; the
     * picture is what shows above the tool bar, and the frame reaches its bottom row.
     */
    protected void save() throws InterruptedException {
        view(R.id.button_save).performClick();
        Intent share = TestSteps.started(activity, PhotoShareActivity.class);
        File saved = new File(share.getStringExtra("imagePath"));
        assertTrue(saved.length() > 0);
        assertEquals(new File(StartActivity.appFolderPath), saved.getParentFile());
        Bitmap card = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(view(R.id.imgFrame).getHeight(), card.getHeight());
        int[] bar = new int[2], top = new int[2];
        ((View) view(R.id.button_save).getParent()).getLocationInWindow(bar);
        ((View) view(R.id.mainframelayout).getParent()).getLocationInWindow(top);
        assertEquals(bar[1] - top[1], card.getHeight());
    }

    /** Back asks first; only "yes" leaves. */
    protected void back() throws InterruptedException {
        activity.onBackPressed();
        settle(200);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.btn_no).performClick();
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        settle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
