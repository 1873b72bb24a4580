/*
 * Pairs a TooltipType with an Android View used as its anchor.
 */
package works.jubilee.timetree.constant.eventbus;

import android.view.View;

import works.jubilee.timetree.constant.TooltipType;

public class EBShowTooltip {

    private final TooltipType tooltipType;

    /**
     * Holds a direct reference to the View, so the view stays reachable while this object lives.
     */
    private final View mAnchorView;


    public EBShowTooltip(TooltipType tooltipType, View anchorView) {
        this.tooltipType = tooltipType;
        mAnchorView = anchorView;
    }

    public View getAnchorView() {
        return mAnchorView;
    }


    public TooltipType getTooltipType() {
        return tooltipType;
    }
}
