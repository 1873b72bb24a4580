/*
 * Base for intro screens that decides where to go next: it handles a pending invitation, opens
 * purpose selection, or opens the given calendar.
 */
package works.jubilee.timetree.ui.intro;

import android.content.Intent;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.InviteUtils;

public class BaseIntroActivity extends BaseColorThemeActivity {

    protected void openCalendarOrPurposeSelect(long entityId) {
        // The invitation check comes first; when it returns true, no other screen is started here.
        if (InviteUtils.handleInvitation(this, getSupportFragmentManager())) {
            // the invitation is handled there
        } else if ((entityId == -2L) ||
                (entityId == -1L)) {
            // no calendar to open: go to the purpose selection
            final Intent intent = IntentUtils.getPurposeSelectIntent(this);
            // Unlike the calendar branch, this activity is not finished, so it stays on the back
            // stack.
            startActivity(intent);
        } else {
            final Intent intent = IntentUtils.getCalendarIntent(this, entityId, true, false);
            startActivity(intent);
            // Finishing removes the intro screen so that pressing back from the calendar does not
            // return to it.
            finish();
        }
    }

}
