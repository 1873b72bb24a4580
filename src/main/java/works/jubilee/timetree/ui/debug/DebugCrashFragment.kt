/*
 * Constructing this fragment always throws, so opening it crashes with a recognizable exception.
 */
package works.jubilee.timetree.ui.debug

import androidx.fragment.app.Fragment

class DebugCrashFragment : Fragment() {

    init {
        throw DebugCrashException()
    }

    class DebugCrashException: RuntimeException("Crashed because DebugCrashFragment is opened.")
}
