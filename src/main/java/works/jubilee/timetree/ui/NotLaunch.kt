package works.jubilee.timetree.ui

import androidx.fragment.app.FragmentActivity
import deeplink.DeepLinkAction

/**
 * Does nothing and always reports the link as not handled.
 */
data object NotLaunch: DeepLinkAction {
    override fun startActivity(activity: FragmentActivity): Boolean { return false }
}
