package works.jubilee.timetree.publiccalendarwidgetnps.ui

import androidx.fragment.app.DialogFragment

/**
 * The dialog fragment that the widget NPS screens draw their Compose content in.
 */
abstract class BaseComposeFragment : DialogFragment()
