/*
 * A dialog showing a vertical list of labels with the current one highlighted. The constructor
 * sets the content view, binds the list view, and wires up an adapter. The adapter's selection
 * callback updates mSelectedLabel and forwards it to the listener set on this dialog. The list
 * starts scrolled to the selected row.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import dagger.hilt.android.EntryPointAccessors;

import java.util.List;

import works.jubilee.timetree.db.Label;

@SuppressWarnings("unused")
public class LabelPickerDialog extends BaseDialog {
    // view instances
    RecyclerView mLabelList;

    private List<Label> mLabels;
    private Label mSelectedLabel;
    private LabelAdapter.OnLabelSelectedListener mOnLabelSelectedListener;

    public LabelPickerDialog(Context context, List<Label> labels, Label selectedLabel) {
        super(context);
        mLabels = labels;
        mSelectedLabel = selectedLabel;
        // The content view must be set before bind, and bind before setupList, or mLabelList is
        // still null when the list is configured.
        setContentView(2131427510);
        ButterKnife.bind(this);
        setupList();
        initViews();
    }

    @Override
    protected int getLayoutResId() {
        return 2131427483;
    }

    private void setupList() {
        mLabelList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without an item animator, the two row updates made on each tap redraw in place rather
        // than running the default change animation.
        mLabelList.setItemAnimator(null);

        // The built adapter takes the tooltip controller; it comes from the same application entry
        // point TooltipPresenter reads.
        final TooltipController tooltipManager = EntryPointAccessors.fromApplication(
                getContext(), TooltipPresenter.TooltipManagerProvider.class).tooltipManager();
        // selectedLabel must be non-null, since its local id is read here.
        final LabelAdapter adapter = new LabelAdapter(getContext(), mLabels, mSelectedLabel.getLocalId(), tooltipManager);
        adapter.setOnLabelSelectedListener(new LabelAdapter.OnLabelSelectedListener() {
            @Override
            public void onLabelSelected(Label label) {
                mSelectedLabel = label;
                notifyLabelSelected();
            }
        });
        mLabelList.setAdapter(adapter);
        // When no label matches, getSelectedPosition returns the list size.
        mLabelList.scrollToPosition(adapter.getSelectedPosition());
    }

    private void initViews() {
        // Empty.
    }

    /**
     * Reads the field at call time, so a listener set after construction still receives taps.
     */
    private void notifyLabelSelected() {
        if (mOnLabelSelectedListener != null) {
            mOnLabelSelectedListener.onLabelSelected(mSelectedLabel);
        }
    }

    public void setOnLabelSelectedListener(LabelAdapter.OnLabelSelectedListener listener) {
        mOnLabelSelectedListener = listener;
    }
}
