/*
 * Lets the user pick a lunar recurrence: monthly, yearly or none, held in mType. A two-entry
 * selection view chooses between monthly and yearly, and a tapped entry that ends up unselected
 * means none. Every change rewrites the selector state, the information text and the until-date
 * text through updateViews. initViews returns the chosen type.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Activity;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.ui.widget.SelectionView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.LunarUtils;

public class RecurLunarPickerDialog extends BaseDialog {

    /**
     * The TYPE_* values are the dialog's result, while the FREQ_INDEX_* values are positions in
     * FREQ_MENUS; the listener and updateViews translate between the two sets explicitly.
     */
    public static final int TYPE_LUNAR_NONE = 0;
    public static final int TYPE_LUNAR_MONTHLY = 1;
    public static final int TYPE_LUNAR_YEARLY = 2;
    private static final int FREQ_INDEX_MONTHLY = 0;
    private static final int FREQ_INDEX_YEARLY = 1;
    private static final int[] FREQ_MENUS = new int[]{
            2131624410,
            2131624412,
    };

    TextView mInformationText;

    SelectionView mFreqSelector;

    TextView mUntilDateView;

    private int mType;

    public RecurLunarPickerDialog(final Activity activity, int defaultType) {
        super(activity);

        setContentView(2131427499);
        ButterKnife.bind(this);

        // A NONE default becomes MONTHLY, so such a dialog opens with the first entry selected:
        // defaultType 0 gives mType 1, while 2 stays 2.
        mType = defaultType == TYPE_LUNAR_NONE ? TYPE_LUNAR_MONTHLY : defaultType;
        setupFrequencySelector();
        updateViews();
    }

    private void setupFrequencySelector() {
        mFreqSelector.setAdapter(new SelectionView.SelectionAdapter(
                getContext(),
                FREQ_MENUS,
                AndroidCompatUtils.getColor(getContext(), 2131099876),
                AndroidCompatUtils.getColor(getContext(), 2131099880)) {

            @Override
            public int getVerticalPadding() {
                return RecurLunarPickerDialog.this.getContext().getResources().getDimensionPixelSize(2131165573);
            }
        });
        // Single-choice mode with toggling enabled; the listener below handles both a selected and
        // an unselected tapped entry.
        mFreqSelector.setCanMultiSelect(false);
        mFreqSelector.setCanToggle(true);
        mFreqSelector.setDrawBorder(false);
        mFreqSelector.setDrawRectBorder(false);
        mFreqSelector.setOnMenuSelectedListener(new SelectionView.OnMenuSelectedListener() {
            @Override
            public void onMenuSelected(int index, boolean[] selections) {
                // Only the tapped index is examined: if it is selected its type is taken, and if
                // it is unselected the type becomes NONE.
                if (selections[index]) {
                    switch (index) {
                        case FREQ_INDEX_MONTHLY:
                            mType = TYPE_LUNAR_MONTHLY;
                            break;
                        case FREQ_INDEX_YEARLY:
                            mType = TYPE_LUNAR_YEARLY;
                            break;
                    }
                } else {
                    mType = TYPE_LUNAR_NONE;
                }
                updateViews();
            }
        });
    }

    /**
     * Drives the views from mType. Monthly selects index 0 and puts "1" into its until format.
     * Yearly selects index 1 and puts LunarUtils' maximum year, as a decimal string, into its
     * format. Any other value clears the selection and empties the until text.
     */
    private void updateViews() {
        switch (mType) {
            case TYPE_LUNAR_MONTHLY:
                // selectItem runs even when the entry is already shown as selected, which keeps
                // the selector in step with mType after construction.
                mFreqSelector.selectItem(FREQ_INDEX_MONTHLY, true);
                mInformationText.setText(getContext().getString(2131625210));
                mUntilDateView.setText(String.format(getContext().getString(2131625221), "1"));
                break;
            case TYPE_LUNAR_YEARLY:
                mFreqSelector.selectItem(FREQ_INDEX_YEARLY, true);
                mInformationText.setText(getContext().getString(2131625214));
                mUntilDateView.setText(String.format(getContext().getString(2131625222), String.valueOf(LunarUtils.getInstance().getMaxYear())));
                break;
            default:
                mFreqSelector.clearSelection();
                mInformationText.setText(getContext().getString(2131625218));
                mUntilDateView.setText("");
                break;
        }
    }

    /**
     * Also tints the frequency selector with the positive-button color.
     */
    @Override
    public void setPositiveTextColor(int color) {
        super.setPositiveTextColor(color);
        mFreqSelector.setBaseColor(color);
    }

    /**
     * Returns the current type, which is TYPE_LUNAR_NONE when the user deselected the active
     * entry.
     */
    public int initViews() {
        return mType;
    }
}
