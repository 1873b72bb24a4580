/*
 * Adds the Asker fragment, which has no view, to a bare FragmentActivity. It builds an alert with
 * a message and OK, targets it at the Asker with request code 3, and shows it. Cancelling the
 * dialog stands for a back press, and after idling the Asker must hold RESULT_CANCELED, non-null
 * data and a false negative flag.
 */
package works.jubilee.timetree.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The simple alert: a back press (a cancel of its dialog) closes it and answers the screen
 * "canceled", with the negative flag false.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogFragmentTest {

    @Test
    public void backPressAnswersCanceled() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Asker asker = new Asker();
        host.getSupportFragmentManager().beginTransaction().add(asker, "asker").commitNow();
        AlertDialogFragment alert = new AlertDialogFragment.Builder()
                .setMessage("message")
                .setPositiveButton("OK")
                .build();
        // Asker records the result only for request code 3, and any other code becomes -3.
        alert.setTargetFragment(asker, 3);
        alert.show(host.getSupportFragmentManager(), "alert");
        shadowOf(Looper.getMainLooper()).idle();

        alert.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_CANCELED, asker.result);
        assertNotNull(asker.data);
        // true is the default, so the check fails when the extra is missing and not only when it
        // is true.
        assertFalse(asker.data.getBooleanExtra(AlertDialogFragment.EXTRA_NEGATIVE_BUTTON_CLICKED, true));
    }

    /** The screen that shows the alert and gets its answer. */
    public static class Asker extends Fragment {
        /**
         * -2 marks no answer yet and -3 a wrong request code, and neither can pass for
         * RESULT_CANCELED, which is 0.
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
