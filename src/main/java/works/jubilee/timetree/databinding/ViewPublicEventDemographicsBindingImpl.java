/*
 * Keeps the demographics card in step with a PublicEventDemographicsViewModel. The color, visible,
 * pieInfo and barInfo observables each own one bit of mDirtyFlags; bit 0x10 stands for the view
 * model itself and bit 0x20 for a full refresh. setViewModel and the change handlers only set bits
 * and schedule a rebind. executeBindings later takes and clears the bits under the lock and
 * re-reads only the observables whose bit, or the view-model or full bit, is set. It then
 * re-registers listeners on them and writes the values into the views. Empty pieInfo or barInfo
 * swaps that graph section for spacer views, and visible switches the whole container between
 * VISIBLE and GONE.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

public class ViewPublicEventDemographicsBindingImpl extends ViewPublicEventDemographicsBinding {

    private static final IncludedLayouts sIncludes;
    /**
     * Both tables are null: this layout has no included layouts and no views looked up by id, so
     * all eleven bindings entries are bound views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * These hold indexes 1 to 10 of the bindings array; index 0 is the root, which the base class
     * exposes as mainContainer.
     */
    private final works.jubilee.timetree.ui.common.IconTextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.Space mboundView3;
    private final android.widget.LinearLayout mboundView4;
    private final works.jubilee.timetree.ui.publiceventdetail.BarGraphView mboundView5;
    private final android.widget.Space mboundView6;
    private final android.widget.Space mboundView7;
    private final android.widget.LinearLayout mboundView8;
    private final works.jubilee.timetree.ui.publiceventdetail.CircleGraphView mboundView9;
    private final android.widget.Space mboundView10;

    public ViewPublicEventDemographicsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 is the count of bound views, indexes 0 through 10, that mapBindings collects under
        // root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewPublicEventDemographicsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the local field count: one listener slot each for color, visible, pieInfo and
        // barInfo, matching ids 0 to 3 in updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[0]
        );
        // Each captured view has its binding tag cleared, and setRootTag then ties this binding to
        // root so that a later bind on the same view finds it.
        this.mainContainer.setTag(null);
        this.mboundView1 = (works.jubilee.timetree.ui.common.IconTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.Space) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Space) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (works.jubilee.timetree.ui.publiceventdetail.BarGraphView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Space) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Space) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (works.jubilee.timetree.ui.publiceventdetail.CircleGraphView) bindings[9];
        this.mboundView9.setTag(null);
        this.setRootTag(root);
        // Schedules the first full bind, because nothing has yet been copied from a view model
        // into the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x20 instead of ORing it in. Every mask in executeBindings (0x31, 0x32,
                // 0x34, 0x38) contains 0x20, so this one bit re-reads all four observables.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set. The field starts at all ones, and the constructor's
            // invalidateAll replaces that with 0x20, so a new binding reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 41 is accepted, and it is routed to setViewModel. Any other id returns
        // false, and an object of the wrong type makes the cast throw.
        if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.publiceventdetail.PublicEventDemographicsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(works.jubilee.timetree.ui.publiceventdetail.PublicEventDemographicsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in all four masks, so a new view model re-reads every observable and
            // moves each listener slot to the new model's fields.
            mDirtyFlags |= 0x10L;
        }
        // Reports the property change to this binding's own listeners before scheduling the rebind
        // that applies it to the views.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 color, 1 visible, 2 pieInfo, 3
        // barInfo. Returning true asks for a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeColor((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangePieInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeBarInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangeColor(androidx.databinding.ObservableInt Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets only bit 0x2, so the next pass recomputes the container visibility and leaves colors
     * and graphs untouched.
     */
    private boolean onChangeVisible(androidx.databinding.ObservableBoolean Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 limits the next pass to the pie side: spacers 3 and 6, the pie row, and
     * CircleGraphView info.
     */
    private boolean onChangePieInfo(androidx.databinding.ObservableField<java.lang.String> PieInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 likewise limits the refresh to the bar row, spacers 7 and 10, and BarGraphView info.
     */
    private boolean onChangeBarInfo(androidx.databinding.ObservableField<java.lang.String> BarInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means changes that arrive while views are being
            // written set fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works against one view model.
        works.jubilee.timetree.ui.publiceventdetail.PublicEventDemographicsViewModel viewModel = mViewModel;
        androidx.databinding.ObservableInt viewModelColor = null;
        int viewModelColorGet = 0;
        androidx.databinding.ObservableBoolean viewModelVisible = null;
        boolean viewModelVisibleGet = false;
        int viewModelVisibleVisibility = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelPieInfo = null;
        java.lang.String viewModelPieInfoGet = null;
        int pieInfoEmptyVisibility = 0;
        int pieInfoVisibility = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelBarInfo = null;
        java.lang.String viewModelBarInfoGet = null;
        int barInfoVisibility = 0;
        int barInfoEmptyVisibility = 0;

        // 0x3f covers bits 0 to 5: the four observables, the view model and the full refresh.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Each mask is one observable's bit plus 0x10 and 0x20. For example, a color change
            // sets 0x1; 0x1 & 0x31 is nonzero, so only this block and the color setters below run.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.color
                    viewModelColor = viewModel.color;
                }
                // updateRegistration points slot 0 at the current observable, or clears it when
                // that is null; with no view model the color passed on stays 0.
                updateRegistration(0, viewModelColor);

                if (viewModelColor != null) {
                    // read viewModel.color.get()
                    viewModelColorGet = viewModelColor.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.visible;
                }
                updateRegistration(1, viewModelVisible);

                if (viewModelVisible != null) {
                    // read viewModel.visible.get()
                    viewModelVisibleGet = viewModelVisible.get();
                }
                // Bits 0x1000 and 0x2000 only record which branch was taken; the view updates
                // below test bits 0 to 5 alone.
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelVisibleGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // read viewModel.visible.get() ? View.VISIBLE : View.GONE
                viewModelVisibleVisibility = viewModelVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pieInfo
                    viewModelPieInfo = viewModel.pieInfo;
                }
                updateRegistration(2, viewModelPieInfo);

                if (viewModelPieInfo != null) {
                    // read viewModel.pieInfo.get()
                    viewModelPieInfoGet = viewModelPieInfo.get();
                }
                // read TextUtils.isEmpty(viewModel.pieInfo.get())
                boolean pieInfoEmpty = android.text.TextUtils.isEmpty(viewModelPieInfoGet);
                // TextUtils.isEmpty is true for null as well as an empty string, so an unset
                // pieInfo or a missing view model counts as empty and shows the spacers.
                if((dirtyFlags & 0x34L) != 0) {
                    if(pieInfoEmpty) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }
                // read TextUtils.isEmpty(viewModel.pieInfo.get()) ? View.VISIBLE : View.GONE
                pieInfoEmptyVisibility = pieInfoEmpty ? View.VISIBLE : View.GONE;
                // read TextUtils.isEmpty(viewModel.pieInfo.get()) ? View.GONE : View.VISIBLE
                pieInfoVisibility = pieInfoEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.barInfo
                    viewModelBarInfo = viewModel.barInfo;
                }
                updateRegistration(3, viewModelBarInfo);

                if (viewModelBarInfo != null) {
                    // read viewModel.barInfo.get()
                    viewModelBarInfoGet = viewModelBarInfo.get();
                }
                // read TextUtils.isEmpty(viewModel.barInfo.get())
                boolean barInfoEmpty = android.text.TextUtils.isEmpty(viewModelBarInfoGet);
                // Mirrors the pie case. For example, a null barInfo gives barInfoVisibility GONE
                // and barInfoEmptyVisibility VISIBLE, which hides the bar row and shows spacers 7
                // and 10.
                if((dirtyFlags & 0x38L) != 0) {
                    if(barInfoEmpty) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x4000L;
                    }
                }
                // read TextUtils.isEmpty(viewModel.barInfo.get()) ? View.GONE : View.VISIBLE
                barInfoVisibility = barInfoEmpty ? View.GONE : View.VISIBLE;
                // read TextUtils.isEmpty(viewModel.barInfo.get()) ? View.VISIBLE : View.GONE
                barInfoEmptyVisibility = barInfoEmpty ? View.VISIBLE : View.GONE;
            }
        }

        // Each block below writes only the views tied to the bits that were set. A false visible
        // makes the container GONE, which removes it from layout rather than just hiding it.
        if ((dirtyFlags & 0x32L) != 0) {
            this.mainContainer.setVisibility(viewModelVisibleVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // One color feeds both text views and the highlight of both graphs, through the static
            // setHighlightColor methods of BarGraphView and CircleGraphView.
            this.mboundView1.setTextColor(viewModelColorGet);
            this.mboundView2.setTextColor(viewModelColorGet);
            works.jubilee.timetree.ui.publiceventdetail.BarGraphView.setHighlightColor(this.mboundView5, viewModelColorGet);
            works.jubilee.timetree.ui.publiceventdetail.CircleGraphView.setHighlightColor(this.mboundView9, viewModelColorGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The spacers take the place of the hidden bar row, while setInfo still receives the
            // string, which may be null.
            this.mboundView10.setVisibility(barInfoEmptyVisibility);
            this.mboundView4.setVisibility(barInfoVisibility);
            works.jubilee.timetree.ui.publiceventdetail.BarGraphView.setInfo(this.mboundView5, viewModelBarInfoGet);
            this.mboundView7.setVisibility(barInfoEmptyVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The pie side does the same swap: spacers 3 and 6 show when pieInfo is empty, and the
            // row holding the circle graph is hidden.
            this.mboundView3.setVisibility(pieInfoEmptyVisibility);
            this.mboundView6.setVisibility(pieInfoEmptyVisibility);
            this.mboundView8.setVisibility(pieInfoVisibility);
            works.jubilee.timetree.ui.publiceventdetail.CircleGraphView.setInfo(this.mboundView9, viewModelPieInfoGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.color
        flag 1 (0x2L): viewModel.visible
        flag 2 (0x4L): viewModel.pieInfo
        flag 3 (0x8L): viewModel.barInfo
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flags 6 to 15 record which branch of the visible / isEmpty checks was taken
    flag mapping end*/
}
