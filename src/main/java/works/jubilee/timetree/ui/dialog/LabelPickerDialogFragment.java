/*
 * Hosts the label picker for one calendar and reports choices to its target through sendResult
 * intents. newInstance stores the calendar id and, optionally, the current label id.
 * onCreateDialog loads that calendar's labels and shows a single-button notice when there are none
 * or no calendar id was given; otherwise it builds a LabelPickerDialog. Every tap sends the tapped
 * label id at once and recolours the buttons, the negative button sends the current label together
 * with a request to edit labels, and cancelling sends back the label that was selected when the
 * dialog opened.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.widget.LabelAdapter;
import works.jubilee.timetree.util.ColorUtils;

public class LabelPickerDialogFragment extends BaseDialogFragment {

    /**
     * Cancelling sends back the label that was selected when the dialog opened, if any, replacing
     * results already sent by taps.
     */
    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);

        // mDefaultLabel is only set when labels were found, so cancelling the empty-label notice
        // sends nothing.
        if (getDefaultLabel() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(LabelPickerDialogFragment.EXTRA_SELECTED_LABEL_ID, getDefaultLabel().getLabelId());
        sendResult(intent);
    }

    //////////////////////////////////////////////////////////////////////////////
    // Constants
    //////////////////////////////////////////////////////////////////////////////
    public static final String EXTRA_SELECTED_LABEL_ID = "selected_label_id";
    /**
     * Read with a default of -1, which onCreateDialog takes to mean that no calendar was given.
     */
    public static final String EXTRA_CALENDAR_ID = "calendar_id";
    public static final String EXTRA_SHOW_LABEL_EDIT = "show_label_edit";

    public interface OnLabelEditListener {
        void onLabelEdit();
    }

    private OnLabelEditListener mOnLabelEditListener;

    private LabelAdapter.OnLabelSelectedListener mOnLabelSelectedListener;

    /**
     * The label selected when the dialog was built, sent back on cancel; mSelectedLabel below
     * follows each tap.
     */
    private Label mDefaultLabel;
    private Label mSelectedLabel;

    //////////////////////////////////////////////////////////////////////////////
    // newInstance
    //////////////////////////////////////////////////////////////////////////////

    public static LabelPickerDialogFragment newInstance(long calendarId, final Label selectedLabel) {
        final LabelPickerDialogFragment fragment = new LabelPickerDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_CALENDAR_ID, calendarId);
        if (selectedLabel != null) {
            bundle.putLong(EXTRA_SELECTED_LABEL_ID, selectedLabel.getLabelId());
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setDefaultLabel(Label defaultLabel) {
        mDefaultLabel = defaultLabel;
    }

    /**
     * The same notice is used for an empty label list and for a missing calendar id; its only
     * button just closes it.
     */
    private Dialog createEmptyLabelDialog() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setBaseColor(getBaseColor());
        confirmDialog.setMessage(getString(2131625445));
        confirmDialog.setPositiveButton(2131624200,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        confirmDialog.dismiss();
                    }
                }
        );
        return confirmDialog;
    }

    private void setSelectedLabel(Label selectedLabel) {
        mSelectedLabel = selectedLabel;
    }

    private Label getDefaultLabel() {
        return mDefaultLabel;
    }

    private Label getSelectedLabel() {
        return mSelectedLabel;
    }

    public void setOnLabelEditListener(final OnLabelEditListener onLabelEditListener) {
        mOnLabelEditListener = onLabelEditListener;
    }

    public void setOnLabelSelectedListener(LabelAdapter.OnLabelSelectedListener onLabelSelectedListener) {
        mOnLabelSelectedListener = onLabelSelectedListener;
    }

    //////////////////////////////////////////////////////////////////////////////
    // Fragment
    //////////////////////////////////////////////////////////////////////////////

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        //引数
        Bundle bundle = getArguments();
        long calendarId = bundle.getLong(EXTRA_CALENDAR_ID, -1);

        final Dialog dialog;
        if (calendarId != -1) {
            //カレンダーIDが指定されていればラベル一覧を取得して表示する
            final List<Label> labels = Models.labels().getLabels(calendarId);
            if (labels.size() == 0) {
                dialog = createEmptyLabelDialog();
            } else {
                long selectedId = bundle.getLong(EXTRA_SELECTED_LABEL_ID, -1);

                // Starts from the first label and replaces it with the one whose id matches.
                // Example: for labels with ids 5, 8 and 12, a selected id of 8 selects 8, while an
                // id of 99, or no id, leaves 5.
                setSelectedLabel(labels.get(0));
                if (selectedId != -1) {
                    for (final Label l : labels) {
                        if (l.getLabelId() == selectedId) {
                            setSelectedLabel(l);
                            break;
                        }
                    }
                }
                // The default is taken from the resolved selection, so cancel on this path has a
                // label to send back.
                setDefaultLabel(mSelectedLabel);

                final LabelPickerDialog d = new LabelPickerDialog(getActivity(), labels, getSelectedLabel());
                dialog = d;
                d.setPositiveTextColor(ColorUtils.getLabelColor(getSelectedLabel()));
                d.setOnLabelSelectedListener(new LabelAdapter.OnLabelSelectedListener() {
                    @Override
                    public void onLabelSelected(final Label selectedLabel) {
                        // Each tap forwards to the outside listener, records the label, tints the
                        // positive button with its colour and sends a result. The dialog stays
                        // open, and later taps send again.
                        if (mOnLabelSelectedListener != null) {
                            mOnLabelSelectedListener.onLabelSelected(selectedLabel);
                        }
                        setSelectedLabel(selectedLabel);
                        d.setPositiveTextColor(ColorUtils.getLabelColor(selectedLabel));

                        Intent intent = new Intent();
                        intent.putExtra(LabelPickerDialogFragment.EXTRA_SELECTED_LABEL_ID, selectedLabel.getLabelId());
                        sendResult(intent);
                    }
                });
                d.setPositiveButton(2131624200,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                // Closing by the positive button sends nothing more, so the last
                                // tap's result stands.
                                dismiss();
                            }
                        }
                );
                d.setNegativeButton(2131624820,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                if (mOnLabelEditListener != null) {
                                    mOnLabelEditListener.onLabelEdit();
                                }

                                Intent intent = new Intent();
                                intent.putExtra(EXTRA_SHOW_LABEL_EDIT, true);
                                // Carries the current label id along with the edit flag, so the
                                // receiver gets both.
                                intent.putExtra(EXTRA_SELECTED_LABEL_ID, getSelectedLabel().getLabelId());
                                sendResult(intent);

                                LabelPickerDialogFragment.this.dismiss();
                            }
                        }
                );
            }
        } else {
            //カレンダーIDが無ければエラーダイアログを表示する
            dialog = createEmptyLabelDialog();
        }
        return dialog;
    }
}
