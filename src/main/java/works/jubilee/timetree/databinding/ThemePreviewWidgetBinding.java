/*
 * Binds the monthly widget preview settings layout by passing its views to the
 * AppWidgetMonthlySettingPreviewBinding constructor. That layout holds a widget preview with its
 * header buttons, light and dark mode choices and an opacity slider. One mapBindings pass fills
 * nineteen slots, and the constructor reorders them into that constructor's parameter list. No
 * variables are bound, so rebinding is only a reset of the dirty flag.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public class ThemePreviewWidgetBinding extends AppWidgetMonthlySettingPreviewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each ID maps to its slot in the array that mapBindings returns. Slot 0 is left for the
        // root, which is why numbering starts at 1 and the array below has 19 slots for 18 IDs.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.preview_widget, 1);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.preview_widget_background, 2);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.preview_widget_head, 3);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.preview_widget_today, 4);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.preview_widget_date, 5);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.preview_widget_title, 6);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.preview_widget_prev, 7);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.preview_widget_next, 8);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.preview_widget_create, 9);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.preview_widget_setting, 10);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.preview_widget_start, 11);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.preview_widget_image, 12);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.theme_mode, 13);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.mode_light, 14);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.mode_dark, 15);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.opacity, 16);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.alpha_percentage, 17);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.tail, 18);
    }

    public ThemePreviewWidgetBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ThemePreviewWidgetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the super constructor's order, not slot order: alpha_percentage at slot
        // 17 goes first, mode_dark at 15 comes before mode_light at 14, and the RadioGroup at slot
        // 13, theme_mode, goes last. A view whose type differs from its cast throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[17]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[15]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[14]
            , (com.google.android.material.slider.Slider) bindings[16]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[18]
            , (android.widget.RadioGroup) bindings[13]
            );
        // No own root field is kept here; the root from slot 0 is handed to the super constructor
        // with the other views. rootContainer is inherited and must be set by the time the super
        // constructor returns, since its tag is cleared on this line.
        this.rootContainer.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Reads and writes of the flag share this object's lock, so an invalidation and
                // the scheduled executeBindings that clears the flag do not interleave.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        // No variable is stored, and true comes back for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
