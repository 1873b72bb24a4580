/*
 * Binds a fragment layout to a NorroTiaCalendarFragmentModel. The constructor gathers fifteen
 * views into array slots. A new model, or a change in one of seven observable fields, then sets a
 * bit in mDirtyFlags, and executeBindings later reads those bits to refresh only the views that
 * depend on them. Each observable the model exposes is registered under a local field id from 0 to
 * 6, and onFieldChange maps that id back to its dirty bit. Four small listener classes forward
 * clicks to the current model; each is created once and reused on every rebind. After
 * construction, mDirtyFlags is only read or changed inside synchronized(this).
 */
package works.jubilee.timetree.databinding;

import androidx.preference.R;
import android.view.View;

public class FragmentNorroTiaCalendarBindingImpl extends FragmentNorroTiaCalendarBinding  {

    /**
     * No included layouts are declared, so mapBindings is given null for them.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to bindings-array slots 10 to 14. The superclass constructor casts each of
        // those slots to a fixed view type, so every id must stay paired with its slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297205, 10);
        sViewsWithIds.put(2131296694, 11);
        sViewsWithIds.put(2131296692, 12);
        sViewsWithIds.put(2131296693, 13);
        // R here is androidx.preference.R, so slot 14 is filled by the view whose id is that
        // library's list id.
        sViewsWithIds.put(R.id.list, 14);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    /**
     * With rootLayout, these hold slots 0 to 4 and 9, which this class keeps in private fields.
     * Slots 5 to 8 and 10 to 14 are handed to the superclass instead.
     */
    private final android.widget.LinearLayout emptyLayout;
    private final works.jubilee.timetree.ui.common.IconTextView nextEventIcon;
    private final android.widget.LinearLayout nextEventContainer;
    private final android.widget.TextView nextEventText;
    private final works.jubilee.timetree.ui.common.IconTextView moreButton;
    // listeners
    private OnClickListenerImpl nextEventClickListener;
    /**
     * Like nextEventClickListener, these are created on first use in executeBindings and then
     * reused, with setValue swapping in the current model.
     */
    private OnClickListenerImpl1 emptyClickListener;
    private OnClickListenerImpl2 moreClickListener;
    private OnClickListenerImpl3 closeClickListener;

