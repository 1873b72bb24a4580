package app.account.events

import android.view.View
import app.calendar4.TooltipType

/**
 * Asks the tooltip presenters to show the tooltip of [tooltipType] at [anchorView]: posted on the
 * EventBus when the anchor is shown or clicked.
 */
class ClickEvent(val tooltipType: TooltipType, val anchorView: View)
