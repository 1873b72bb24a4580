/*
 * Shows a bottom sheet where the user picks a start and an end time of day, then returns both to
 * the caller. newInstance stores the initial times and a color in the arguments. onCreate injects
 * a view model whose color comes from those arguments through readColorArgument. onCreateDialog
 * loads the times into fields and sets up one time picker that a switch tab points at either the
 * start slot or the end slot. Each change to the picker is saved into the selected slot, and
 * dismiss sends all four values back with sendOkResult.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;
import javax.inject.Named;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.databinding.DialogPublicEventTimeSelectBinding;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.ui.common.DateTimePicker;
import works.jubilee.timetree.ui.common.RoundBottomSheetDialog;
import works.jubilee.timetree.util.CalendarUtils;

public class PublicEventTimeSelectModalSheetDialog extends BaseDialogFragment {
    /**
     * These keys serve both the arguments written by newInstance and the result Intent built in
     * dismiss, so a caller reads results with the same keys it used to pass the initial times.
     */
    public static final String EXTRA_START_HOUR = "start_hour";
    public static final String EXTRA_START_MIN = "start_min";
    public static final String EXTRA_END_HOUR = "end_hour";
    public static final String EXTRA_END_MIN = "end_min";

    /**
     * This key is only used in the arguments; readColorArgument reads it for the view model, and
     * dismiss does not return it.
     */
    public static final String EXTRA_COLOR = "color";

    private DialogPublicEventTimeSelectBinding binding;

    /**
     * 0 while the start time is being edited; any other index edits the end time. The switch tab
     * sets it and savePickedTime reads it.
     */
    private int menuIndex = 0;
    /**
     * Working copies of the four times: loadArguments fills them, savePickedTime updates them on
     * each picker change, and dismiss sends them back.
     */
    private int startHour = 0;
    private int startMin = 0;
    private int endHour = 0;
    private int endMin = 0;

    @Inject
    PublicEventTimeSelectModalSheetDialogModel viewModel;

    public static PublicEventTimeSelectModalSheetDialog newInstance(int startHour, int startMin, int endHour, int endMin, int color) {
        PublicEventTimeSelectModalSheetDialog dialog = new PublicEventTimeSelectModalSheetDialog();
        Bundle args = new Bundle();
        args.putInt(EXTRA_START_HOUR, startHour);
        args.putInt(EXTRA_START_MIN, startMin);
        args.putInt(EXTRA_END_HOUR, endHour);
        args.putInt(EXTRA_END_MIN, endMin);
        args.putInt(EXTRA_COLOR, color);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before onCreateDialog binds viewModel and reads viewModel.color.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        final Dialog dialog = new RoundBottomSheetDialog(getContext(), getTheme());
        binding = DialogPublicEventTimeSelectBinding.inflate(LayoutInflater.from(context));
        binding.setDialog(this);
        binding.setViewModel(viewModel);

        // 端末の設定に応じて12:00/24:00表示を選択する
        binding.timePicker.set24HourMode(!CalendarUtils.isSystem12Hour(context));

        dialog.setContentView(binding.getRoot());
        // Arguments must be loaded before setupTimePicker, because it seeds the picker from
        // startHour and startMin.
        loadArguments();
        setupTimePicker();
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewModel stays null if injection never ran, so the guard keeps teardown from failing.
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }

    private void loadArguments() {
        Bundle arguments = getArguments();
        startHour = arguments.getInt(EXTRA_START_HOUR, 0);
        startMin = arguments.getInt(EXTRA_START_MIN, 0);
        endHour = arguments.getInt(EXTRA_END_HOUR, 0);
        endMin = arguments.getInt(EXTRA_END_MIN, 0);
    }

    private void setupTimePicker() {
        // Today's date in UTC with the start time applied; only its date parts and the start hour
        // and minute are used. UTC has no daylight-saving gaps, so any hour from 0 to 23 is
        // accepted; startHour 9 and startMin 30 show 9:30.
        DateTime dateTime = new DateTime(DateTimeZone.UTC).withHourOfDay(startHour).withMinuteOfHour(startMin);
        binding.timePicker.setDateTime(
                dateTime.getYear(),
                dateTime.getMonthOfYear(),
                dateTime.getDayOfMonth(),
                dateTime.getHourOfDay(),
                dateTime.getMinuteOfHour());
        binding.timePicker.setDatePickerEnabled(false); // 日付を非表示にする
        binding.timePicker.setSelectionDividerColor(viewModel.color.get()); // リストの操作時カラーを設定する
        // Every picker change goes to savePickedTime, which writes into whichever slot menuIndex
        // selects.
        binding.timePicker.setOnDateTimeChangedListener(this::savePickedTime);
        // Tab 0 (start) is selected to match the start time just loaded into the picker.
        binding.switchtab.setSelectedIdx(0);
        binding.switchtab.setOnMenuSelectedListener((menuIndex, checkedItems) -> {
            // The lambda parameter shadows the field, hence this.menuIndex. It is set before the
            // picker is reset, so later picks land in the newly chosen slot.
            this.menuIndex = menuIndex;
            if (this.menuIndex == 0) {
                // The same date is reused and only the hour and minute change. Switching from
                // start 9:30 to end shows endHour:endMin, and switching back restores any start
                // time picked in the meantime.
                binding.timePicker.setDateTime(
                        dateTime.getYear(),
                        dateTime.getMonthOfYear(),
                        dateTime.getDayOfMonth(),
                        startHour,
                        startMin);
            } else {
                binding.timePicker.setDateTime(
                        dateTime.getYear(),
                        dateTime.getMonthOfYear(),
                        dateTime.getDayOfMonth(),
                        endHour,
                        endMin);
            }
        });
    }

    /**
     * The date parts are ignored because the date picker is hidden; only the hour and minute are
     * kept.
     */
    private void savePickedTime(DateTimePicker picker, int year, int month, int dayOfMonth, int hour, int minute) {
        if (menuIndex == 0) {
            startHour = hour;
            startMin = minute;
        } else {
            endHour = hour;
            endMin = minute;
        }
    }

    public void onConfirmButtonClicked(View v) {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Any call to dismiss, not only the confirm button, sends the four current times as an OK
        // result.
        super.dismiss();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_START_HOUR, startHour);
        intent.putExtra(EXTRA_START_MIN, startMin);
        intent.putExtra(EXTRA_END_HOUR, endHour);
        intent.putExtra(EXTRA_END_MIN, endMin);
        sendOkResult(intent);
    }

    @Named("color")
    static int readColorArgument(PublicEventTimeSelectModalSheetDialog dialog) {
        return dialog.getArguments().getInt(EXTRA_COLOR, 0);
    }

}
