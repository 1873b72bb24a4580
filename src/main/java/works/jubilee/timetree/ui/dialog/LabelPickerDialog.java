/*
 * Shows labels in a RecyclerView with one marked as selected, scrolled so that this label is in
 * view. Tapping a label stores it as the selection and passes it to the listener given to
 * setOnLabelSelectedListener, if one is set. The dialog itself does not close on a tap.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.List;

import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.ui.widget.LabelAdapter;

public class LabelPickerDialog extends BaseDialog {
    @Override
    protected int getLayoutResId() {
        return 2131427467;
    }

    RecyclerView mLabelList;

    private List<Label> mLabels;
    private Label mSelectedLabel;

    /**
     * selectedLabel must not be null, since setupLabelList reads its id to mark it and to scroll
     * to it.
     */
    public LabelPickerDialog(final Context context, final List<Label> Labels, final Label selectedLabel) {
        super(context);
        mLabels = Labels;
        mSelectedLabel = selectedLabel;

        setContentView(2131427490);
        ButterKnife.bind(this);

        setupLabelList();
        initViews();
    }

    private void initViews() {
    }

    private void setupLabelList() {
        mLabelList.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, selection changes redraw without change animations.
        mLabelList.setItemAnimator(null);
        final LabelAdapter adapter = new LabelAdapter(getContext(), mLabels, mSelectedLabel.getId());
        adapter.setOnLabelSelectedListener(new LabelAdapter.OnLabelSelectedListener() {
            @Override
            public void onLabelSelected(final Label selectedLabel) {
                // The field is updated before the listener runs, so it already holds the new label
                // during the callback.
                mSelectedLabel = selectedLabel;
                notifyLabelSelected();
            }
        });
        mLabelList.setAdapter(adapter);
        mLabelList.scrollToPosition(adapter.indexOfSelected());
    }

    private void notifyLabelSelected() {
        if (mOnLabelSelectedListener != null) {
            mOnLabelSelectedListener.onLabelSelected(mSelectedLabel);
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // setter
    //////////////////////////////////////////////////////////////////////////////

    private LabelAdapter.OnLabelSelectedListener mOnLabelSelectedListener;

    public void setOnLabelSelectedListener(final LabelAdapter.OnLabelSelectedListener onLabelSelectedListener) {
        mOnLabelSelectedListener = onLabelSelectedListener;
    }

}
