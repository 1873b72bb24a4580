package works.jubilee.timetree.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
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
        InviteeMessageGuideDialogFragment guide = InviteeMessageGuideDialogFragment.newInstance();
        guide.show(host.getSupportFragmentManager(), "guide");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = guide.getDialog();
        TextView title = dialog.findViewById(R.id.title);
        TextView ok = dialog.findViewById(R.id.positive);
        assertEquals(host.getString(R.string.invitee_message_guide_title), title.getText().toString());
        assertEquals(host.getString(R.string.common_ok), ok.getText().toString());
        assertEquals(guide.getBaseColor(), title.getCurrentTextColor());

        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
