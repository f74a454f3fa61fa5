package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * Stands in for MagicIndicator's indicator contract (library not served). Implementations are
 * views laid over the titles; they get the titles' bounds after each layout and the pager's scroll
 * position.
 */
public interface IPagerIndicator {

    void onTitleBounds(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset);
}
