/*
 * Maps the intro tour screen's views (the pager, two skip buttons, the next button, the three-dot
 * indicator and the bottom bar) into typed fields with one walk of the layout. The data binding
 * hooks do nothing, because the layout declares no variables or observed fields. The caller drives
 * paging, the indicator state and the buttons through these fields.
 */
package works.jubilee.timetree.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import works.jubilee.timetree.R;

/**
 * Binding of activity_intro_tour: the pager, the skip and next buttons, the page indicator and the
 * bottom button bar; it binds no variables.
 */
public class IntroTourBinding extends ViewDataBinding {
    /**
     * Maps each id to its slot; slot 0 is reserved for the root, so the nine views take slots 1 to
     * 9.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.top_skip_button, 2);
        sViewsWithIds.put(R.id.bottom_skip_button, 3);
        sViewsWithIds.put(R.id.next_button, 4);
        sViewsWithIds.put(R.id.indicator, 5);
        sViewsWithIds.put(R.id.indicator1, 6);
        sViewsWithIds.put(R.id.indicator2, 7);
        sViewsWithIds.put(R.id.indicator3, 8);
        sViewsWithIds.put(R.id.bottom_button_bar, 9);
    }

    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final TextView topSkipButton;
    @NonNull
    public final TextView bottomSkipButton;
    @NonNull
    public final TextView nextButton;
    @NonNull
    public final LinearLayout indicator;
    @NonNull
    public final ImageView indicator1;
    @NonNull
    public final ImageView indicator2;
    @NonNull
    public final ImageView indicator3;
    @NonNull
    public final LinearLayout bottomButtonBar;

    public IntroTourBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus the nine ids in the table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private IntroTourBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, so ViewDataBinding registers no listeners for this binding.
        super(bindingComponent, root, 0);
        // Each slot is cast to its widget type; the layout must declare these exact types for
        // these ids, or construction throws.
        this.viewPager = (ViewPager2) bindings[1];
        this.topSkipButton = (TextView) bindings[2];
        this.bottomSkipButton = (TextView) bindings[3];
        this.nextButton = (TextView) bindings[4];
        this.indicator = (LinearLayout) bindings[5];
        this.indicator1 = (ImageView) bindings[6];
        this.indicator2 = (ImageView) bindings[7];
        this.indicator3 = (ImageView) bindings[8];
        this.bottomButtonBar = (LinearLayout) bindings[9];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on root so the binding can be retrieved from the view later.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing observed, no field change ever leads to a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false: this layout has no variable ids to accept.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
