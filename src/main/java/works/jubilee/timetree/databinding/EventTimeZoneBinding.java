/*
 * Concrete data binding for the event time-zone row, which shows and edits two time-zone strings
 * of an EventEditViewModel. The row's container, icon and both texts are driven by five observable
 * fields. Each field gets one registration slot (0–4) and one dirty bit (0x1–0x10). onFieldChange
 * sets those bits, setViewModel sets 0x20, and invalidateAll sets 0x40. executeBindings then takes
 * all set bits in one snapshot and updates only the views whose bits are set. Text edited by the
 * user in the two text views flows back into the view model through two InverseBindingListeners,
 * which are installed as text watchers during the first pass.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.BR;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.core.ui.util.ViewBindingsKt;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class EventTimeZoneBinding extends ViewEventEditTimezoneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no binding expression so mapBindings still finds them; the
     * arrow icon lands at index 4 of the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.arrow, 4);
    }
    /**
     * Two-way path for the eventAtTz text: on each text change the current text is written into
     * viewModel.eventTimeZoneDefaultTime, and nothing happens while the view model or that field
     * is null.
     */
    private  InverseBindingListener eventAtTzandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.eventTimeZoneDefaultTime.get()
            //         is viewModel.eventTimeZoneDefaultTime.set((java.lang.String) callbackArg_0)
            // eventAtTz.getText()
            java.lang.String eventAtTzTextString = TextViewBindingAdapter.getTextString(eventAtTz);
            // viewModel
            works.jubilee.timetree.ui.eventedit.EventEditViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.eventTimeZoneDefaultTime
                works.jubilee.timetree.util.DerivedObservableField<java.lang.String> viewModelEventTimeZoneDefaultTime = viewModel.getEventTimeZoneDefaultTime();

                // Guards against a view model whose field getter returns null, so the edit is
                // dropped instead of throwing.
                boolean viewModelEventTimeZoneDefaultTimeJavaLangObjectNull = (viewModelEventTimeZoneDefaultTime) != (null);
                if (viewModelEventTimeZoneDefaultTimeJavaLangObjectNull) {
                    viewModelEventTimeZoneDefaultTime.set(((java.lang.String) (eventAtTzTextString)));
                }
            }
        }
    };
    /**
     * Same two-way path for the name text, writing into viewModel.eventTimeZoneText under the same
     * two null checks.
     */
    private  InverseBindingListener nameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.eventTimeZoneText.get()
            //         is viewModel.eventTimeZoneText.set((java.lang.String) callbackArg_0)
            // name.getText()
            java.lang.String nameTextString = TextViewBindingAdapter.getTextString(name);
            // viewModel
            works.jubilee.timetree.ui.eventedit.EventEditViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.eventTimeZoneText
                works.jubilee.timetree.util.DerivedObservableField<java.lang.String> viewModelEventTimeZoneText = viewModel.getEventTimeZoneText();

                // viewModel.eventTimeZoneText != null
                boolean viewModelEventTimeZoneTextJavaLangObjectNull1 = (viewModelEventTimeZoneText) != (null);
                if (viewModelEventTimeZoneTextJavaLangObjectNull1) {
                    viewModelEventTimeZoneText.set(((java.lang.String) (nameTextString)));
                }
            }
        }
    };
    // bits 0x1-0x10: observed fields, 0x20: viewModel, 0x40: text watchers
    private long mDirtyFlags = -1L;

    public EventTimeZoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns five views in slot order: 0 container
        // (root), 1 icon, 2 name, 3 eventAtTz, 4 arrow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EventTimeZoneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array entries are reordered here to fit the superclass parameter order (arrow,
        // container, eventAtTz, icon, name), and 5 is the number of observable field slots.
        super(bindingComponent, root, 5
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings read, so later tag lookups on these views do not match
        // stale values; setRootTag then ties the root view to this binding.
        this.container.setTag(null);
        this.eventAtTz.setTag(null);
        this.icon.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, which also installs the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x40 is set, yet it still causes a full rebind, because every field
                // mask in executeBindings includes it; for example, 0x61 = 0x40 | 0x20 | 0x1.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether a field change, a new view model or the initial invalidate,
            // counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false, and a value of the wrong type
        // fails with a ClassCastException on the cast.
        if (BR.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.eventedit.EventEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.eventedit.EventEditViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 is part of all five field masks, so a new view model causes every field to
            // be read again and re-registered against it.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Calls the superclass requestRebind directly, so the rebind is scheduled as
        // ViewDataBinding implements it.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so the cases
        // here must keep the same slot-to-field order as there; unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onEventTimeZoneDefaultTimeChanged((works.jubilee.timetree.util.DerivedObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onTimeZoneVisibleChanged((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onAccentColorChanged((works.jubilee.timetree.util.DerivedObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onEventTimeZoneTextChanged((works.jubilee.timetree.util.DerivedObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onTimeZoneDefaultTimeVisibleChanged((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onEventTimeZoneDefaultTimeChanged(works.jubilee.timetree.util.DerivedObservableField<java.lang.String> ViewModelEventTimeZoneDefaultTime, int fieldId) {
        // Only a whole-value change (BR._all) marks the field dirty; notifications for any other
        // property id return false and trigger no rebind. The same rule holds in the four handlers
        // below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTimeZoneVisibleChanged(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> ViewModelIsTimeZoneVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onAccentColorChanged(works.jubilee.timetree.util.DerivedObservableField<java.lang.Integer> ViewModelAccentColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onEventTimeZoneTextChanged(works.jubilee.timetree.util.DerivedObservableField<java.lang.String> ViewModelEventTimeZoneText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onTimeZoneDefaultTimeVisibleChanged(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> ViewModelIsTimeZoneDefaultTimeVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and clears them under the lock, so a change that arrives during this
        // pass sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEventTimeZoneDefaultTimeGet = null;
        java.lang.Boolean viewModelIsTimeZoneVisibleGet = null;
        works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> viewModelIsTimeZoneVisible = null;
        java.lang.String viewModelEventTimeZoneTextGet = null;
        java.lang.Boolean viewModelIsTimeZoneDefaultTimeVisibleGet = null;
        works.jubilee.timetree.util.DerivedObservableField<java.lang.String> viewModelEventTimeZoneDefaultTime = null;
        works.jubilee.timetree.ui.eventedit.EventEditViewModel viewModel = mViewModel;
        java.lang.Integer viewModelAccentColor = null;
        works.jubilee.timetree.util.DerivedObservableField<java.lang.Integer> viewModelAccentColor1 = null;
        works.jubilee.timetree.util.DerivedObservableField<java.lang.String> viewModelEventTimeZoneText = null;
        works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> viewModelIsTimeZoneDefaultTimeVisible = null;
        int viewModelAccentColorUnboxIntegerColor = 0;

        // 0x7f covers all seven bits; with no bit set, no field is read and, since every later
        // mask is inside 0x7f, no view is touched.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    // read viewModel != null ? viewModel.eventTimeZoneDefaultTime : null
                    viewModelEventTimeZoneDefaultTime = ((viewModel) != null) ? viewModel.getEventTimeZoneDefaultTime() : null;
                    // Moves slot 0 to the current field object, or clears it when the value is
                    // null, so later changes to the old view model's field stop marking this
                    // binding dirty.
                    updateRegistration(0, viewModelEventTimeZoneDefaultTime);
                    // read viewModel.eventTimeZoneDefaultTime.get()
                    viewModelEventTimeZoneDefaultTimeGet = (viewModelEventTimeZoneDefaultTime != null) ? viewModelEventTimeZoneDefaultTime.get() : null;
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    // read viewModel != null ? viewModel.isTimeZoneVisible : null
                    viewModelIsTimeZoneVisible = ((viewModel) != null) ? viewModel.isTimeZoneVisible() : null;
                    updateRegistration(1, viewModelIsTimeZoneVisible);
                    // read viewModel.isTimeZoneVisible.get()
                    viewModelIsTimeZoneVisibleGet = (viewModelIsTimeZoneVisible != null) ? viewModelIsTimeZoneVisible.get() : null;
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    // read viewModel != null ? viewModel.accentColor : null
                    viewModelAccentColor1 = ((viewModel) != null) ? viewModel.getAccentColor() : null;
                    updateRegistration(2, viewModelAccentColor1);
                    // read viewModel.accentColor.get()
                    viewModelAccentColor = (viewModelAccentColor1 != null) ? viewModelAccentColor1.get() : null;
                    // unbox viewModel.accentColor.get()
                    viewModelAccentColorUnboxIntegerColor = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAccentColor);


            }
            // Example: if only eventTimeZoneText changes, onFieldChange(3) sets 0x8. Of the five
            // masks only 0x68 contains 0x8, so only the name text is read and set in this pass.
            if ((dirtyFlags & 0x68L) != 0) {

                    // read viewModel != null ? viewModel.eventTimeZoneText : null
                    viewModelEventTimeZoneText = ((viewModel) != null) ? viewModel.getEventTimeZoneText() : null;
                    updateRegistration(3, viewModelEventTimeZoneText);
                    // read viewModel.eventTimeZoneText.get()
                    viewModelEventTimeZoneTextGet = (viewModelEventTimeZoneText != null) ? viewModelEventTimeZoneText.get() : null;


            }
            if ((dirtyFlags & 0x70L) != 0) {

                    // read viewModel != null ? viewModel.isTimeZoneDefaultTimeVisible : null
                    viewModelIsTimeZoneDefaultTimeVisible = ((viewModel) != null) ? viewModel.isTimeZoneDefaultTimeVisible() : null;
                    updateRegistration(4, viewModelIsTimeZoneDefaultTimeVisible);
                    // read viewModel.isTimeZoneDefaultTimeVisible.get()
                    viewModelIsTimeZoneDefaultTimeVisibleGet = (viewModelIsTimeZoneDefaultTimeVisible != null) ? viewModelIsTimeZoneDefaultTimeVisible.get() : null;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x62L) != 0) {

            // Container visibility follows the isTimeZoneVisible value, which stays null when the
            // view model or its field is null.
            ViewBindingsKt.visibleOrGone(this.container, viewModelIsTimeZoneVisibleGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Writes the default-time string into eventAtTz; this change can itself fire the
            // inverse listener, which writes the same value back.
            TextViewBindingAdapter.setText(this.eventAtTz, viewModelEventTimeZoneDefaultTimeGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            ViewBindingsKt.visibleOrGone(this.eventAtTz, viewModelIsTimeZoneDefaultTimeVisibleGet);
        }
        // Text watchers are attached only on a pass that includes the invalidate bit, which the
        // constructor sets through invalidateAll, rather than on every field change.
        if ((dirtyFlags & 0x40L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.eventAtTz, null, null, null, eventAtTzandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.name, null, null, null, nameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.icon.setTextColor(viewModelAccentColorUnboxIntegerColor);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.name, viewModelEventTimeZoneTextGet);
        }
    }

}
