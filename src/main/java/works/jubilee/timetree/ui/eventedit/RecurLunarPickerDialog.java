/*
 * A dialog for choosing whether a lunar-calendar recurrence repeats monthly, yearly or not at all,
 * with the choice kept as one int type. A two-item selector drives type through onFreqSelected.
 * Every change, including the initial one in the constructor, goes through updateViews, which
 * moves the selection and rewrites the summary and explanation texts. Callers read the choice
 * through getType.
 */
package works.jubilee.timetree.ui.eventedit;

import works.jubilee.timetree.ui.common.SelectionLayout;
import android.app.Activity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import app.res.DimenResources;
import app.res.ThemeColorResources;
import app.resources4.StringResources;
import designsystem.ThemeKt;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.databinding.RecurLunarPickerDialogBinding;
import works.jubilee.timetree.ui.common.BaseDialog;
import works.jubilee.timetree.ui.common.SelectableGridLayout;
import works.jubilee.timetree.util.LunarCalendar;

public class RecurLunarPickerDialog extends BaseDialog {
    /**
     * The values getType can return; TYPE_LUNAR_NONE means no lunar recurrence is chosen.
     */
    public static final int TYPE_LUNAR_NONE = 0;
    public static final int TYPE_LUNAR_MONTHLY = 1;
    public static final int TYPE_LUNAR_YEARLY = 2;

    /**
     * Labels in selector order: index 0 is monthly and index 1 is yearly, matching the FREQ_INDEX
     * constants. Reordering this array also requires changing those constants and the literal
     * indexes passed to setSelected in updateViews.
     */
    private static final int[] FREQ_MENUS = {
            StringResources.every_month,
            StringResources.every_year,
    };
    private static final int FREQ_INDEX_MONTHLY = 0;
    private static final int FREQ_INDEX_YEARLY = 1;

    private int type;

    private final RecurLunarPickerDialogBinding binding;

    public RecurLunarPickerDialog(Activity parent, int initType) {
        super(parent);

        // Inflated with attach set to true into the base dialog's contents container. This happens
        // before initFreqSelector and updateViews, which both read binding.
        binding = RecurLunarPickerDialogBinding.inflate(LayoutInflater.from(getContext()), contents, true);

        // Without an initial type the dialog starts on monthly.
        type = (initType == TYPE_LUNAR_NONE) ? TYPE_LUNAR_MONTHLY : initType;
        initFreqSelector();
        updateViews();
    }

    private void initFreqSelector() {
        binding.freqSelector.setAdapter(new SelectionLayout.MenuAdapter(getContext(), FREQ_MENUS,
                ThemeKt.obtainThemeColor(getContext(), ThemeColorResources.textColorSecondary),
                ThemeKt.obtainThemeColor(getContext(), ThemeColorResources.textColorLight)) {
            @Override
            public int getVerticalPadding() {
                return RecurLunarPickerDialog.this.getContext().getResources().getDimensionPixelSize(DimenResources.space_16dp);
            }
        });
        binding.freqSelector.setCanMultiSelect(false);
        // With toggling on, the listener can report the tapped item as unselected, and
        // onFreqSelected turns that into TYPE_LUNAR_NONE. With multi-select off, the selector
        // allows a single choice at a time.
        binding.freqSelector.setCanToggle(true);
        binding.freqSelector.setDrawBorder(false);
        binding.freqSelector.setDrawRectBorder(false);
        binding.freqSelector.setOnMenuSelectedListener(
                (int index, boolean[] selected) -> onFreqSelected(index, selected));
    }

    /**
     * Maps the tapped index to a type only when selected[index] is true. For example, index 1
     * selected gives TYPE_LUNAR_YEARLY (2), while index 0 deselected gives TYPE_LUNAR_NONE. A
     * selected index other than 0 or 1 matches no case and leaves type unchanged. updateViews runs
     * in every case.
     */
    private void onFreqSelected(int index, boolean[] selected) {
        if (selected[index]) {
            switch (index) {
                case FREQ_INDEX_MONTHLY:
                    type = TYPE_LUNAR_MONTHLY;
                    break;
                case FREQ_INDEX_YEARLY:
                    type = TYPE_LUNAR_YEARLY;
                    break;
            }
        } else {
            type = TYPE_LUNAR_NONE;
        }
        updateViews();
    }

    /**
     * Redraws from type alone. Monthly selects item 0 and formats its explanation with "1". Yearly
     * selects item 1 and formats with LunarCalendar's maximum year. Any other value clears the
     * selection and empties the explanation text.
     */
    private void updateViews() {
        switch(type) {
            case TYPE_LUNAR_MONTHLY: {
                // Setting the selection here also covers the constructor path, where no item was
                // tapped.
                binding.freqSelector.setSelected(0, true);
                binding.information.setText(getContext().getString(StringResources.recur_label_every_month));
                binding.untilDateText.setText(String.format(
                        getContext().getString(StringResources.recur_lunar_month_explain),
                        "1"
                ));
                return;
            }
            case TYPE_LUNAR_YEARLY: {
                binding.freqSelector.setSelected(1, true);
                binding.information.setText(getContext().getString(StringResources.recur_label_every_year));
                binding.untilDateText.setText(
                        String.format(getContext().getString(StringResources.recur_lunar_year_explain),
                                LunarCalendar.getInstance(getContext()).getMaxYear()));
                return;
            }
            default: {
                binding.freqSelector.clearSelected();
                binding.information.setText(getContext().getString(StringResources.recur_label_none));
                binding.untilDateText.setText("");
            }
        }
    }


    public int getType() {
        return type;
    }

    /**
     * Calls super first, then passes the same color to the selector so it matches the dialog.
     */
    @Override
    public void setBaseColor(int color) {
        super.setBaseColor(color);
        binding.freqSelector.setBaseColor(color);
    }
}
