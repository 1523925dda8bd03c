/*
 * Builds the fixed set of crop ratio presets shown on the crop screen. Each private factory fills
 * one CropRatio with an id, a tile size and optional icon sizes, all passed through Screen.dpToPx.
 * It also sets a name string resource, an optional icon drawable and the cropX:cropY pair that
 * CropPresenter hands to setCropSize. getRatios calls every factory once, in display order, with
 * the free preset first. Ids 1 to 20 are distinct, but several presets share a crop pair and
 * differ only in icon, name and tile.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop.bean.CropRatio;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.Screen;

import java.util.ArrayList;
import java.util.List;

public class CropRatioModel {

    /**
     * 1:1 with a square 50x50 dp tile. Only the normal icon size is set, so the selected icon size
     * keeps its CropRatio default.
     */
    private CropRatio createSquareRatio() {

        CropRatio ratio = new CropRatio();
        ratio.setRatioId(1);

        ratio.setViewWidth(Screen.dpToPx(50));
        ratio.setViewHeight(Screen.dpToPx(50));

        ratio.setNormalIconWidth(Screen.dpToPx(16));
        ratio.setNormalIconHeight(Screen.dpToPx(16));

        ratio.setIcon(R.drawable.vcs_layout_ratio_instagram);
        ratio.setName(R.string.ratio_1_1);

        ratio.setCropX(1);
        ratio.setCropY(1);

        return ratio;
    }

    /**
     * 4:5 with a 38x48 dp tile, which stays close to the ratio: 38/48 is about 0.79 against 0.8.
     * It uses the same icon drawable as the square preset.
     */
    private CropRatio createRatio4To5() {

        CropRatio ratio = new CropRatio();
        ratio.setRatioId(2);

        ratio.setViewWidth(Screen.dpToPx(38));
        ratio.setViewHeight(Screen.dpToPx(48));

        ratio.setNormalIconWidth(Screen.dpToPx(16));
        ratio.setNormalIconHeight(Screen.dpToPx(16));

        ratio.setIcon(R.drawable.vcs_layout_ratio_instagram);
        ratio.setName(R.string.ratio_4_5);

        ratio.setCropX(4);
        ratio.setCropY(5);

        return ratio;
    }

    /**
     * Story preset with crop 9:16, the same pair as createRatio9To16 (id 16), so both lock the
     * crop identically. Its tile is 45x50 dp rather than a 9:16 shape.
     */
    private CropRatio createStoryRatio() {

        CropRatio ratio = new CropRatio();
        ratio.setRatioId(3);

        ratio.setViewWidth(Screen.dpToPx(45));
        ratio.setViewHeight(Screen.dpToPx(50));

        ratio.setNormalIconWidth(Screen.dpToPx(16));
        ratio.setNormalIconHeight(Screen.dpToPx(16));

        // The selected icon size is set here, unlike in the square and 4:5 presets.
        ratio.setSelectedIconWidth(Screen.dpToPx(10));
        ratio.setSelectedIconHeight(Screen.dpToPx(10));

        ratio.setIcon(R.drawable.vcs_layout_ratio_instagram);
        ratio.setName(R.string.ratio_story);

        ratio.setCropX(9);
        ratio.setCropY(16);

        return ratio;
    }

    /**
     * Plain 5:4 preset with no icon drawable and no icon sizes, so those fields keep CropRatio's
     * defaults. Its 48x38 dp tile mirrors the 4:5 tile.
     */
    private CropRatio createRatio5To4() {

        CropRatio ratio = new CropRatio();
        ratio.setRatioId(4);

        ratio.setViewWidth(Screen.dpToPx(48));
        ratio.setViewHeight(Screen.dpToPx(38));

        ratio.setName(R.string.ratio_5_4);

        ratio.setCropX(5);
        ratio.setCropY(4);

        return ratio;
    }

    /**
     * 3:4 with a 35x50 dp tile, the same tile as the 5:7 preset (id 8).
     */
    private CropRatio createRatio3To4() {

        CropRatio ratio = new CropRatio();
        ratio.setRatioId(5);

        ratio.setViewWidth(Screen.dpToPx(35));
        ratio.setViewHeight(Screen.dpToPx(50));

        ratio.setName(R.string.ratio_3_4);

        ratio.setCropX(3);
        ratio.setCropY(4);

        return ratio;
    }

    /**
     * 4:3. The Facebook post preset (id 10) repeats this crop pair.
     */
    private CropRatio createRatio4To3() {

        CropRatio ratio = new CropRatio();
        ratio.setRatioId(6);

        ratio.setViewWidth(Screen.dpToPx(38));
        ratio.setViewHeight(Screen.dpToPx(29));

        ratio.setName(R.string.ratio_4_3);

        ratio.setCropX(4);
        ratio.setCropY(3);

        return ratio;
    }

    /**
     * Pinterest post preset with crop 2:3, the same pair as id 12. Its name resource ratio_post is
     * shared with the Facebook post preset, so only the icon tells the two apart.
     */
    private CropRatio createPinterestPostRatio() {

        CropRatio ratio = new CropRatio();
        ratio.setRatioId(7);

        ratio.setViewWidth(Screen.dpToPx(34));
        ratio.setViewHeight(Screen.dpToPx(52));

        ratio.setNormalIconWidth(Screen.dpToPx(12));
        ratio.setNormalIconHeight(Screen.dpToPx(15));

        ratio.setSelectedIconWidth(Screen.dpToPx(8));
        ratio.setSelectedIconHeight(Screen.dpToPx(10));

        ratio.setIcon(R.drawable.vcs_layout_ratio_pinterest);
        ratio.setName(R.string.ratio_post);

        ratio.setCropX(2);
        ratio.setCropY(3);

        return ratio;
    }

    /**
     * 5:7. The tile ratio 35/50 = 0.7 is close to 5/7, about 0.714.
     */
    private CropRatio createRatio5To7() {

        CropRatio ratio = new CropRatio();
        ratio.setRatioId(8);

        ratio.setViewWidth(Screen.dpToPx(35));
        ratio.setViewHeight(Screen.dpToPx(50));

        ratio.setName(R.string.ratio_5_7);

        ratio.setCropX(5);
        ratio.setCropY(7);

        return ratio;
    }

    /**
     * 7:5, using the transposed 5:7 tile of 50x35 dp.
     */
    private CropRatio createRatio7To5() {

        CropRatio ratio = new CropRatio();
        ratio.setRatioId(9);

        ratio.setViewWidth(Screen.dpToPx(50));
        ratio.setViewHeight(Screen.dpToPx(35));

        ratio.setName(R.string.ratio_7_5);

        ratio.setCropX(7);
        ratio.setCropY(5);

        return ratio;
    }

    /**
     * Facebook post at 4:3, the same crop pair as id 6.
     */
    private CropRatio createFacebookPostRatio() {

        CropRatio ratio = new CropRatio();
        ratio.setRatioId(10);

        ratio.setViewWidth(Screen.dpToPx(46));
        ratio.setViewHeight(Screen.dpToPx(34));

        ratio.setNormalIconWidth(Screen.dpToPx(10));
        ratio.setNormalIconHeight(Screen.dpToPx(10));

        // The selected icon is 5x10 dp, narrower than the normal 10x10 dp icon.
        ratio.setSelectedIconWidth(Screen.dpToPx(5));
        ratio.setSelectedIconHeight(Screen.dpToPx(10));

        ratio.setIcon(R.drawable.vcs_layout_ratio_facebook);
        ratio.setName(R.string.ratio_post);

        ratio.setCropX(4);
        ratio.setCropY(3);

        return ratio;
    }

    /**
     * Facebook cover at 16:9, the same pair as ids 17 and 20. It shares the ratio_cover name with
     * the YouTube preset.
     */
    private CropRatio createFacebookCoverRatio() {

        CropRatio ratio = new CropRatio();
        ratio.setRatioId(11);

        ratio.setViewWidth(Screen.dpToPx(50));
        ratio.setViewHeight(Screen.dpToPx(37));

        ratio.setNormalIconWidth(Screen.dpToPx(10));
        ratio.setNormalIconHeight(Screen.dpToPx(10));

        ratio.setSelectedIconWidth(Screen.dpToPx(5));
        ratio.setSelectedIconHeight(Screen.dpToPx(10));

        ratio.setIcon(R.drawable.vcs_layout_ratio_facebook);
        ratio.setName(R.string.ratio_cover);

        ratio.setCropX(16);
        ratio.setCropY(9);

        return ratio;
    }

    /**
     * Plain 2:3 preset with a 29x50 dp tile. The Pinterest post preset locks to the same pair.
     */
    private CropRatio createRatio2To3() {

        CropRatio ratio = new CropRatio();
        ratio.setRatioId(12);

        ratio.setViewWidth(Screen.dpToPx(29));
        ratio.setViewHeight(Screen.dpToPx(50));

        ratio.setName(R.string.ratio_2_3);

        ratio.setCropX(2);
        ratio.setCropY(3);

        return ratio;
    }

    /**
     * 3:2. Its 50x35 dp tile is identical to the 7:5 tile.
     */
    private CropRatio createRatio3To2() {

        CropRatio ratio = new CropRatio();
        ratio.setRatioId(13);

        ratio.setViewWidth(Screen.dpToPx(50));
        ratio.setViewHeight(Screen.dpToPx(35));

        ratio.setName(R.string.ratio_3_2);

        ratio.setCropX(3);
        ratio.setCropY(2);

        return ratio;
    }

    /**
     * 3:5 with a 25x43 dp tile, about 0.58 against 0.6. At 25 dp wide it is the narrowest tile in
     * the list.
     */
    private CropRatio createRatio3To5() {

        CropRatio ratio = new CropRatio();
        ratio.setRatioId(14);

        ratio.setViewWidth(Screen.dpToPx(25));
        ratio.setViewHeight(Screen.dpToPx(43));

        ratio.setName(R.string.ratio_3_5);

        ratio.setCropX(3);
        ratio.setCropY(5);

        return ratio;
    }

    /**
     * 5:3, using the transposed 43x25 dp tile.
     */
    private CropRatio createRatio5To3() {

        CropRatio ratio = new CropRatio();
        ratio.setRatioId(15);

        ratio.setViewWidth(Screen.dpToPx(43));
        ratio.setViewHeight(Screen.dpToPx(25));

        ratio.setName(R.string.ratio_5_3);

        ratio.setCropX(5);
        ratio.setCropY(3);

        return ratio;
    }

    /**
     * Plain 9:16. The story preset locks to the same pair.
     */
    private CropRatio createRatio9To16() {

        CropRatio ratio = new CropRatio();
        ratio.setRatioId(16);

        ratio.setViewWidth(Screen.dpToPx(32));
        ratio.setViewHeight(Screen.dpToPx(50));

        ratio.setName(R.string.ratio_9_16);

        ratio.setCropX(9);
        ratio.setCropY(16);

        return ratio;
    }

    /**
     * Plain 16:9, the same pair as the Facebook and YouTube cover presets.
     */
    private CropRatio createRatio16To9() {

        CropRatio ratio = new CropRatio();
        ratio.setRatioId(17);

        ratio.setViewWidth(Screen.dpToPx(50));
        ratio.setViewHeight(Screen.dpToPx(32));

        ratio.setName(R.string.ratio_16_9);

        ratio.setCropX(16);
        ratio.setCropY(9);

        return ratio;
    }

    /**
     * 1:2 with a 28x50 dp tile.
     */
    private CropRatio createRatio1To2() {

        CropRatio ratio = new CropRatio();
        ratio.setRatioId(18);

        ratio.setViewWidth(Screen.dpToPx(28));
        ratio.setViewHeight(Screen.dpToPx(50));

        ratio.setName(R.string.ratio_1_2);

        ratio.setCropX(1);
        ratio.setCropY(2);

        return ratio;
    }

    /**
     * Twitter header at 3:1, the widest crop pair of all the presets. Its selected icon of 10x8 dp
     * is shorter than the normal 10x10 dp icon.
     */
    private CropRatio createTwitterHeaderRatio() {

        CropRatio ratio = new CropRatio();
        ratio.setRatioId(19);

        ratio.setViewWidth(Screen.dpToPx(50));
        ratio.setViewHeight(Screen.dpToPx(37));

        ratio.setNormalIconWidth(Screen.dpToPx(10));
        ratio.setNormalIconHeight(Screen.dpToPx(10));

        ratio.setSelectedIconWidth(Screen.dpToPx(10));
        ratio.setSelectedIconHeight(Screen.dpToPx(8));

        ratio.setIcon(R.drawable.vcs_layout_ratio_twitter);
        ratio.setName(R.string.ratio_header);

        ratio.setCropX(3);
        ratio.setCropY(1);

        return ratio;
    }

    /**
     * YouTube cover at 16:9. Its selected icon of 12x9 dp is wider than the normal 10x10 dp icon.
     */
    private CropRatio createYoutubeCoverRatio() {

        CropRatio ratio = new CropRatio();
        ratio.setRatioId(20);

        ratio.setViewWidth(Screen.dpToPx(50));
        ratio.setViewHeight(Screen.dpToPx(42));

        ratio.setNormalIconWidth(Screen.dpToPx(10));
        ratio.setNormalIconHeight(Screen.dpToPx(10));

        ratio.setSelectedIconWidth(Screen.dpToPx(12));
        ratio.setSelectedIconHeight(Screen.dpToPx(9));

        ratio.setIcon(R.drawable.vcs_layout_ratio_youtube);
        ratio.setName(R.string.ratio_cover);

        ratio.setCropX(16);
        ratio.setCropY(9);

        return ratio;
    }

    /**
     * The id Integer.MAX_VALUE keeps the free preset apart from the numbered ids 1 to 20.
     * CropPresenter tests this id, not the crop pair.
     */
    private CropRatio createFreeRatio() {

        CropRatio ratio = new CropRatio();
        ratio.setRatioId(Integer.MAX_VALUE);

        ratio.setViewWidth(Screen.dpToPx(38));
        ratio.setViewHeight(Screen.dpToPx(42));

        ratio.setName(R.string.ratio_free);

        // The only preset built as selected. Every other preset keeps CropRatio's default
        // selection state.
        ratio.setSelected(true);

        ratio.setCropX(-1);
        ratio.setCropY(-1);

        return ratio;
    }

    /**
     * Returns a new ArrayList of 21 presets on each call, and this order is the order handed to
     * showRatios. Adding a preset needs a new factory plus a line here.
     */
    public List<CropRatio> getRatios() {

        List<CropRatio> ratios = new ArrayList<>();
        ratios.add(createFreeRatio());
        ratios.add(createSquareRatio());
        ratios.add(createRatio4To5());
        ratios.add(createStoryRatio());
        ratios.add(createRatio5To4());
        ratios.add(createRatio3To4());
        ratios.add(createRatio4To3());
        ratios.add(createPinterestPostRatio());
        ratios.add(createRatio5To7());
        ratios.add(createRatio7To5());
        ratios.add(createFacebookPostRatio());
        ratios.add(createFacebookCoverRatio());
        ratios.add(createRatio2To3());
        ratios.add(createRatio3To2());
        ratios.add(createRatio3To5());
        ratios.add(createRatio5To3());
        ratios.add(createRatio9To16());
        ratios.add(createRatio16To9());
        ratios.add(createRatio1To2());
        ratios.add(createTwitterHeaderRatio());
        ratios.add(createYoutubeCoverRatio());
        return ratios;
    }

}