    /**
     * mapBindings walks the view tree under root and returns a 15-entry array (slots 0 to 14),
     * which the private constructor unpacks.
     */
    public FragmentNorroTiaCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentNorroTiaCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable local fields, matching registration ids 0 to 6 in
        // executeBindings and onFieldChange. Slots 5 to 8 and 10 to 14 go to the superclass in the
        // order of its parameters.
        super(bindingComponent, root, 7
            , (android.widget.LinearLayout) bindings[5]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[12]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[13]
            , (works.jubilee.timetree.ui.publiccalendardetail.VerticalDraggerView) bindings[11]
            , (works.jubilee.timetree.ui.publiccalendardetail.InterceptRecyclerView) bindings[14]
            , (works.jubilee.timetree.ui.publiccalendardetail.SwipeLockableViewPager) bindings[10]
            );
        // Clears the tags the layout used for binding lookup once each view has been found,
        // leaving the tags free.
        this.actionBar.setTag(null);
        this.actionBarClose.setTag(null);
        this.actionBarSubtitle.setTag(null);
        this.actionBarTitle.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyLayout = (android.widget.LinearLayout) bindings[1];
        this.emptyLayout.setTag(null);
        this.nextEventIcon = (works.jubilee.timetree.ui.common.IconTextView) bindings[2];
        this.nextEventIcon.setTag(null);
        this.nextEventContainer = (android.widget.LinearLayout) bindings[3];
        this.nextEventContainer.setTag(null);
        this.nextEventText = (android.widget.TextView) bindings[4];
        this.nextEventText.setTag(null);
        this.moreButton = (works.jubilee.timetree.ui.common.IconTextView) bindings[9];
        this.moreButton.setTag(null);
        // Links the root view to this binding so the binding can later be found from that view.
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view, even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is flag 8, and every mask in executeBindings contains it, so the next pass
                // refreshes all views. Assigning rather than OR-ing also replaces the all-ones
                // starting value of mDirtyFlags.
                mDirtyFlags = 0x100L;
        }
        // requestRebind schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change marked since the last pass has not been applied;
            // executeBindings zeroes the field when it starts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 41, the id setViewModel also notifies, is recognised. Any other id leaves the
        // binding untouched and returns false. A value of another type makes the cast throw
        // ClassCastException.
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.publiccalendardetail.NorroTiaCalendarFragmentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.publiccalendardetail.NorroTiaCalendarFragmentModel ViewModel) {
        // The model is stored before its bit is set, so the pass this triggers reads the new
        // model. Flag 7 (0x80) is in every per-field mask, so a new model re-reads all seven
        // observables and rebinds all four click listeners. A null model clears them all.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Observers of this binding are told about id 41 before the rebind is requested.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings (0 to 6), and
        // each case marks that slot's flag. An id outside 0 to 6 returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelActionBarTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelStatusBarHeight((androidx.databinding.ObservableFloat) object, fieldId);
            case 2 :
                return onChangeViewModelColor((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelActionBarSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelActionBarHeight((androidx.databinding.ObservableFloat) object, fieldId);
            case 5 :
                return onChangeViewModelNextEventMessage((androidx.databinding.ObservableField<android.text.Spanned>) object, fieldId);
            case 6 :
                return onChangeViewModelActionBarIconColor((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the field dirty; any other property id from this observable returns
     * false. The six handlers below repeat this pattern, each with its own bit: 0x2, 0x4, 0x8,
     * 0x10, 0x20 and 0x40.
     */
    private boolean onChangeViewModelActionBarTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelActionBarTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusBarHeight(androidx.databinding.ObservableFloat ViewModelStatusBarHeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelColor(androidx.databinding.ObservableInt ViewModelColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionBarSubtitle(androidx.databinding.ObservableField<java.lang.String> ViewModelActionBarSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionBarHeight(androidx.databinding.ObservableFloat ViewModelActionBarHeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNextEventMessage(androidx.databinding.ObservableField<android.text.Spanned> ViewModelNextEventMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionBarIconColor(androidx.databinding.ObservableInt ViewModelActionBarIconColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock. A change arriving during this pass
        // therefore sets fresh bits and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults survive when the model or an observable is null: null text, 0 for colors
        // and 0f for heights.
        java.lang.String viewModelActionBarTitleGet = null;
        android.text.Spanned viewModelNextEventMessageGet = null;
        float viewModelStatusBarHeightGet = 0f;
        int viewModelColorGet = 0;
        works.jubilee.timetree.ui.publiccalendardetail.NorroTiaCalendarFragmentModel viewModel = mViewModel;
        java.lang.String viewModelActionBarSubtitleGet = null;
        float viewModelActionBarHeightGet = 0f;
        androidx.databinding.ObservableInt viewModelColor = null;
        int viewModelActionBarIconColorGet = 0;
        androidx.databinding.ObservableFloat viewModelStatusBarHeight = null;
        int viewModelNextEventMessageEmptyViewINVISIBLEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelActionBarTitle = null;
        OnClickListenerImpl viewModelNextEventClick40viewModel = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelActionBarSubtitle = null;
        androidx.databinding.ObservableField<android.text.Spanned> viewModelNextEventMessage = null;
        boolean viewModelNextEventMessageIsEmpty = false;
        androidx.databinding.ObservableFloat viewModelActionBarHeight = null;
        OnClickListenerImpl1 viewModelEmptyClickViewModel = null;
        OnClickListenerImpl2 viewModelMoreClickViewModel = null;
        OnClickListenerImpl3 viewModelCloseClickViewModel = null;
        androidx.databinding.ObservableInt viewModelActionBarIconColor = null;

        // 0x1ff covers flags 0 to 8. If none is set, nothing is read, and no mask in the apply
        // phase matches either.
        if ((dirtyFlags & 0x1ffL) != 0) {
                // Example: a change only to actionBarTitle sets 0x1. Since 0x1 & 0x181 is nonzero
                // and every other mask gives 0, only the title is re-read and reapplied.
                if ((dirtyFlags & 0x181L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.actionBarTitle
                            viewModelActionBarTitle = viewModel.actionBarTitle;
                        }
                        // updateRegistration moves the listener for slot 0 onto the observable
                        // bound now, or drops it when that observable is null, so onFieldChange
                        // only hears from the current field. The other six calls below do the same
                        // for their slots.
                        updateRegistration(0, viewModelActionBarTitle);


                        if (viewModelActionBarTitle != null) {
                            // read viewModel.actionBarTitle.get()
                            viewModelActionBarTitleGet = viewModelActionBarTitle.get();
                        }
                }
                if ((dirtyFlags & 0x182L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.statusBarHeight
                            viewModelStatusBarHeight = viewModel.statusBarHeight;
                        }
                        updateRegistration(1, viewModelStatusBarHeight);


                        if (viewModelStatusBarHeight != null) {
                            // read viewModel.statusBarHeight.get()
                            viewModelStatusBarHeightGet = viewModelStatusBarHeight.get();
                        }
                }
                if ((dirtyFlags & 0x184L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.color
                            viewModelColor = viewModel.color;
                        }
                        updateRegistration(2, viewModelColor);


                        if (viewModelColor != null) {
                            // read viewModel.color.get()
                            viewModelColorGet = viewModelColor.get();
                        }
                }
            // Reads the message, derives the container's visibility from whether the message is
            // empty, then inverts the empty flag so it can serve as the clickable flag for
            // nextEventText.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read (viewModel::onNextEventClick)
                        viewModelNextEventClick40viewModel = (((nextEventClickListener == null) ? (nextEventClickListener = new OnClickListenerImpl()) : nextEventClickListener).setValue(viewModel));
                        // read viewModel.nextEventMessage
                        viewModelNextEventMessage = viewModel.nextEventMessage;
                    }
                    updateRegistration(5, viewModelNextEventMessage);


                    if (viewModelNextEventMessage != null) {
                        // read viewModel.nextEventMessage.get()
                        viewModelNextEventMessageGet = viewModelNextEventMessage.get();
                    }


                    // read TextUtils.isEmpty(viewModel.nextEventMessage.get())
                    viewModelNextEventMessageIsEmpty = android.text.TextUtils.isEmpty(viewModelNextEventMessageGet);
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(viewModelNextEventMessageIsEmpty) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }
                // read TextUtils.isEmpty(viewModel.nextEventMessage.get()) ? View.INVISIBLE : View.VISIBLE
                viewModelNextEventMessageEmptyViewINVISIBLEViewVISIBLE = ((viewModelNextEventMessageIsEmpty) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read !TextUtils.isEmpty(viewModel.nextEventMessage.get())
                viewModelNextEventMessageIsEmpty = !viewModelNextEventMessageIsEmpty;
            }
            // 0x180 holds only the model and full-invalidate flags, because these three listeners
            // depend on the model itself and not on any observable. With a null model, all three
            // stay null.
            if ((dirtyFlags & 0x180L) != 0) {

                    if (viewModel != null) {
                        // read (viewModel::onEmptyClick)
                        viewModelEmptyClickViewModel = (((emptyClickListener == null) ? (emptyClickListener = new OnClickListenerImpl1()) : emptyClickListener).setValue(viewModel));
                        // read (viewModel::onMoreClick)
                        viewModelMoreClickViewModel = (((moreClickListener == null) ? (moreClickListener = new OnClickListenerImpl2()) : moreClickListener).setValue(viewModel));
                        // read (viewModel::onCloseClick)
                        viewModelCloseClickViewModel = (((closeClickListener == null) ? (closeClickListener = new OnClickListenerImpl3()) : closeClickListener).setValue(viewModel));
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.actionBarSubtitle
                        viewModelActionBarSubtitle = viewModel.actionBarSubtitle;
                    }
                    updateRegistration(3, viewModelActionBarSubtitle);


                    if (viewModelActionBarSubtitle != null) {
                        // read viewModel.actionBarSubtitle.get()
                        viewModelActionBarSubtitleGet = viewModelActionBarSubtitle.get();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.actionBarHeight
                        viewModelActionBarHeight = viewModel.actionBarHeight;
                    }
                    updateRegistration(4, viewModelActionBarHeight);


                    if (viewModelActionBarHeight != null) {
                        // read viewModel.actionBarHeight.get()
                        viewModelActionBarHeightGet = viewModelActionBarHeight.get();
                    }
            }
            // Icon color is read under 0x1c0 and applied to two views below.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.actionBarIconColor
                        viewModelActionBarIconColor = viewModel.actionBarIconColor;
                    }
                    updateRegistration(6, viewModelActionBarIconColor);


                    if (viewModelActionBarIconColor != null) {
                        // read viewModel.actionBarIconColor.get()
                        viewModelActionBarIconColorGet = viewModelActionBarIconColor.get();
                    }
            }
        }
        // In the apply phase, each view is updated only when a flag it depends on was set, using
        // the values read above. The masks match the read phase one for one.
        if ((dirtyFlags & 0x190L) != 0) {

            // actionBarHeight is handed to DataBindingUtils.setLayoutHeight for actionBar; with no
            // model, 0f is passed.
            works.jubilee.timetree.util.DataBindingUtils.setLayoutHeight(this.actionBar, viewModelActionBarHeightGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // statusBarHeight becomes the top padding of actionBar, leaving its other padding as
            // it was.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.actionBar, viewModelStatusBarHeightGet);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // A null listener here detaches the previous one, since setValue returns null for a
            // null model.
            this.actionBarClose.setOnClickListener(viewModelCloseClickViewModel);
            this.emptyLayout.setOnClickListener(viewModelEmptyClickViewModel);
            this.moreButton.setOnClickListener(viewModelMoreClickViewModel);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // The same icon color is applied to both the close and the more buttons.
            this.actionBarClose.setTextColor(viewModelActionBarIconColorGet);
            this.moreButton.setTextColor(viewModelActionBarIconColorGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionBarSubtitle, viewModelActionBarSubtitleGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionBarTitle, viewModelActionBarTitleGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // color tints both the next-event icon and its text.
            this.nextEventIcon.setTextColor(viewModelColorGet);
            this.nextEventText.setTextColor(viewModelColorGet);
        }
        // Example: a message of "" or a null message (no model) gives INVISIBLE and clickable
        // false. Any non-empty text gives VISIBLE and true, so setOnClick both attaches the
        // listener and makes the text clickable.
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.nextEventContainer.setVisibility(viewModelNextEventMessageEmptyViewINVISIBLEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nextEventText, viewModelNextEventMessageGet);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.nextEventText, viewModelNextEventClick40viewModel, viewModelNextEventMessageIsEmpty);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the model that clicks go to; setValue replaces it on each rebind, so one listener
         * object follows model changes.
         */
        private works.jubilee.timetree.ui.publiccalendardetail.NorroTiaCalendarFragmentModel value;
        public OnClickListenerImpl setValue(works.jubilee.timetree.ui.publiccalendardetail.NorroTiaCalendarFragmentModel value) {
            this.value = value;
            // Returns null for a null model, so the view is given no listener instead of one whose
            // onClick would call through null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onNextEventClick(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding to onEmptyClick for emptyLayout.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendardetail.NorroTiaCalendarFragmentModel value;
        public OnClickListenerImpl1 setValue(works.jubilee.timetree.ui.publiccalendardetail.NorroTiaCalendarFragmentModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onEmptyClick(arg0);
        }
    }
    /**
     * Same pattern, forwarding to onMoreClick for moreButton.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendardetail.NorroTiaCalendarFragmentModel value;
        public OnClickListenerImpl2 setValue(works.jubilee.timetree.ui.publiccalendardetail.NorroTiaCalendarFragmentModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMoreClick(arg0);
        }
    }
    /**
     * Same pattern, forwarding to onCloseClick for actionBarClose.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.publiccalendardetail.NorroTiaCalendarFragmentModel value;
        public OnClickListenerImpl3 setValue(works.jubilee.timetree.ui.publiccalendardetail.NorroTiaCalendarFragmentModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Runs only after setValue stored a non-null model, because only then is this object
            // attached to a view.
            this.value.onCloseClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.actionBarTitle
        flag 1 (0x2L): viewModel.statusBarHeight
        flag 2 (0x4L): viewModel.color
        flag 3 (0x8L): viewModel.actionBarSubtitle
        flag 4 (0x10L): viewModel.actionBarHeight
        flag 5 (0x20L): viewModel.nextEventMessage
        flag 6 (0x40L): viewModel.actionBarIconColor
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
