/*
 * The test shows the guide from a plain FragmentActivity, with an Asker fragment as its target
 * under request code 7. It idles the main looper so the show runs and the dialog exists before its
 * views are read. It clicks the positive button and idles again, so the dismissal and the target's
 * onActivityResult both run before the asserts.
 */
package works.jubilee.timetree.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import works.jubilee.timetree.R;

/**
 * The invitation message guide: a dialog with its title in the screen's colour and one button that
 * answers the screen and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteeMessageGuideDialogFragmentTest {

    @Test
    public void guideShowsAndItsButtonAnswers() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Asker asker = new Asker();
        // commitNow attaches Asker at once, so it is already in the host's fragment manager when
        // it is named as the guide's target.
        host.getSupportFragmentManager().beginTransaction().add(asker, "asker").commitNow();
        InviteeMessageGuideDialogFragment guide = InviteeMessageGuideDialogFragment.newInstance();
        guide.setTargetFragment(asker, 7);
        guide.show(host.getSupportFragmentManager(), "guide");
        // show commits its transaction asynchronously, so getDialog returns the dialog only after
        // the looper has run it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = guide.getDialog();
        TextView title = dialog.findViewById(R.id.title);
        TextView ok = dialog.findViewById(R.id.positive);
        assertEquals(host.getString(R.string.invitee_message_guide_title), title.getText().toString());
        assertEquals(host.getString(R.string.common_ok), ok.getText().toString());
        assertEquals(guide.getBaseColor(), title.getCurrentTextColor());

        ok.performClick();
        // Idling runs the work the click posted, the dismissal and the answer to the target.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(Activity.RESULT_OK, asker.result);
    }

    /** The screen that shows the guide and gets its answer. */
    public static class Asker extends Fragment {
        /**
         * The default 0 is RESULT_CANCELED, so a guide that never answers fails the RESULT_OK
         * assert.
         */
        int result;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A result under any other request code is stored as -2, which is neither OK nor
            // CANCELED, so an answer sent with the wrong code also fails.
            result = requestCode == 7 ? resultCode : -2;
        }
    }
}
