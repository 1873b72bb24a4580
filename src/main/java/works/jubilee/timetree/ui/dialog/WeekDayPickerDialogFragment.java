/*
 * Shows a list dialog for choosing between Sunday and Saturday and reports the choice through
 * sendResult as a Calendar day constant under EXTRA_WEEKDAY.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.util.Calendar;

public class WeekDayPickerDialogFragment extends BaseDialogFragment {
    /**
     * Intent extra key whose int value is Calendar.SUNDAY (1) or Calendar.SATURDAY (7).
     */
    public static final String EXTRA_WEEKDAY = "weekday";

    public static WeekDayPickerDialogFragment newInstance() {
        return new WeekDayPickerDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(2131166196).setItems(2131230731, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The first list item maps to Sunday and the second to Saturday, by position in
                // the item array.
                if (which == 0) {
                    sendResult(new Intent().putExtra(EXTRA_WEEKDAY, Calendar.SUNDAY));
                } else if (which == 1) {
                    sendResult(new Intent().putExtra(EXTRA_WEEKDAY, Calendar.SATURDAY));
                } else {
                    // Any item past the first two cancels instead of returning a result.
                    cancel();
                }
            }
        });

        return builder.create();
    }

}
