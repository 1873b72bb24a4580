/*
 * Dialog fragment for choosing a calendar label. It loads the calendar's labels, takes the
 * initially selected label from the arguments (falling back to the first one), and shows a
 * LabelPickerDialog tinted in that label's colour. Each tap reports the label to the optional
 * listener and as an OK result at once, without closing the dialog. The positive button only
 * closes it, the negative button requests label editing, and cancelling reports the label selected
 * when the dialog opened. Without a calendar id or without labels, a message dialog is shown
 * instead.
 */
package works.jubilee.timetree.ui.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.ColorUtils;

public class LabelPickerDialogFragment extends BaseDialogFragment {
    public interface OnLabelEditListener {
        void onClick();
    }

    public static final String EXTRA_CALENDAR_ID = "calendar_id";
    public static final String EXTRA_SHOW_LABEL_EDIT = "show_label_edit";
    public static final String EXTRA_SELECTED_LABEL_ID = "selected_label_id";

    private LabelAdapter.OnLabelSelectedListener mOnLabelSelectedListener;
    private OnLabelEditListener mOnLabelEditListener;
    private Label mDefaultLabel;
    private Label mSelectedLabel;

    /**
     * The selected id is stored only when a label is given, so reading it back yields -1
     * otherwise.
     */
    public static LabelPickerDialogFragment newInstance(long calendarId, Label selectedLabel) {
        LabelPickerDialogFragment dialog = new LabelPickerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_CALENDAR_ID, calendarId);
        if (selectedLabel != null) {
            bundle.putLong(EXTRA_SELECTED_LABEL_ID, selectedLabel.getId());
        }
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // -1 means no calendar id was passed.
        long calendarId = getArguments().getLong(EXTRA_CALENDAR_ID, -1);
        if (calendarId == -1) {
            return createEmptyDialog();
        }
        List<Label> labels = Models.labels().load(calendarId);
        if (labels.size() == 0) {
            return createEmptyDialog();
        }

        long selectedLabelId = getArguments().getLong(EXTRA_SELECTED_LABEL_ID, -1);
        // The first label is the fallback when no id was passed or no label has that id.
        setSelectedLabel(labels.get(0));
        if (selectedLabelId != -1) {
            for (Label label : labels) {
                if (label.getId() == selectedLabelId) {
                    setSelectedLabel(label);
                    break;
                }
            }
        }
        // Remembered so onCancel can report the starting label. It stays null on the empty-dialog
        // paths, since they return before reaching this line.
        setDefaultLabel(mSelectedLabel);

        final LabelPickerDialog dialog = new LabelPickerDialog(getActivity(), labels, getSelectedLabel());
        dialog.setBaseColor(ColorUtils.getLabelColor(getSelectedLabel()));
        dialog.setOnLabelSelectedListener(new LabelAdapter.OnLabelSelectedListener() {
            @Override
            public void onLabelSelected(Label label) {
                if (mOnLabelSelectedListener != null) {
                    mOnLabelSelectedListener.onLabelSelected(label);
                }
                // The stored selection and the dialog tint follow each tap, so the negative button
                // sends the latest choice.
                setSelectedLabel(label);
                dialog.setBaseColor(ColorUtils.getLabelColor(label));
                Intent data = new Intent();
                data.putExtra(EXTRA_SELECTED_LABEL_ID, label.getId());
                // Sent on every tap, so the receiver may get several results before the dialog
                // closes.
                sendOkResult(data);
            }
        });
        dialog.setPositiveButton(2131624213, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface param, int id) {
                dismiss();
            }
        });
        // The result carries both the edit flag and the currently selected label id.
        dialog.setNegativeButton(2131624908, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface param, int id) {
                if (mOnLabelEditListener != null) {
                    mOnLabelEditListener.onClick();
                }
                Intent data = new Intent();
                data.putExtra(EXTRA_SHOW_LABEL_EDIT, true);
                data.putExtra(EXTRA_SELECTED_LABEL_ID, getSelectedLabel().getId());
                sendOkResult(data);
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface param) {
        // Runs after any per-tap results, so the last result the receiver sees is the label
        // selected when the dialog opened.
        super.onCancel(param);
        // no default label when the empty-label message was shown
        if (getDefaultLabel() == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_SELECTED_LABEL_ID, getDefaultLabel().getId());
        sendOkResult(data);
    }

    private Dialog createEmptyDialog() {
        // No label exists here, so the message dialog takes the fragment's own base colour.
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setBaseColor(getBaseColor());
        dialog.setMessage(getString(2131625737));
        dialog.setPositiveButton(2131624213, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface param, int id) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public void setOnLabelSelectedListener(LabelAdapter.OnLabelSelectedListener listener) {
        mOnLabelSelectedListener = listener;
    }

    public void setOnLabelEditListener(OnLabelEditListener listener) {
        mOnLabelEditListener = listener;
    }

    private Label getDefaultLabel() {
        return mDefaultLabel;
    }

    private void setDefaultLabel(Label defaultLabel) {
        mDefaultLabel = defaultLabel;
    }

    private Label getSelectedLabel() {
        return mSelectedLabel;
    }

    private void setSelectedLabel(Label selectedLabel) {
        mSelectedLabel = selectedLabel;
    }
}
