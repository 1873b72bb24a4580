/*
 * Binds one label row to a LabelItemViewModel. It reads five observable fields (hint, name, check,
 * marker, backgroundColor) and pushes them into the name text view and into the marker, check and
 * container backgrounds. Each field owns one bit of mDirtyFlags, from 0x1 to 0x10; setting a new
 * view model sets 0x20 and a full invalidation sets 0x40. Field listeners and setViewModel only
 * set bits and request a rebind. executeBindings later takes and clears the bits under the lock,
 * reads only the fields whose bits are set, re-registers their listeners and applies the values to
 * the views.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import works.jubilee.timetree.BR;

public class ViewLabelItemBindingImpl extends ViewLabelItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout colorContainer;
    @NonNull
    private final android.view.View checkView;

    public ViewLabelItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The four slots mapBindings fills are the root container at 0, the marker view at 1, the
        // name text view at 2 and the check view at 3; they are found from their layout tags
        // because sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewLabelItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local field slots, one per observable the view model exposes; their ids 0 to 4
        // match the updateRegistration calls and the onFieldChange switch.
        super(bindingComponent, root, 5
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The tags are only needed to locate the views during mapBindings, so each one is cleared
        // afterwards.
        this.marker.setTag(null);
        this.colorContainer = (android.widget.LinearLayout) bindings[0];
        this.colorContainer.setTag(null);
        this.checkView = (android.view.View) bindings[3];
        this.checkView.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // Starts with a full pass so the views get their values on the first bind, even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 is part of every mask tested in executeBindings, so a full invalidation
            // refreshes all five views; plain assignment is enough because this bit already covers
            // everything.
            mDirtyFlags = 0x40L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 41 is the only variable id this layout accepts; any other id leaves the binding
        // untouched and returns false, so the caller can tell the variable was not applied.
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.common.LabelItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable works.jubilee.timetree.ui.common.LabelItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is part of all five field masks, so replacing the view model re-reads and
            // re-registers every field; for example 0x20 & 0x61 is non-zero for the hint branch.
            mDirtyFlags |= 0x20L;
        }
        // Tells callbacks registered on this binding that the variable with id 41 changed, then
        // schedules executeBindings.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings; an unknown id
        // returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onHintChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onNameChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onCheckChanged((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 3 :
                return onMarkerChanged((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 4 :
                return onBackgroundColorChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onHintChanged(androidx.databinding.ObservableField<java.lang.String> Hint, int fieldId) {
        // Only a whole-object change, BR._all, which ObservableField reports from set, marks the
        // hint dirty; returning true makes the base class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onNameChanged(androidx.databinding.ObservableField<java.lang.String> Name, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onCheckChanged(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> Check, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onMarkerChanged(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> Marker, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * backgroundColor uses bit 0x10; like the other handlers, it ignores any fieldId other than
     * BR._all.
     */
    private boolean onBackgroundColorChanged(androidx.databinding.ObservableInt BackgroundColor, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives while the views are
            // being updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        java.lang.String viewModelHint = null;
        java.lang.String viewModelName = null;
        android.graphics.drawable.Drawable viewModelCheck = null;
        android.graphics.drawable.Drawable viewModelMarker = null;
        // These defaults are what the views receive when the view model or one of its fields is
        // null: no text, no drawable and colour 0.
        int viewModelBackgroundColor = 0;
        // viewModel
        works.jubilee.timetree.ui.common.LabelItemViewModel viewModel = mViewModel;

        // 0x7f covers every bit, so this guard skips all reads when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


            // The hint is re-read when its own bit 0x1, the view model bit 0x20 or the full bit
            // 0x40 is set; a lone name change (0x2) does not reach here.
            if ((dirtyFlags & 0x61L) != 0) {

                    // read viewModel.hint
                    ObservableField<java.lang.String> viewModelHint1 = null;
                    if (viewModel != null) {
                        viewModelHint1 = viewModel.hint;
                    }
                    // Moves the listener for slot 0 onto the current hint observable, or drops it
                    // when there is none, so the field of a replaced view model stops triggering
                    // rebinds.
                    updateRegistration(0, viewModelHint1);


                    if (viewModelHint1 != null) {
                        // read viewModel.hint.get()
                        viewModelHint = viewModelHint1.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    // read viewModel.name
                    ObservableField<java.lang.String> viewModelName1 = null;
                    if (viewModel != null) {
                        viewModelName1 = viewModel.name;
                    }
                    updateRegistration(1, viewModelName1);


                    if (viewModelName1 != null) {
                        // read viewModel.name.get()
                        viewModelName = viewModelName1.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    // read viewModel.check
                    ObservableField<android.graphics.drawable.Drawable> viewModelCheck1 = null;
                    if (viewModel != null) {
                        viewModelCheck1 = viewModel.check;
                    }
                    updateRegistration(2, viewModelCheck1);


                    if (viewModelCheck1 != null) {
                        // read viewModel.check.get()
                        viewModelCheck = viewModelCheck1.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    // read viewModel.marker
                    ObservableField<android.graphics.drawable.Drawable> viewModelMarker1 = null;
                    if (viewModel != null) {
                        viewModelMarker1 = viewModel.marker;
                    }
                    updateRegistration(3, viewModelMarker1);


                    if (viewModelMarker1 != null) {
                        // read viewModel.marker.get()
                        viewModelMarker = viewModelMarker1.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    // read viewModel.backgroundColor
                    ObservableInt viewModelBackgroundColor1 = null;
                    if (viewModel != null) {
                        viewModelBackgroundColor1 = viewModel.backgroundColor;
                    }
                    updateRegistration(4, viewModelBackgroundColor1);


                    if (viewModelBackgroundColor1 != null) {
                        // read viewModel.backgroundColor.get()
                        viewModelBackgroundColor = viewModelBackgroundColor1.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.marker, viewModelMarker);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The int colour is wrapped in a drawable before it becomes the background; with a
            // null view model the colour stays 0.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.colorContainer, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelBackgroundColor));
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.checkView, viewModelCheck);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Hint and text are applied under separate masks, so a name change leaves the hint
            // alone and a hint change leaves the text alone.
            this.name.setHint(viewModelHint);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
