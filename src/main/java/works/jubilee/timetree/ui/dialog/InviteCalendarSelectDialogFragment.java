/*
 * Shows a calendar picker for sending an invite and reports the choice over the default EventBus.
 * Picking a calendar posts an EBCalendarInvite carrying its id, sends an empty result Intent and
 * dismisses the dialog. The dialog's item click posts CALENDAR_CREATE_CLICKED_FROM_INVITE, and the
 * negative button cancels and then dismisses.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.constant.eventbus.EBCalendarInvite;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.ui.widget.CalendarListAdapter;

public class InviteCalendarSelectDialogFragment extends BaseDialogFragment {
    public static InviteCalendarSelectDialogFragment newInstance() {
        return new InviteCalendarSelectDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        OvenCalendarSelectDialog dialog = new OvenCalendarSelectDialog(getActivity());
        dialog.setOnCalendarSelectedListener(new CalendarListAdapter.OnCalendarSelectedListener() {
            @Override
            public void onCalendarSelected(long selectedCalendarId, long[] viewSettings) {
                EventBus.getDefault().post(new EBCalendarInvite(selectedCalendarId));
                sendResult(new Intent());
                dismiss();
            }
        });
        // Unlike a selection, this click leaves the dialog open and sends no result.
        dialog.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(EBKey.CALENDAR_CREATE_CLICKED_FROM_INVITE);
            }
        });
        dialog.setNegativeButton(2131624143, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancel();
                dismiss();
            }
        });
        return dialog;
    }
}
