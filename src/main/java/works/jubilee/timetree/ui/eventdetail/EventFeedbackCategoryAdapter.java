/*
 * Lists feedback categories in a RecyclerView, showing the first INITIAL_ITEM_NUMBER until the
 * more control is tapped, and then all of them. Once all rows are shown, the last one is the
 * free-text row. Selection is single-choice: selectItem clears the current selection before
 * selecting the new item, and each change calls the Callback so the dialog can recheck whether
 * submit is allowed. The row bindings call back into the adapter for clicks, focus and more. The
 * adapter keeps the edit-text binding so it can clear its focus when a select row is tapped or the
 * done action fires.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.List;

import works.jubilee.timetree.databinding.ViewEventFeedbackEditTextItemBinding;
import works.jubilee.timetree.databinding.ViewEventFeedbackSelectItemBinding;
import works.jubilee.timetree.ui.common.TextWatcherAdapter;
import works.jubilee.timetree.util.SystemUtils;

public class EventFeedbackCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Also read by the dialog's item decoration to decide when the last row gets a bottom margin.
     */
    public static final int INITIAL_ITEM_NUMBER = 5;
    private static final int TYPE_SELECT_ITEM = 0;
    private static final int TYPE_EDIT_TEXT_ITEM = 1;

    private Context context;
    private List<EventFeedbackCategoryViewModel> items;
    /**
     * The full list as given; items holds only the visible prefix of it.
     */
    private List<EventFeedbackCategoryViewModel> allItems;
    private EventFeedbackViewModel.Callback navigator;
    /**
     * Binding of the most recently created edit-text row; null until one is created.
     */
    private ViewEventFeedbackEditTextItemBinding editTextItemBinding;

    public EventFeedbackCategoryAdapter(Context context, List<EventFeedbackCategoryViewModel> items, EventFeedbackViewModel.Callback navigator) {
        this.context = context;
        allItems = items;
        // items is a separate list built from the stream, so onMoreClick can append to it without
        // changing allItems. With 8 categories it starts with 5.
        this.items = Stream.of(items).limit(INITIAL_ITEM_NUMBER).toList();
        this.navigator = navigator;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SELECT_ITEM) {
            ViewEventFeedbackSelectItemBinding binding = ViewEventFeedbackSelectItemBinding.inflate(layoutInflater, parent, false);
            binding.setAdapter(this);
            return new SelectItemHolder(binding);
        } else {
            // Replaced on each edit-text holder creation, so clearEditTextFocus reaches only the
            // latest one.
            editTextItemBinding = ViewEventFeedbackEditTextItemBinding.inflate(layoutInflater, parent, false);
            editTextItemBinding.setAdapter(this);
            return new EditTextItemHolder(editTextItemBinding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_SELECT_ITEM:
                ViewEventFeedbackSelectItemBinding selectItemBinding = ((SelectItemHolder) holder).binding;
                selectItemBinding.setViewModel((EventFeedbackSelectItemViewModel) getItem(position));
                selectItemBinding.executePendingBindings();
                break;
            case TYPE_EDIT_TEXT_ITEM:
                ViewEventFeedbackEditTextItemBinding editTextItemDataBinding = ((EditTextItemHolder) holder).binding;
                // The cast requires the last category in the full list to be an
                // EventFeedbackEditTextItemViewModel.
                editTextItemDataBinding.setViewModel((EventFeedbackEditTextItemViewModel) getItem(position));
                // 初期状態
                editTextItemDataBinding.name.clearFocus();
                editTextItemDataBinding.executePendingBindings();

                editTextItemDataBinding.name.setOnEditorActionListener(this::onEditorAction);
                EditTextItemHolder editTextItemHolder = (EditTextItemHolder) holder;
                // Holders are reused, so the watcher from an earlier bind is removed first;
                // otherwise each rebind would add another callback.
                if (editTextItemHolder.textWatcher != null) {
                    editTextItemDataBinding.name.removeTextChangedListener(editTextItemHolder.textWatcher);
                }
                editTextItemHolder.textWatcher = new TextWatcherAdapter() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Any text change reruns the submit check.
                        navigator.onCategorySelected();
                    }
                };
                editTextItemDataBinding.name.addTextChangedListener(editTextItemHolder.textWatcher);
                break;
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            clearEditTextFocus();
            // Consumes the done action; other actions fall through to the default handling.
            return true;
        }
        return false;
    }

    /**
     * With 7 categories, while 5 are shown every row is a select row; once all 7 are shown,
     * position 6 is the edit-text row. With 5 or fewer categories, the last row is edit-text from
     * the start.
     */
    @Override
    public int getItemViewType(int position) {
        // すべて表示されていて、このイテム数の場合最後はテキストエリア
        return items.size() == allItems.size() && position == getItemCount() - 1 ? TYPE_EDIT_TEXT_ITEM : TYPE_SELECT_ITEM;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public EventFeedbackCategoryViewModel getItem(int position) {
        return items.get(position);
    }

    private EventFeedbackEditTextItemViewModel findEditTextItemViewModel() {
        // Expects exactly one edit-text view model among the visible items, which holds only once
        // the full list is shown.
        return Stream.of(items)
                .filter(EventFeedbackCategoryAdapter::isEditTextItem)
                .map(EventFeedbackCategoryAdapter::asEditTextItem)
                .single();
    }

    private static boolean isEditTextItem(EventFeedbackCategoryViewModel viewModel) {
        return viewModel instanceof EventFeedbackEditTextItemViewModel;
    }

    private static EventFeedbackEditTextItemViewModel asEditTextItem(EventFeedbackCategoryViewModel viewModel) {
        return (EventFeedbackEditTextItemViewModel)viewModel;
    }

    private Optional<EventFeedbackCategoryViewModel> findSelectedItem() {
        // Returns the first selected item, or empty when nothing is selected.
        return Stream.of(items).filter(EventFeedbackCategoryViewModel::isSelectedValue).limit(1).findSingle();
    }

    private void selectItem(EventFeedbackCategoryViewModel newItem) {
        Optional<EventFeedbackCategoryViewModel> optionalCurrentSelectedItem = findSelectedItem();
        if (optionalCurrentSelectedItem.isPresent()) {
            if (optionalCurrentSelectedItem.get().equals(newItem)) {
                return; // 既に選択済のアイテムなので何もしない
            }
            optionalCurrentSelectedItem.get().setIsSelectedValue(false);
        }
        // This is reached only when newItem is not the selected item found above, so the toggle
        // normally turns it on.
        newItem.setIsSelectedValue(!newItem.isSelectedValue());
        navigator.onCategorySelected();
    }

    public void onCategorySelected(EventFeedbackSelectItemViewModel viewModel, View view) {
        // Tapping a select row first takes focus away from the text input.
        clearEditTextFocus();
        selectItem(viewModel);
    }

    public void onCategorySelected(EventFeedbackEditTextItemViewModel viewModel, View view) {
        selectItem(viewModel);
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Focusing the text input selects its row and clears any other selection.
            selectItem(findEditTextItemViewModel());
        } else {
            // テキストエリアのフォーカスが外れた時にキーボードを隠す
            SystemUtils.hideKeyboard(context, view.getWindowToken());
        }
    }

    public void onMoreClick(View view) {
        // Hiding the control keeps the remaining rows from being appended twice. With 8
        // categories, the insert is notified at position 5 with a count of 3.
        view.setVisibility(View.GONE);
        items.addAll(Stream.of(allItems).skip(INITIAL_ITEM_NUMBER).toList());
        notifyItemRangeInserted(INITIAL_ITEM_NUMBER, allItems.size() - INITIAL_ITEM_NUMBER);
        // Lets the dialog enlarge the list to fit the extra rows.
        navigator.onMoreClick();
    }

    private void clearEditTextFocus() {
        if (editTextItemBinding != null && editTextItemBinding.name.hasFocus()) {
            editTextItemBinding.name.clearFocus();
        }
    }

    private class SelectItemHolder extends RecyclerView.ViewHolder {
        private final ViewEventFeedbackSelectItemBinding binding;

        SelectItemHolder(ViewEventFeedbackSelectItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class EditTextItemHolder extends RecyclerView.ViewHolder {
        private final ViewEventFeedbackEditTextItemBinding binding;
        private TextWatcherAdapter textWatcher;

        EditTextItemHolder(ViewEventFeedbackEditTextItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
