/*
 * Binds a comment row to a RoundCommentViewModel. The view model's observable fields set the chat
 * icon's visibility and the EditText hint, the arrow icon's color, the arrow and send icons'
 * visibility, the EditText text, and the send icon's enabled state and color. Edits in the
 * EditText flow back into viewModel.text. setViewModel and the field-change handlers only set bits
 * in mDirtyFlags and request a rebind; executeBindings later takes and clears those bits and
 * updates only the views whose bits are set. Every access to mDirtyFlags is synchronized on this.
 */
package works.jubilee.timetree.databinding;

import android.content.res.Resources;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import works.jubilee.timetree.R;

public class ViewRoundCommentBindingImpl extends ViewRoundCommentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // send_button_divider has an id but no binding expression; this entry places it at slot 5
        // of the bindings array so the constructor can pass it to the superclass.
        sViewsWithIds.put(R.id.send_button_divider, 5);
    }
    // Writes the edited comment text back into viewModel.text
    private androidx.databinding.InverseBindingListener commentandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs after each edit through the watcher that executeBindings installs on a full
            // rebind, and writes nothing while the view model or its text field is null.
            java.lang.String commentText = TextViewBindingAdapter.getTextString(comment);
            // localize variables for thread safety
            works.jubilee.timetree.ui.feed.RoundCommentViewModel viewModel = mViewModel;
            androidx.databinding.ObservableField<java.lang.String> viewModelText = null;
            boolean viewModelNotNull = false;

            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {

                viewModelText = viewModel.text;

                boolean viewModelTextNotNull = false;

                viewModelTextNotNull = (viewModelText) != (null);
                if (viewModelTextNotNull) {

                    // Setting the field fires onTextChanged and another rebind;
                    // TextViewBindingAdapter.setText leaves the EditText untouched when the text
                    // already matches, so the round trip stops there.
                    viewModelText.set(((java.lang.String) (commentText)));
                }
            }
        }
    };

    /**
     * Starts all-ones, but the constructor's invalidateAll replaces it before any pass. Bits 0x1
     * to 0x10 match registration slots 0 to 4, 0x40 marks a new view model and 0x80 a full rebind;
     * bits from 0x100 up are set only on the local copy inside executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewRoundCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // mapBindings collects the six views of the layout: slots 0 to 4 by their binding tags,
        // slot 5 through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewRoundCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 5 is the number of observable slots this binding can register, one per index 0 to 4
        // used with updateRegistration.
        super(bindingComponent, root, 5
        , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
        , (works.jubilee.timetree.ui.common.IconTextView) bindings[2]
        , (android.widget.EditText) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (works.jubilee.timetree.ui.event.CompatibleIconTextButtonView) bindings[4]
        );
        this.arrowIcon.setTag(null);
        this.chatIcon.setTag(null);
        this.comment.setTag(null);
        this.rootContainer.setTag(null);
        this.sendIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 falls inside each of the masks 0xdf, 0xc1, 0xc2, 0xc4, 0xc8, 0xd2 and 0xd0,
                // so this single bit refreshes every view, and it is the only bit that installs
                // the text watcher.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (28 == variableId) {
            setRoundCommentView((works.jubilee.timetree.ui.feed.RoundCommentView) variable);
        }
        else if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.feed.RoundCommentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRoundCommentView(works.jubilee.timetree.ui.feed.RoundCommentView RoundCommentView) {
        // Only stores the reference: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads this field.
        this.mRoundCommentView = RoundCommentView;
    }
    @Override
    public void setViewModel(works.jubilee.timetree.ui.feed.RoundCommentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 lies in every input mask, so a new view model makes the next pass re-read all
            // five observables and move their registrations onto its fields.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 chat icon
        // visibility, 1 color, 2 expanded state, 3 text, 4 hasText.
        switch (localFieldId) {
            case 0 :
                return onChatIconVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onColorChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onIsExpandedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onHasTextChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChatIconVisibilityChanged(androidx.databinding.ObservableInt ViewModelChatIconVisibility, int fieldId) {
        switch (fieldId) {
            // Only field id 0, a change of the observable's whole value, marks bit 0x1 and returns
            // true, which lets the base class schedule a rebind; the four handlers below follow
            // the same pattern with bits 0x2 to 0x10.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onColorChanged(androidx.databinding.ObservableInt ViewModelColor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onIsExpandedChanged(androidx.databinding.ObservableBoolean ViewModelIsExpanded, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onHasTextChanged(androidx.databinding.ObservableBoolean ViewModelHasText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under one lock means a change that lands during this pass
        // sets fresh bits and gets its own pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        works.jubilee.timetree.ui.feed.RoundCommentViewModel viewModel = mViewModel;
        java.lang.String commentHint = null;
        int viewModelChatIconVisibilityGet = 0;
        ObservableInt viewModelColor = null;
        int viewModelColorGet = 0;
        int viewModelIsExpandedVisibility = 0;
        java.lang.String viewModelTextGet = null;
        boolean viewModelHasTextGet = false;

        // 0xdf covers the five observable bits, 0x40 and 0x80; the nested tests pick which
        // observables to re-read.
        if ((dirtyFlags & 0xdfL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableInt viewModelChatIconVisibility = null;
                if (viewModel != null) {
                    viewModelChatIconVisibility = viewModel.chatIconVisibility;
                }
                // Moves slot 0's listener to the current observable, or drops it when there is no
                // view model, so later changes return through onFieldChange with index 0.
                updateRegistration(0, viewModelChatIconVisibility);
                if (viewModelChatIconVisibility != null) {
                    viewModelChatIconVisibilityGet = viewModelChatIconVisibility.get();
                }
                // A null view model or field leaves the value at 0, which is View.VISIBLE, so the
                // chat icon shows and the second hint string is chosen.
                boolean chatIconGone = viewModelChatIconVisibilityGet == View.GONE;
                if (chatIconGone) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
                // the hint depends on whether the chat icon is hidden
                Resources commentResources = comment.getResources();
                commentHint = commentResources.getString(chatIconGone ? 2131624401 : 2131624240);
            }
            // The color read here feeds the arrow icon directly, and feeds the send icon only when
            // hasText is true.
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    viewModelColor = viewModel.color;
                }
                updateRegistration(1, viewModelColor);
                if (viewModelColor != null) {
                    viewModelColorGet = viewModelColor.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableBoolean viewModelIsExpanded = null;
                if (viewModel != null) {
                    viewModelIsExpanded = viewModel.isExpanded;
                }
                updateRegistration(2, viewModelIsExpanded);
                boolean viewModelIsExpandedGet = false;
                if (viewModelIsExpanded != null) {
                    viewModelIsExpandedGet = viewModelIsExpanded.get();
                }
                if (viewModelIsExpandedGet) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
                // Arrow and send icons show only while expanded; a missing view model or field
                // counts as collapsed and gives View.GONE.
                viewModelIsExpandedVisibility = viewModelIsExpandedGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<java.lang.String> viewModelText = null;
                if (viewModel != null) {
                    viewModelText = viewModel.text;
                }
                updateRegistration(3, viewModelText);
                if (viewModelText != null) {
                    viewModelTextGet = viewModelText.get();
                }
            }
            // 0xd2 holds the color bit 0x2 besides 0x10 because the send icon's color needs both:
            // a color change alone still re-reads hasText here so that color can be recomputed.
            if ((dirtyFlags & 0xd2L) != 0) {
                ObservableBoolean viewModelHasText = null;
                if (viewModel != null) {
                    viewModelHasText = viewModel.hasText;
                }
                updateRegistration(4, viewModelHasText);
                if (viewModelHasText != null) {
                    viewModelHasTextGet = viewModelHasText.get();
                }
                if (viewModelHasTextGet) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }
        }
        // the send icon takes the view model's color once there is text
        if ((dirtyFlags & 0x2000L) != 0) {
            // 0x2000 is set only when hasText read true. When just hasText changed (0x10), the
            // 0xc2 block above was skipped, so the color is read here instead.
            if (viewModel != null) {
                viewModelColor = viewModel.color;
            }
            updateRegistration(1, viewModelColor);
            if (viewModelColor != null) {
                viewModelColorGet = viewModelColor.get();
            }
        }
        long sendIconColorFlags = dirtyFlags & 0xd2L;
        int sendIconTextColor = 0;
        if (sendIconColorFlags != 0) {
            // Example: hasText false gives the fixed resource color whatever the view model's
            // color is; hasText true with color 0xFF0000FF gives 0xFF0000FF.
            sendIconTextColor = viewModelHasTextGet ? viewModelColorGet : getColorFromResource(sendIcon, 2131099867);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.arrowIcon.setTextColor(viewModelColorGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.arrowIcon.setVisibility(viewModelIsExpandedVisibility);
            this.sendIcon.setVisibility(viewModelIsExpandedVisibility);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.chatIcon.setVisibility(viewModelChatIconVisibilityGet);
            this.comment.setHint(commentHint);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.comment, viewModelTextGet);
        }
        // The watcher reports every edit to commentandroidTextAttrChanged; installing it only on
        // 0x80 keeps it from being replaced on ordinary passes.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.comment, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, commentandroidTextAttrChanged);
        }
        // 0xd0 leaves out the color bit since enabling depends only on hasText; with no view model
        // the send icon is disabled.
        if ((dirtyFlags & 0xd0L) != 0) {
            this.sendIcon.setEnabled(viewModelHasTextGet);
        }
        if (sendIconColorFlags != 0) {
            this.sendIcon.setTextColor(sendIconTextColor);
        }
    }
}
