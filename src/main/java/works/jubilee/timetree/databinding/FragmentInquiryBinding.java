/*
 * Binds the inquiry form layout to typed fields. These are three attachment slots, each with an
 * icon, a text and a thumbnail, plus category, description and email inputs, a scroll view,
 * statement and subject texts, a submit button and an included toolbar. The inflate methods build
 * the layout and pass it to bind, which looks up each required child by id in a fixed order, with
 * one null check per view. Only when all 19 lookups succeed is the binding built; otherwise a
 * NullPointerException reports the id of the first missing view.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import toolbarlayout.ToolbarBinding;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.common.ClearableEditText;
import works.jubilee.timetree.ui.common.OvenGlideImageView;

public final class FragmentInquiryBinding implements ViewBinding
{
    /**
     * The suffixes 1, 2 and 3 name three parallel attachment slots, each with an icon, a caption
     * text and an image thumbnail, and bind requires all nine of these views.
     */
    @NonNull
    public final ImageView attachment1Icon;
    @NonNull
    public final TextView attachment1Text;
    /**
     * bind casts the found view to OvenGlideImageView, so each thumbnail id must sit on a view of
     * that class.
     */
    @NonNull
    public final OvenGlideImageView attachment1Thumbnail;
    @NonNull
    public final ImageView attachment2Icon;
    @NonNull
    public final TextView attachment2Text;
    @NonNull
    public final OvenGlideImageView attachment2Thumbnail;
    @NonNull
    public final ImageView attachment3Icon;
    @NonNull
    public final TextView attachment3Text;
    @NonNull
    public final OvenGlideImageView attachment3Thumbnail;
    @NonNull
    public final LinearLayout attachmentsContainer;
    /**
     * Category and email each sit in their own container, and bind requires both containers even
     * though the inputs are separate fields.
     */
    @NonNull
    public final LinearLayout categoryContainer;
    @NonNull
    public final EditText description;
    @NonNull
    public final LinearLayout emailContainer;
    /**
     * bind casts this lookup to ClearableEditText, so a plain EditText under email_input would
     * fail the cast.
     */
    @NonNull
    public final ClearableEditText emailInput;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView statement;
    @NonNull
    public final TextView subject;
    @NonNull
    public final MaterialButton submit;
    /**
     * This is not a view but the binding of the included toolbar layout, made from the view found
     * under ViewIds.toolbar.
     */
    @NonNull
    public final ToolbarBinding toolbar;
    /**
     * The LinearLayout that bind received, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    
    /**
     * Only bind calls this, after every lookup has succeeded, so no argument is null; the
     * parameter order must match the call in bind.
     */
    private FragmentInquiryBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView attachment1Icon, @NonNull final TextView attachment1Text, @NonNull final OvenGlideImageView attachment1Thumbnail, @NonNull final ImageView attachment2Icon, @NonNull final TextView attachment2Text, @NonNull final OvenGlideImageView attachment2Thumbnail, @NonNull final ImageView attachment3Icon, @NonNull final TextView attachment3Text, @NonNull final OvenGlideImageView attachment3Thumbnail, @NonNull final LinearLayout attachmentsContainer, @NonNull final LinearLayout categoryContainer, @NonNull final EditText description, @NonNull final LinearLayout emailContainer, @NonNull final ClearableEditText emailInput, @NonNull final ScrollView scrollView, @NonNull final TextView statement, @NonNull final TextView subject, @NonNull final MaterialButton submit, @NonNull final ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.attachment1Icon = attachment1Icon;
        this.attachment1Text = attachment1Text;
        this.attachment1Thumbnail = attachment1Thumbnail;
        this.attachment2Icon = attachment2Icon;
        this.attachment2Text = attachment2Text;
        this.attachment2Thumbnail = attachment2Thumbnail;
        this.attachment3Icon = attachment3Icon;
        this.attachment3Text = attachment3Text;
        this.attachment3Thumbnail = attachment3Thumbnail;
        this.attachmentsContainer = attachmentsContainer;
        this.categoryContainer = categoryContainer;
        this.description = description;
        this.emailContainer = emailContainer;
        this.emailInput = emailInput;
        this.scrollView = scrollView;
        this.statement = statement;
        this.subject = subject;
        this.submit = submit;
        this.toolbar = toolbar;
    }
    
    /**
     * Takes the root of the inquiry layout, which must be a LinearLayout and hold every required
     * id among its descendants.
     */
    @NonNull
    public static FragmentInquiryBinding bind(@NonNull final View view) {
        // id of the view currently looked up, reported if it is missing
        int id = ViewIds.attachment1_icon;
        // Each lookup sets id first and then searches the descendants of view. A null result drops
        // out of the nest to the throw below, carrying the id of that view. For example, if the
        // three attachment1 views are found but attachment2_icon is missing, the exception names
        // attachment2_icon and later views are never searched.
        final ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = ViewIds.attachment1_text;
            final TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = ViewIds.attachment1_thumbnail;
                final OvenGlideImageView ovenGlideImageView = (OvenGlideImageView)ViewBindings.findChildViewById(view, id);
                if (ovenGlideImageView != null) {
                    id = ViewIds.attachment2_icon;
                    final ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(view, id);
                    if (imageView2 != null) {
                        id = ViewIds.attachment2_text;
                        final TextView textView2 = (TextView)ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            id = ViewIds.attachment2_thumbnail;
                            final OvenGlideImageView ovenGlideImageView2 = (OvenGlideImageView)ViewBindings.findChildViewById(view, id);
                            if (ovenGlideImageView2 != null) {
                                id = ViewIds.attachment3_icon;
                                final ImageView imageView3 = (ImageView)ViewBindings.findChildViewById(view, id);
                                if (imageView3 != null) {
                                    id = ViewIds.attachment3_text;
                                    final TextView textView3 = (TextView)ViewBindings.findChildViewById(view, id);
                                    if (textView3 != null) {
                                        id = ViewIds.attachment3_thumbnail;
                                        final OvenGlideImageView ovenGlideImageView3 = (OvenGlideImageView)ViewBindings.findChildViewById(view, id);
                                        if (ovenGlideImageView3 != null) {
                                            // The attachment container is looked up only after all
                                            // nine slot views, so a missing slot view is reported
                                            // before a missing container.
                                            id = ViewIds.attachments_container;
                                            final LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                            if (linearLayout != null) {
                                                id = ViewIds.category_container;
                                                final LinearLayout linearLayout2 = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                if (linearLayout2 != null) {
                                                    id = ViewIds.description;
                                                    final EditText editText = (EditText)ViewBindings.findChildViewById(view, id);
                                                    if (editText != null) {
                                                        id = ViewIds.email_container;
                                                        final LinearLayout linearLayout3 = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                        if (linearLayout3 != null) {
                                                            id = ViewIds.email_input;
                                                            // The cast is not checked against the found view's
                                                            // class, so a view of another class under this id
                                                            // throws ClassCastException rather than the
                                                            // missing-view exception.
                                                            final ClearableEditText clearableEditText = (ClearableEditText)ViewBindings.findChildViewById(view, id);
                                                            if (clearableEditText != null) {
                                                                id = ViewIds.scrollView;
                                                                final ScrollView scrollView2 = (ScrollView)ViewBindings.findChildViewById(view, id);
                                                                if (scrollView2 != null) {
                                                                    id = ViewIds.statement;
                                                                    final TextView textView4 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                    if (textView4 != null) {
                                                                        id = ViewIds.subject;
                                                                        final TextView textView5 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                        if (textView5 != null) {
                                                                            id = ViewIds.submit;
                                                                            final MaterialButton materialButton = (MaterialButton)ViewBindings.findChildViewById(view, id);
                                                                            if (materialButton != null) {
                                                                                id = ViewIds.toolbar;
                                                                                // Found as a plain View because the toolbar is an
                                                                                // included layout, bound separately in the next
                                                                                // step.
                                                                                final View viewById = ViewBindings.findChildViewById(view, id);
                                                                                if (viewById != null) {
                                                                                    final ToolbarBinding toolbarBinding = ToolbarBinding.bind(viewById);
                                                                                    // The root is cast to LinearLayout, and the eighteen
                                                                                    // found views and the toolbar binding follow in the
                                                                                    // order of the constructor's parameters.
                                                                                    return new FragmentInquiryBinding((LinearLayout)view, imageView, textView, ovenGlideImageView, imageView2, textView2, ovenGlideImageView2, imageView3, textView3, ovenGlideImageView3, linearLayout, linearLayout2, editText, linearLayout3, clearableEditText, scrollView2, textView4, textView5, materialButton, toolbarBinding);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    @NonNull
    public static FragmentInquiryBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // Same as inflating with no parent and without attaching.
        return inflate(layoutInflater, null, false);
    }
    
    @NonNull
    public static FragmentInquiryBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the viewGroup only supplies layout
        // params for the root.
        final View inflate = layoutInflater.inflate(LayoutIds.fragment_inquiry, viewGroup, false);
        // When attachToParent is true the viewGroup must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // Binding runs after any attach, so if a view is missing the exception is thrown with the
        // new view already added to the parent.
        return bind(inflate);
    }
    
    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the LinearLayout passed to the constructor, which is the view given to bind.
        return this.rootView;
    }
}
