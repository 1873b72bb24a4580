/*
 * Keeps a comment-input bar in step with a CommentInputViewModel through two-way data binding.
 * Setting the view model, or a change in one of its five observable fields, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes a snapshot of those bits and
 * clears them. It re-reads only the fields whose bits are set and applies color, visibility, hint,
 * text and enabled state to the arrow, chat and send icons and to the edit text. Typed text flows
 * the other way, through an inverse listener, into viewModel.text, and every access to the dirty
 * bits is synchronized on the binding.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.AttrIds;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.feed.RoundCommentView;
import commentinput.CommentInputViewModel;

import app.res.ColorResources;
import app.resources4.StringResources;
import bindingadapters.TextBindingAdapter;

public class CommentInputBinding extends RoundCommentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // Writes the edited text back into viewModel.text
    private InverseBindingListener commentEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextBindingAdapter.getTextString(commentEditText);
            CommentInputViewModel viewModel = mViewModel;
            // If the view model or its text field is null, the typed text is dropped rather than
            // stored.
            if (viewModel != null) {
                ObservableField<String> viewModelText = viewModel.text;
                if (viewModelText != null) {
                    viewModelText.set(textString);
                }
            }
        }
    };
    /**
     * Starts with every bit set, so hasPendingBindings reports work before the constructor's
     * invalidateAll replaces the value with 0x80. The bits are 0x1 color, 0x2 text, 0x4 hasText,
     * 0x8 isExpanded, 0x10 chatIconVisibility, 0x40 view model replaced and 0x80 full rebind;
     * higher bits are set only inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public CommentInputBinding(
            DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects five views: the root container in slot 0 and the four children in
        // slots 1 to 4, which the private constructor casts in that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CommentInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed on is the number of observable slots, matching registration ids 0 to 4 used
        // in executeBindings and onFieldChange.
        super(bindingComponent, root, 5
                , (IconTextView) bindings[1]
                , (IconTextView) bindings[2]
                , (EditText) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (IconTextView) bindings[4]
        );
        this.arrowIcon.setTag(null);
        this.chatIcon.setTag(null);
        this.commentEditText.setTag(null);
        this.editableCommentContainer.setTag(null);
        this.sendIcon.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it the views keep their layout defaults until
        // some later change arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x80 is part of every mask tested in executeBindings, so
            // the next pass refreshes every view and attaches the text watcher again.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller the variable was not taken.
        if (AttrIds.viewModel == variableId) {
            setViewModel((CommentInputViewModel) variable);
        } else if (AttrIds.RoundCommentView == variableId) {
            setRoundCommentView((RoundCommentView) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRoundCommentView(@Nullable RoundCommentView RoundCommentView) {
        // Only stores the reference: no dirty bit is set, no rebind is requested, and
        // executeBindings does not read it.
        this.mRoundCommentView = RoundCommentView;
    }

    @Override
    public void setViewModel(@Nullable CommentInputViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x40 is in every field mask, so a new view model makes the next pass re-read all
            // five fields and register observers on the new model's fields.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(AttrIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration id given to updateRegistration: 0 color, 1 text, 2
        // hasText, 3 isExpanded, 4 chatIconVisibility.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelColor((ObservableInt) object, fieldId);
            }
            case 1: {
                return onChangeViewModelText((ObservableField<String>) object, fieldId);
            }
            case 2: {
                return onChangeViewModelHasText((ObservableBoolean) object, fieldId);
            }
            case 3: {
                return onChangeViewModelIsExpanded((ObservableBoolean) object, fieldId);
            }
            case 4: {
                return onChangeViewModelChatIconVisibility((ObservableInt) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelColor(ObservableInt ViewModelColor, int fieldId) {
        // Only a whole-value change (_all) marks the bit; returning true makes the base class
        // request a rebind, while other property ids are ignored and return false.
        if (fieldId == AttrIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelText(ObservableField<String> ViewModelText, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHasText(ObservableBoolean ViewModelHasText, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsExpanded(ObservableBoolean ViewModelIsExpanded, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelChatIconVisibility(ObservableInt ViewModelChatIconVisibility, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being updated sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommentInputViewModel viewModel = mViewModel;
        ObservableInt viewModelColorField;
        String viewModelTextGet;
        boolean viewModelHasTextGet;
        int expandedVisibility;
        int viewModelChatIconVisibility;
        String commentHint;
        int viewModelColor;

        // 0xdf covers every field bit plus 0x40 and 0x80; if none is set, the locals keep their
        // defaults, no later mask matches, and the pass touches no view.
        if ((dirtyFlags & 0xdfL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    viewModelColorField = viewModel.color;
                } else {
                    viewModelColorField = null;
                }
                // Registering slot 0 on the current color field, or on null when there is no view
                // model, moves the observer along when the view model changes, so later color
                // changes reach onChangeViewModelColor.
                updateRegistration(0, viewModelColorField);
                viewModelColor = viewModelColorField != null ? viewModelColorField.get() : 0;
            } else {
                viewModelColor = 0;
                viewModelColorField = null;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableField<String> viewModelText;
                if (viewModel != null) {
                    viewModelText = viewModel.text;
                } else {
                    viewModelText = null;
                }
                updateRegistration(1, viewModelText);
                if (viewModelText != null) {
                    viewModelTextGet = viewModelText.get();
                } else {
                    viewModelTextGet = null;
                }
            } else {
                viewModelTextGet = null;
            }
            // The color bit is part of this mask because the send icon's tint depends on both
            // hasText and color.
            if ((dirtyFlags & 0xc5L) != 0) {
                ObservableBoolean viewModelHasText;
                if (viewModel != null) {
                    viewModelHasText = viewModel.hasText;
                } else {
                    viewModelHasText = null;
                }
                updateRegistration(2, viewModelHasText);
                if (viewModelHasText != null) {
                    viewModelHasTextGet = viewModelHasText.get();
                } else {
                    viewModelHasTextGet = false;
                }
                if (viewModelHasTextGet) {
                    // 0x800 records that hasText is true so the block after this if-else re-reads
                    // color even when the color bit was not set; 0x400 is recorded but not tested
                    // later.
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            } else {
                viewModelHasTextGet = false;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableBoolean viewModelIsExpanded;
                if (viewModel != null) {
                    viewModelIsExpanded = viewModel.isExpanded;
                } else {
                    viewModelIsExpanded = null;
                }
                updateRegistration(3, viewModelIsExpanded);
                boolean viewModelIsExpandedGet;
                if (viewModelIsExpanded != null) {
                    viewModelIsExpandedGet = viewModelIsExpanded.get();
                } else {
                    viewModelIsExpandedGet = false;
                }
                // This bit, like 0x1000 and 0x2000 below, only records which branch was taken and
                // is not tested afterwards.
                dirtyFlags |= viewModelIsExpandedGet ? 0x200L : 0x100L;
                // read viewModel.isExpanded ? View.VISIBLE : View.GONE
                expandedVisibility = viewModelIsExpandedGet ? View.VISIBLE : View.GONE;
            } else {
                expandedVisibility = 0;
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableInt viewModelChatIconVisibilityField;
                if (viewModel != null) {
                    viewModelChatIconVisibilityField = viewModel.chatIconVisibility;
                } else {
                    viewModelChatIconVisibilityField = null;
                }
                updateRegistration(4, viewModelChatIconVisibilityField);
                if (viewModelChatIconVisibilityField != null) {
                    viewModelChatIconVisibility = viewModelChatIconVisibilityField.get();
                } else {
                    viewModelChatIconVisibility = 0;
                }
                // Example: a chatIconVisibility equal to View.GONE selects
                // event_detail_comment_hint_v2 as the hint; any other value, such as View.VISIBLE
                // or 0 with no view model, selects common_menu_comment.
                boolean chatIconGone = viewModelChatIconVisibility == View.GONE;
                dirtyFlags |= chatIconGone ? 0x2000L : 0x1000L;
                commentHint = commentEditText.getResources()
                        .getString(chatIconGone ? StringResources.event_detail_comment_hint_v2 : StringResources.common_menu_comment);
            } else {
                viewModelChatIconVisibility = 0;
                commentHint = null;
            }
        } else {
            viewModelColorField = null;
            viewModelChatIconVisibility = 0;
            viewModelHasTextGet = false;
            expandedVisibility = 0;
            commentHint = null;
            viewModelTextGet = null;
            viewModelColor = 0;
        }
        int sendIconColor = 0;
        // Example: if only hasText changed to true, dirtyFlags is 0x4, the color block was skipped
        // and viewModelColor is 0; the hasText step adds 0x800, so this block reads
        // viewModel.color and the send icon gets that color instead of 0.
        if ((dirtyFlags & 0x800L) != 0) {
            if (viewModel != null) {
                viewModelColorField = viewModel.color;
            }
            updateRegistration(0, viewModelColorField);
            if (viewModelColorField != null) {
                viewModelColor = viewModelColorField.get();
            }
        }
        if ((dirtyFlags & 0xc5L) != 0) {
            // read viewModel.hasText ? viewModel.color : disabled_color
            sendIconColor = viewModelHasTextGet ? viewModelColor : ViewDataBinding.getColorFromResource(sendIcon, ColorResources.disabled_color);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.arrowIcon.setTextColor(viewModelColor);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // Arrow and send icons share one visibility: VISIBLE when isExpanded is true, GONE
            // otherwise, including when there is no view model.
            this.arrowIcon.setVisibility(expandedVisibility);
            this.sendIcon.setVisibility(expandedVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.chatIcon.setVisibility(viewModelChatIconVisibility);
            this.commentEditText.setHint(commentHint);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // Runs on text or full rebinds; user edits reach viewModel.text through the inverse
            // listener, and that can mark this bit again.
            TextBindingAdapter.setText(this.commentEditText, viewModelTextGet);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Attached only on a full rebind (0x80), at construction or invalidateAll, so the
            // watcher is not added again on every text change.
            TextBindingAdapter.setTextWatcher(this.commentEditText, null, null, null, commentEditTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // Example: with hasText false the send icon is disabled and tinted with
            // disabled_color; once hasText becomes true it is enabled and tinted with
            // viewModel.color.
            this.sendIcon.setEnabled(viewModelHasTextGet);
        }
        if ((dirtyFlags & 0xc5L) != 0) {
            this.sendIcon.setTextColor(sendIconColor);
        }
    }
}
