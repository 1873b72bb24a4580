/*
 * Shows the home tooltip of type VIRTUAL_MEMBER_HOME through the shared tooltip candidate base
 * class. The base class check must pass first, and then the ShowWelroLioTooltipCheck result
 * decides whether to show it. The candidate is also evaluated on each EACH_ON_STARTED trigger, and
 * it logs as the WelroLioTooltip content type.
 */
package works.jubilee.timetree.ui.dialogcandidates

import app.analytics.AnalyticsEvent.LaunchContent.ContentType
import app.calendar4.TooltipType
import javax.inject.Inject
import works.jubilee.timetree.dialogmanager.DialogCandidate.DialogTrigger
import works.jubilee.timetree.features.home.domain.ShowWelroLioTooltipCheck
import works.jubilee.timetree.ui.common.TooltipController
import androidx.fragment.app.FragmentActivity

class WelroLioTooltipCandidate @Inject constructor(
    tooltipManager: TooltipController,
    welroLioTooltipCandidate: WelroLioTooltipSpec,
    private val canShowWelroLioFeatureHomeTooltip: ShowWelroLioTooltipCheck,
) : TooltipDialogCandidate(
    priority = DialogPriorities.priorities.indexOf(WelroLioTooltipCandidate::class),
    tooltipCandidate = welroLioTooltipCandidate,
    tooltipManager = tooltipManager,
) {
    override val logType: ContentType = ContentType.WelroLioTooltip
    /**
     * Adds EACH_ON_STARTED to the triggers the base class handles, so this candidate can be
     * checked again each time that trigger fires.
     */
    override val additionalTriggers: Set<DialogTrigger> =
        setOf(DialogTrigger.EACH_ON_STARTED)

    /**
     * The feature check runs only when the base class check passes.
     */
    override suspend fun canShow(activity: FragmentActivity): Boolean {
        if (!super.canShow(activity)) {
            return false
        }
        return canShowWelroLioFeatureHomeTooltip.invoke()
    }

    /**
     * Gives the base class only the tooltip type; the instance is passed in as tooltipCandidate.
     */
    class WelroLioTooltipSpec @Inject constructor() :
        TooltipDialogCandidate.TooltipCandidate {
        override val tooltipType = TooltipType.VIRTUAL_MEMBER_HOME
    }
}
