/*
 * Wraps RecurLunarPickerDialog in a dialog fragment that returns a lunar recurrence date.
 * newInstance stores the start time and the initial type in arguments, and onCreateDialog builds
 * the dialog from them. The positive button turns the dialog's current type into an rdate string
 * through LunarUtils and sends it as an OK result under EXTRA_RDATE.
 */
package works.jubilee.timetree.ui.eventedit;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.util.LunarUtils;

public class RecurLunarPickerDialogFragment extends BaseDialogFragment {

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_DISPLAY_START_AT = "start_at";
    public static final String EXTRA_RDATE = "rdate";

    public static RecurLunarPickerDialogFragment newInstance(long startAt, int rdateType) {
        RecurLunarPickerDialogFragment fragment = new RecurLunarPickerDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_TYPE, rdateType);
        arguments.putLong(EXTRA_DISPLAY_START_AT, startAt);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int type = getArguments().getInt(EXTRA_TYPE);
        final long startAt = getArguments().getLong(EXTRA_DISPLAY_START_AT);
        final RecurLunarPickerDialog dialog = new RecurLunarPickerDialog(getActivity(), type);
        dialog.setBaseColor(getBaseColor());
        dialog.setNegativeButton(2131624146, null);
        dialog.setPositiveButton(2131624213, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog1, int which) {
                // Stays null for any type other than lunar monthly or yearly, and the null is
                // still sent in the result.
                String rdate = null;
                // 選択されたtypeを元に返すrdateを算出
                if (dialog.getType() == RecurLunarPickerDialog.TYPE_LUNAR_MONTHLY) {
                    rdate = LunarUtils.getInstance().getRepeatMonthSolarDate(startAt, 1);
                } else if (dialog.getType() == RecurLunarPickerDialog.TYPE_LUNAR_YEARLY) {
                    rdate = LunarUtils.getInstance().getRepeatYearSolarDate(startAt, 1);
                }
                Intent intent = new Intent();
                intent.putExtra(EXTRA_RDATE, rdate);
                sendOkResult(intent);
            }
        });
        return dialog;
    }

}
