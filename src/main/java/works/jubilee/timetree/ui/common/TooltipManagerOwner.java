/*
 * Narrows the tooltip entry point so implementers must return a non-null TooltipManager.
 */
package works.jubilee.timetree.ui.common;

import org.jetbrains.annotations.NotNull;

public interface TooltipManagerOwner extends TooltipPresenter.TooltipEntryPoint {

    /**
     * @return TooltipManager instance
     */
    @Override
    @NotNull
    TooltipManager tooltipManager();

}
