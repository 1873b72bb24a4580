/*
 * Hosts the alarm picker dialog, colored with the fragment's base color. The positive button sends
 * a result intent that carries the selected minute under EXTRA_ALARM_TIME. The negative button has
 * no listener, so it sends no result.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class TodayAlarmPickerDialogFragment extends BaseDialogFragment {
    public static final String EXTRA_ALARM_TIME = "alarm_time";

    public static TodayAlarmPickerDialogFragment newInstance() {
        TodayAlarmPickerDialogFragment fragment = new TodayAlarmPickerDialogFragment();
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final TodayAlarmPickerDialog dialog = new TodayAlarmPickerDialog(getActivity());
        dialog.setPositiveTextColor(getBaseColor());
        dialog.setNegativeButton(2131624143, null);
        dialog.setPositiveButton(2131624200, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent resultIntent = new Intent();
                // The minute is read when the button is clicked, so it is the last one picked, or
                // the stored one if the user picked nothing.
                resultIntent.putExtra(EXTRA_ALARM_TIME, dialog.getSelectedMinute());
                sendResult(resultIntent);
            }
        });
        return dialog;
    }
}
