/*
 * Redeclares the inherited tooltipManager so that it returns a non-null TooltipController.
 */
package works.jubilee.timetree.ui.common;

import org.jetbrains.annotations.NotNull;

public interface TooltipProvider extends TooltipPresenter.TooltipManagerProvider {
    @Override
    @NotNull
    TooltipController tooltipManager();
}
