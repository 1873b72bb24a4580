/*
 * Hosts TodayAlarmPickerDialog in a dialog fragment. Cancel closes it with no listener, while OK
 * reads the selected minutes from the dialog and sends them back as an OK result under
 * EXTRA_ALARM_TIME.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.BaseDialogFragment;

public class TodayAlarmPickerDialogFragment extends BaseDialogFragment {

    public static final String EXTRA_ALARM_TIME = "alarm_time";

    public static TodayAlarmPickerDialogFragment newInstance() {
        return new TodayAlarmPickerDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final TodayAlarmPickerDialog dialog = new TodayAlarmPickerDialog(getActivity());
        dialog.setBaseColor(getBaseColor());
        dialog.setNegativeButton(R.string.common_cancel, null);
        dialog.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent();
                // Sends whatever value the dialog holds: negative for off, or the stored time when
                // no menu entry matched it.
                intent.putExtra(EXTRA_ALARM_TIME, dialog.getAlarmTime());

                sendOkResult(intent);
            }
        });
        return dialog;
    }
}
