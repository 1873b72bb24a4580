/*
 * Bottom-sheet dialog where the user picks an event feedback category. It builds an
 * EventFeedbackViewModel and an EventFeedbackCategoryAdapter, and both call back into it through
 * Callback. The back key or a tap outside asks to confirm discarding when the view model reports a
 * selection or the edit-text row is selected; otherwise an outside tap just dismisses. Submitting
 * sends the chosen category id and name back in an Intent through sendOkResult. The list height,
 * the shadow and the last-row margin adjust as rows are revealed or scrolled.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.R;

import works.jubilee.timetree.databinding.DialogEventFeedbackBinding;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.ui.common.RoundBottomSheetDialog;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ScreenUtils;

public class EventFeedbackDialogFragment extends BaseDialogFragment implements EventFeedbackViewModel.Callback {
    /**
     * Keys the caller uses to read the category id and name from the result Intent.
     */
    public static final String EXTRA_SELECTED_EVENT_CATEGORY_TYPE = "extra_selected_event_category_type";
    public static final String EXTRA_SELECTED_EVENT_CATEGORY_NAME = "extra_selected_event_category_name";

    private DialogEventFeedbackBinding binding;
    private EventFeedbackViewModel viewModel;

    /**
     * Keeps repeated back presses or outside taps from stacking discard alerts; it is reset when
     * the alert is dismissed.
     */
    private boolean isAlertShowing;

    public static EventFeedbackDialogFragment newInstance() {
        return new EventFeedbackDialogFragment();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        Dialog dialog = new RoundBottomSheetDialog(getContext(), getTheme());
        binding = DialogEventFeedbackBinding.inflate(LayoutInflater.from(getContext()));
        viewModel = new EventFeedbackViewModel(getContext(), getBaseColor(), this);
        binding.setViewModel(viewModel);
        dialog.setContentView(binding.getRoot());
        dialog.setOnKeyListener(this::onDialogKeyDown);
        // touch_outside is looked up in the Material library's resources, the R imported here. A
        // touch listener that consumes events takes over outside taps from the sheet's own
        // handling.
        View outsideDialog = dialog.findViewById(R.id.touch_outside);
        if (outsideDialog != null) {
            outsideDialog.setOnTouchListener(this::onOutsideTouch);
        }

        // setupBottomSheet reads the sheet container as the parent of the binding root, so it must
        // run after setContentView.
        setupList();
        setupBottomSheet();

        return dialog;
    }

    private boolean onDialogKeyDown(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the key keeps the dialog open while the alert is shown; returning false
            // lets back close it normally.
            if (viewModel.getSelectedViewModel() instanceof EventFeedbackEditTextItemViewModel ||
                    viewModel.isSelected()) {
                showDiscardDialog();
                return true;
            }
        }
        return false;

    }

    private boolean onOutsideTouch(View view, MotionEvent motionEvent) {
        if (viewModel.getSelectedViewModel() instanceof EventFeedbackEditTextItemViewModel ||
                viewModel.isSelected()) {
            showDiscardDialog();
        }  else {
            dismiss();
        }
        // Every outside touch is consumed, whichever branch ran.
        return true;
    }

    private void setupList() {
        EventFeedbackCategoryAdapter adapter = new EventFeedbackCategoryAdapter(getContext(), viewModel.getCategoryViewModels(), this);
        binding.setAdapter(adapter);
        binding.list.setAdapter(adapter);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts at the maximum height dimension; onMoreClick replaces it once all rows are shown.
        binding.list.getLayoutParams().height = (int) getResources().getDimension(works.jubilee.timetree.R.dimen.event_feedback_dialog_recycler_height_max);
        binding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                View firstVisibleItem = manager.findViewByPosition(firstVisibleItemPosition);
                // When the first visible view cannot be found, its top counts as 0.
                int firstVisibleItemTop = firstVisibleItem == null ? 0 : firstVisibleItem.getTop();

                // 先頭の場合は影を表示しない
                if (firstVisibleItemPosition == 0 && firstVisibleItemTop == 0) {
                    binding.bottomShadow.setVisibility(View.INVISIBLE);
                } else {
                    binding.bottomShadow.setVisibility(View.VISIBLE);
                }
            }
        });

        final int itemOffset = getResources().getDimensionPixelSize(works.jubilee.timetree.R.dimen.event_feedback_dialog_category_last_item_bottom_margin);
        binding.list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the last row gets a bottom margin, and only after the list has grown past
                // INITIAL_ITEM_NUMBER. With 8 rows, position 7 gets itemOffset; in the 5-row list
                // nothing is added.
                int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewAdapterPosition();
                if (parent.getAdapter().getItemCount() > EventFeedbackCategoryAdapter.INITIAL_ITEM_NUMBER &&
                        position == parent.getAdapter().getItemCount() - 1) {
                    outRect.set(0, 0, 0, itemOffset);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
    }

    private void setupBottomSheet() {
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) binding.getRoot().getParent());
        // The peek height is set to the system height from ScreenUtils.
        behavior.setPeekHeight(ScreenUtils.getSystemHeight(getContext()));
        AndroidCompatUtils.setRippleBackgroundColorFilter(binding.submitButton, getBaseColor());
        // スワイプで閉じさせない
        behavior.setHideable(false);
    }

    private void showDiscardDialog() {
        if (!isAlertShowing) {
            isAlertShowing = true;
            // The dismiss listener runs whether the alert is confirmed, cancelled or dismissed, so
            // each path resets the flag.
            new AlertDialog.Builder(getContext())
                    .setMessage(works.jubilee.timetree.R.string.message_alert_discard_draft)
                    .setPositiveButton(works.jubilee.timetree.R.string.destroy, this::onDiscardConfirmed)
                    .setNegativeButton(works.jubilee.timetree.R.string.cancel, null)
                    .setOnDismissListener(this::onDiscardDismissed)
                    .setCancelable(true)
                    .create()
                    .show();
        }
    }

    private void onDiscardConfirmed(DialogInterface dialogInterface, int i) {
        dismiss();
    }

    private void onDiscardDismissed(DialogInterface dialogInterface) {
        isAlertShowing = false;
    }

    @Override
    public void onSubmitClick(String categoryId, String categoryName) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECTED_EVENT_CATEGORY_TYPE, categoryId);
        intent.putExtra(EXTRA_SELECTED_EVENT_CATEGORY_NAME, categoryName);
        // The result extras are set before dismissing, so the result is sent before the dialog
        // closes.
        sendOkResult(intent);
        dismiss();
    }

    @Override
    public void onMoreClick() {
        // Sets the list to 65% of the height from ScreenUtils.getSystemHeight, for example 1300 px
        // when that height is 2000 px.
        binding.list.getLayoutParams().height = (int) (ScreenUtils.getSystemHeight(getContext()) * .65f);
    }

    @Override
    public void onCategorySelected() {
        // Submit is enabled whenever the view model reports a selection. This is rechecked on
        // every selection or text change.
        viewModel.canSubmit.set(viewModel.isSelected());
    }
}
