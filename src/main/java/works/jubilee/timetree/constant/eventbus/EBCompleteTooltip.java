/*
 * Names which TooltipType has been completed, held in a final field and returned unchanged.
 */
package works.jubilee.timetree.constant.eventbus;

import works.jubilee.timetree.constant.TooltipType;

public class EBCompleteTooltip {

    private final TooltipType mTooltipType;

    public EBCompleteTooltip(TooltipType tooltipType) {
        mTooltipType = tooltipType;
    }

    public TooltipType getTooltipType() {
        return mTooltipType;
    }
}
