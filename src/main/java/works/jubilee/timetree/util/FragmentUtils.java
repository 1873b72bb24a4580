/*
 * Shows a dialog only when the manager and dialog are non-null and no fragment with that tag is
 * attached, so repeat calls with the same tag do nothing.
 */
package works.jubilee.timetree.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class FragmentUtils {
    /**
     * show dialog including tag duplication checking
     */
    public static void showDialog(FragmentManager fragmentManager, DialogFragment dialogFragment, String tag) {
        if (fragmentManager != null && fragmentManager.findFragmentByTag(tag) == null && dialogFragment != null) {
            dialogFragment.show(fragmentManager, tag);
        }
    }
}
