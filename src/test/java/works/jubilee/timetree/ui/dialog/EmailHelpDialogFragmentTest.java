/*
 * Uses the same Asker setup and shows EmailHelpDialogFragment.createDialog(true) targeted with
 * request code 3. It checks the title text and that both the negative and cancel buttons are
 * visible. It then taps cancel and expects the dialog closed, RESULT_CANCELED, and a false
 * negative flag.
 */
package works.jubilee.timetree.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import works.jubilee.timetree.R;

/**
 * The email help: a confirm dialog with a third, cancel button, which closes it and answers the
 * screen "canceled" (not the negative button's answer).
 */
@RunWith(RobolectricTestRunner.class)
public class EmailHelpDialogFragmentTest {

    @Test
    public void cancelButtonClosesAndAnswersCanceled() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Asker asker = new Asker();
        host.getSupportFragmentManager().beginTransaction().add(asker, "asker").commitNow();
        // createDialog returns a ConfirmDialogFragment, so the answer's extra key comes from
        // ConfirmDialogFragment; with true, the cancel button is expected to be visible.
        ConfirmDialogFragment help = EmailHelpDialogFragment.createDialog(true);
        help.setTargetFragment(asker, 3);
        help.show(host.getSupportFragmentManager(), "help");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = help.getDialog();
        assertEquals(host.getString(R.string.email_help_title), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.negative_button).getVisibility());
        View cancel = dialog.findViewById(R.id.cancel_button);
        assertEquals(View.VISIBLE, cancel.getVisibility());

        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(Activity.RESULT_CANCELED, asker.result);
        // data is read with no null check, so the answer must carry an intent. With false as the
        // default, a missing flag also passes.
        assertFalse(asker.data.getBooleanExtra(ConfirmDialogFragment.EXTRA_NEGATIVE_BUTTON_CLICKED, false));
    }

    /** The screen that shows the help and gets its answer. */
    public static class Asker extends Fragment {
        /**
         * -2 marks no answer yet and -3 a wrong request code, so neither can pass for
         * RESULT_CANCELED.
         */
        int result = -2;
        Intent data;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            result = requestCode == 3 ? resultCode : -3;
            this.data = data;
        }
    }
}
