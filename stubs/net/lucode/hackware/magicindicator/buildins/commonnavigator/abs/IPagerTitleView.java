package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stands in for MagicIndicator's title contract (library not served). Implementations are views;
 * the navigator tells each one when it becomes selected or deselected and, while the pager
 * scrolls, how far it is selected (1 = fully, 0 = not at all).
 */
public interface IPagerTitleView {

    void onSelected();

    void onDeselected();

    void onScroll(float selectedFraction);
}
