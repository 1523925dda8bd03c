/*
 * Callbacks a presenter uses to drive the adjust panel: the value label, the seek-bar minimum,
 * maximum and position, and the adjust list contents.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust;

import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.bean.Adjust;

import java.util.List;

public interface IAdjustView {
    /**
     * 显示adjust的改变值
     */
    void showAdjustValue(String text);

    void setSeekMin(int min);

    void setSeekProgress(int progress);

    void setSeekMax(int max);

    /**
     * 清空adjust列表
     */
    void clearAdjusts();

    /**
     * 设置Adjusts
     */
    void setAdjusts(List<Adjust> adjusts);


}
