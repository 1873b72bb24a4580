/*
 * Gives typed references to the views of a date-selection sheet: back and next icons, a month
 * label inside its container, a monthly ViewPager and an included bottom-sheet call-to-action.
 * inflate builds the tree and passes its root to bind, which resolves seven ids in a fixed order.
 * The included layout is exposed as its own ViewBottomSheetCtaBinding rather than as a raw view.
 * If any required view is absent, bind throws a NullPointerException naming the first missing id.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;

public final class DialogEventDateSelectModalSheetBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final IconTextView back;

    /**
     * Holds the binding built from the view found at bottom_sheet_cta, so that layout's own views
     * are reached through it rather than through this class.
     */
    @NonNull
    public final ViewBottomSheetCtaBinding bottomSheetCta;

    @NonNull
    public final ViewPager calendarMonthlyPager;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView month;

    @NonNull
    public final LinearLayout monthContainer;

    @NonNull
    public final IconTextView next;

    private DialogEventDateSelectModalSheetBinding(@NonNull LinearLayout rootView,
            @NonNull IconTextView back, @NonNull ViewBottomSheetCtaBinding bottomSheetCta,
            @NonNull ViewPager calendarMonthlyPager, @NonNull TextView label,
            @NonNull TextView month, @NonNull LinearLayout monthContainer,
            @NonNull IconTextView next) {
        this.rootView = rootView;
        this.back = back;
        this.bottomSheetCta = bottomSheetCta;
        this.calendarMonthlyPager = calendarMonthlyPager;
        this.label = label;
        this.month = month;
        this.monthContainer = monthContainer;
        this.next = next;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEventDateSelectModalSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEventDateSelectModalSheetBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With false, the inflater returns the layout root rather than parent, so bind receives
        // the right view; attaching is done separately by addView, which needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_event_date_select_modal_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEventDateSelectModalSheetBinding bind(@NonNull View rootView) {
        int id;
        // Each missing view breaks out of this block with id set to the id just searched. If back
        // and bottom_sheet_cta exist but calendar_monthly_pager does not, the exception names that
        // pager and the later ids go unchecked.
        missingId: {
            id = R.id.back;
            IconTextView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.bottom_sheet_cta;
            View bottomSheetCta = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetCta == null) {
                break missingId;
            }
            // This runs before the remaining lookups, so the nested binding is built even when a
            // view checked after it turns out to be missing and this method throws.
            ViewBottomSheetCtaBinding bindingBottomSheetCta = ViewBottomSheetCtaBinding.bind(bottomSheetCta);

            id = R.id.calendar_monthly_pager;
            ViewPager calendarMonthlyPager = ViewBindings.findChildViewById(rootView, id);
            if (calendarMonthlyPager == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.month;
            TextView month = ViewBindings.findChildViewById(rootView, id);
            if (month == null) {
                break missingId;
            }

            id = R.id.month_container;
            LinearLayout monthContainer = ViewBindings.findChildViewById(rootView, id);
            if (monthContainer == null) {
                break missingId;
            }

            id = R.id.next;
            IconTextView next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            // The root must be a LinearLayout; otherwise this cast throws ClassCastException, and
            // it does so only after all seven lookups have succeeded.
            return new DialogEventDateSelectModalSheetBinding((LinearLayout) rootView, back,
                    bindingBottomSheetCta, calendarMonthlyPager, label, month, monthContainer,
                    next);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
