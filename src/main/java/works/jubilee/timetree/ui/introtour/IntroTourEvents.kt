package works.jubilee.timetree.ui.introtour

import works.jubilee.timetree.constant.IntroTourType

/**
 * What the intro tour's pages tell their activity.
 */
interface IntroTourEvents {
    /** The entry page's buttons: the tour kind that the user picked. */
    interface EntryButtonListener {
        fun onEntryButtonClicked(introTourType: IntroTourType)
    }
}
