/*
 * Binds the diagnose-usage screen, rooted in a CoordinatorLayout, to twenty-one required child
 * views, the last of which is exposed through a nested ToolbarBinding. inflate creates the tree
 * and passes the root to bind. bind looks up each child by id in a fixed order inside a labeled
 * block; the first one missing breaks out, and its id, still held in the local, is turned into a
 * resource name for a NullPointerException. Only when every lookup succeeds does bind wrap the
 * toolbar view in its own binding and pass all references to the private constructor.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import toolbarlayout.ToolbarBinding;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.LoadingIconView;
import works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab;

public final class DiagnoseUsageBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageView animationImage;

    @NonNull
    public final LinearLayout bottomSheet;

    /**
     * Typed as plain View, so any view class with this id passes the lookup.
     */
    @NonNull
    public final View bottomSheetOutsideBg;

    @NonNull
    public final MaterialButton diagnoseButton;

    @NonNull
    public final LinearLayout informationChildrenContainer;

    /**
     * Project view classes such as this one are matched by the cast made on assignment in bind, so
     * a layout that uses a different class for this id fails binding with ClassCastException.
     */
    @NonNull
    public final SingleSelectionViewSwitchTab informationChildrenSelector;

    @NonNull
    public final TextView informationChildrenText;

    @NonNull
    public final LinearLayout informationGender;

    @NonNull
    public final IconTextView informationGenderIcon;

    @NonNull
    public final TextView informationGenderSelected;

    @NonNull
    public final TextView informationGenderText;

    @NonNull
    public final LinearLayout informationPurpose;

    @NonNull
    public final IconTextView informationPurposeIcon;

    @NonNull
    public final TextView informationPurposeSelected;

    @NonNull
    public final TextView informationPurposeText;

    @NonNull
    public final LinearLayout informationRelationshipContainer;

    @NonNull
    public final SingleSelectionViewSwitchTab informationRelationshipSelector;

    @NonNull
    public final TextView informationRelationshipText;

    @NonNull
    public final LoadingIconView loading;

    @NonNull
    public final RecyclerView purposeList;

    /**
     * Holds the nested binding built from the toolbar view, not the view itself.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    /**
     * Private, so instances come only from bind, which calls this only after every argument was
     * found and is non-null.
     */
    private DiagnoseUsageBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull ImageView animationImage,
            @NonNull LinearLayout bottomSheet,
            @NonNull View bottomSheetOutsideBg,
            @NonNull MaterialButton diagnoseButton,
            @NonNull LinearLayout informationChildrenContainer,
            @NonNull SingleSelectionViewSwitchTab informationChildrenSelector,
            @NonNull TextView informationChildrenText,
            @NonNull LinearLayout informationGender,
            @NonNull IconTextView informationGenderIcon,
            @NonNull TextView informationGenderSelected,
            @NonNull TextView informationGenderText,
            @NonNull LinearLayout informationPurpose,
            @NonNull IconTextView informationPurposeIcon,
            @NonNull TextView informationPurposeSelected,
            @NonNull TextView informationPurposeText,
            @NonNull LinearLayout informationRelationshipContainer,
            @NonNull SingleSelectionViewSwitchTab informationRelationshipSelector,
            @NonNull TextView informationRelationshipText,
            @NonNull LoadingIconView loading,
            @NonNull RecyclerView purposeList,
            @NonNull ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.animationImage = animationImage;
        this.bottomSheet = bottomSheet;
        this.bottomSheetOutsideBg = bottomSheetOutsideBg;
        this.diagnoseButton = diagnoseButton;
        this.informationChildrenContainer = informationChildrenContainer;
        this.informationChildrenSelector = informationChildrenSelector;
        this.informationChildrenText = informationChildrenText;
        this.informationGender = informationGender;
        this.informationGenderIcon = informationGenderIcon;
        this.informationGenderSelected = informationGenderSelected;
        this.informationGenderText = informationGenderText;
        this.informationPurpose = informationPurpose;
        this.informationPurposeIcon = informationPurposeIcon;
        this.informationPurposeSelected = informationPurposeSelected;
        this.informationPurposeText = informationPurposeText;
        this.informationRelationshipContainer = informationRelationshipContainer;
        this.informationRelationshipSelector = informationRelationshipSelector;
        this.informationRelationshipText = informationRelationshipText;
        this.loading = loading;
        this.purposeList = purposeList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the same CoordinatorLayout that bind cast from the view it was given.
        return this.rootView;
    }

    @NonNull
    public static DiagnoseUsageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is created detached and without parent-derived layout params.
        return DiagnoseUsageBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DiagnoseUsageBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParentRoot) {
        // The parent only lends layout params here; the explicit addView below is the sole attach
        // step, and attachToParentRoot true with a null parent throws there.
        View root = inflater.inflate(LayoutIds.activity_diagnose_usage, parent, false);
        if (attachToParentRoot) {
            parent.addView(root);
        }
        return DiagnoseUsageBinding.bind(root);
    }

    @NonNull
    public static DiagnoseUsageBinding bind(@NonNull View rootView) {
        // On a missing view, id holds its id when the block is left.
        int id;
        // A break from any lookup skips every later lookup and the return, leaving id set to the
        // view that was not found.
        missingId: {
            id = ViewIds.animation_image;
            // findChildViewById searches only below the root, so a child cannot be matched against
            // the root's own id, and a root that is not a ViewGroup makes every lookup fail.
            ImageView animationImage = ViewBindings.findChildViewById(rootView, id);
            if (animationImage == null) {
                break missingId;
            }

            // Lookups run in constructor parameter order; when several views are missing, only the
            // first in this order is reported, and fixing it may reveal the next.
            id = ViewIds.bottomSheet;
            LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }

            id = ViewIds.bottom_sheet_outside_bg;
            View bottomSheetOutsideBg = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetOutsideBg == null) {
                break missingId;
            }

            id = ViewIds.diagnose_button;
            MaterialButton diagnoseButton = ViewBindings.findChildViewById(rootView, id);
            if (diagnoseButton == null) {
                break missingId;
            }

            // Each id is assigned to the shared local before its lookup, which is what lets the
            // single throw after the block name the right view.
            id = ViewIds.information_children_container;
            LinearLayout informationChildrenContainer = ViewBindings.findChildViewById(rootView, id);
            if (informationChildrenContainer == null) {
                break missingId;
            }

            id = ViewIds.information_children_selector;
            SingleSelectionViewSwitchTab informationChildrenSelector = ViewBindings.findChildViewById(rootView, id);
            if (informationChildrenSelector == null) {
                break missingId;
            }

            id = ViewIds.information_children_text;
            TextView informationChildrenText = ViewBindings.findChildViewById(rootView, id);
            if (informationChildrenText == null) {
                break missingId;
            }

            // A view with this id found anywhere among the root's descendants is accepted, even if
            // it sits inside another container.
            id = ViewIds.information_gender;
            LinearLayout informationGender = ViewBindings.findChildViewById(rootView, id);
            if (informationGender == null) {
                break missingId;
            }

            // The assignment casts to IconTextView, so a plain TextView with this id throws
            // ClassCastException rather than a missing-view error.
            id = ViewIds.information_gender_icon;
            IconTextView informationGenderIcon = ViewBindings.findChildViewById(rootView, id);
            if (informationGenderIcon == null) {
                break missingId;
            }

            id = ViewIds.information_gender_selected;
            TextView informationGenderSelected = ViewBindings.findChildViewById(rootView, id);
            if (informationGenderSelected == null) {
                break missingId;
            }

            id = ViewIds.information_gender_text;
            TextView informationGenderText = ViewBindings.findChildViewById(rootView, id);
            if (informationGenderText == null) {
                break missingId;
            }

            id = ViewIds.information_purpose;
            LinearLayout informationPurpose = ViewBindings.findChildViewById(rootView, id);
            if (informationPurpose == null) {
                break missingId;
            }

            id = ViewIds.information_purpose_icon;
            IconTextView informationPurposeIcon = ViewBindings.findChildViewById(rootView, id);
            if (informationPurposeIcon == null) {
                break missingId;
            }

            id = ViewIds.information_purpose_selected;
            TextView informationPurposeSelected = ViewBindings.findChildViewById(rootView, id);
            if (informationPurposeSelected == null) {
                break missingId;
            }

            id = ViewIds.information_purpose_text;
            TextView informationPurposeText = ViewBindings.findChildViewById(rootView, id);
            if (informationPurposeText == null) {
                break missingId;
            }

            id = ViewIds.information_relationship_container;
            LinearLayout informationRelationshipContainer = ViewBindings.findChildViewById(rootView, id);
            if (informationRelationshipContainer == null) {
                break missingId;
            }

            id = ViewIds.information_relationship_selector;
            SingleSelectionViewSwitchTab informationRelationshipSelector = ViewBindings.findChildViewById(rootView, id);
            if (informationRelationshipSelector == null) {
                break missingId;
            }

            id = ViewIds.information_relationship_text;
            TextView informationRelationshipText = ViewBindings.findChildViewById(rootView, id);
            if (informationRelationshipText == null) {
                break missingId;
            }

            // Matched as LoadingIconView by the same cast on assignment; its visibility plays no
            // part, since lookup by id also finds hidden views.
            id = ViewIds.loading;
            LoadingIconView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = ViewIds.purpose_list;
            RecyclerView purposeList = ViewBindings.findChildViewById(rootView, id);
            if (purposeList == null) {
                break missingId;
            }

            // Looked up as plain View because the nested binding below handles the toolbar's own
            // children.
            id = ViewIds.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Runs only after the toolbar view was found; any exception from ToolbarBinding.bind
            // propagates from here directly and does not go through the missing-id path after the
            // block.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            // Arguments must follow the constructor's parameter order; swapping two of the same
            // type, such as two TextViews, would still compile but wire fields to the wrong views.
            return new DiagnoseUsageBinding((CoordinatorLayout) rootView, animationImage,
                    bottomSheet, bottomSheetOutsideBg, diagnoseButton, informationChildrenContainer,
                    informationChildrenSelector, informationChildrenText, informationGender,
                    informationGenderIcon, informationGenderSelected, informationGenderText,
                    informationPurpose, informationPurposeIcon, informationPurposeSelected,
                    informationPurposeText, informationRelationshipContainer,
                    informationRelationshipSelector, informationRelationshipText, loading,
                    purposeList, binding_toolbar);
        }
        // Reached only through a break, with id naming the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
