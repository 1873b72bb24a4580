/*
 * After the intro, a pending invitation takes priority. Otherwise, a target id other than -2 or -1
 * opens that calendar and finishes this activity, while -2 or -1 starts the fallback screen
 * without finishing.
 */
package works.jubilee.timetree.ui;

import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.InviteUtils;

public class BaseIntroActivity extends BaseColorThemeActivity {

    protected void routeAfterIntro(long targetLayerId) {
        if (InviteUtils.handleInvitation(this, getSupportFragmentManager())) {
            return;
        }

        if (targetLayerId != -2L && targetLayerId != -1L) {
            startActivity(IntentUtils.getCalendarIntent(BaseIntroActivity.this, targetLayerId, true, false));
            finish();
        } else {
            startActivity(IntentUtils.getFallbackIntent(this));
        }
    }
}
