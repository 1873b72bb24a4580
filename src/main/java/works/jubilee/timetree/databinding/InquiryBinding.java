/*
 * Binds the inquiry screen layout, a LinearLayout root holding a subject, category container,
 * description, email input, three attachment slots, a scroll view, a statement, a submit button
 * and an embedded toolbar. The inflate overloads build the view tree and pass it to bind. bind
 * looks up each child by id in a fixed order and hands them all to the private constructor. The
 * toolbar is not stored as a plain view; bind wraps it in a nested ToolbarBinding, so its inner
 * views are reached through the toolbar field. Any missing child makes bind throw rather than
 * return a partial binding.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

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
import com.google.android.material.imageview.ShapeableImageView;

import toolbarlayout.ToolbarBinding;
import works.jubilee.timetree.ui.common.ClearableEditText;

public final class InquiryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Attachment slots 1 to 3 each have the same three views: icon, text and thumbnail. There is no
   * array, so a slot is chosen by naming its three fields.
   */
  @NonNull
  public final ImageView attachment1Icon;

  @NonNull
  public final TextView attachment1Text;

  @NonNull
  public final ShapeableImageView attachment1Thumbnail;

  @NonNull
  public final ImageView attachment2Icon;

  @NonNull
  public final TextView attachment2Text;

  @NonNull
  public final ShapeableImageView attachment2Thumbnail;

  @NonNull
  public final ImageView attachment3Icon;

  @NonNull
  public final TextView attachment3Text;

  @NonNull
  public final ShapeableImageView attachment3Thumbnail;

  @NonNull
  public final LinearLayout attachmentsContainer;

  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final EditText description;

  @NonNull
  public final LinearLayout emailContainer;

  /**
   * Typed as ClearableEditText, not a plain EditText. If the view with this id in the layout is of
   * another class, the assignment in bind fails with ClassCastException.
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
   * A nested binding rather than a View; the toolbar's root and its own children are reached
   * through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Called only from bind, after all nineteen children have been found, so no field is null.
   */
  private InquiryBinding(@NonNull LinearLayout rootView, @NonNull ImageView attachment1Icon,
      @NonNull TextView attachment1Text, @NonNull ShapeableImageView attachment1Thumbnail,
      @NonNull ImageView attachment2Icon, @NonNull TextView attachment2Text,
      @NonNull ShapeableImageView attachment2Thumbnail, @NonNull ImageView attachment3Icon,
      @NonNull TextView attachment3Text, @NonNull ShapeableImageView attachment3Thumbnail,
      @NonNull LinearLayout attachmentsContainer, @NonNull LinearLayout categoryContainer,
      @NonNull EditText description, @NonNull LinearLayout emailContainer,
      @NonNull ClearableEditText emailInput, @NonNull ScrollView scrollView,
      @NonNull TextView statement, @NonNull TextView subject, @NonNull MaterialButton submit,
      @NonNull ToolbarBinding toolbar) {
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InquiryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InquiryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so layout params come out right, but attaching is left to the next
    // lines. With attach true the inflater would return the parent instead of this screen's root,
    // and bind would search the wrong tree.
    View root = inflater.inflate(LayoutIds.fragment_inquiry, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InquiryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups follow the constructor's parameter order and stop at the first null. For example,
      // a layout lacking both description and submit reports description, since it is checked
      // first.
      id = ViewIds.attachment1_icon;
      ImageView attachment1Icon = ViewBindings.findChildViewById(rootView, id);
      if (attachment1Icon == null) {
        break missingId;
      }

      id = ViewIds.attachment1_text;
      TextView attachment1Text = ViewBindings.findChildViewById(rootView, id);
      if (attachment1Text == null) {
        break missingId;
      }

      id = ViewIds.attachment1_thumbnail;
      ShapeableImageView attachment1Thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (attachment1Thumbnail == null) {
        break missingId;
      }

      id = ViewIds.attachment2_icon;
      ImageView attachment2Icon = ViewBindings.findChildViewById(rootView, id);
      if (attachment2Icon == null) {
        break missingId;
      }

      id = ViewIds.attachment2_text;
      TextView attachment2Text = ViewBindings.findChildViewById(rootView, id);
      if (attachment2Text == null) {
        break missingId;
      }

      id = ViewIds.attachment2_thumbnail;
      ShapeableImageView attachment2Thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (attachment2Thumbnail == null) {
        break missingId;
      }

      id = ViewIds.attachment3_icon;
      ImageView attachment3Icon = ViewBindings.findChildViewById(rootView, id);
      if (attachment3Icon == null) {
        break missingId;
      }

      id = ViewIds.attachment3_text;
      TextView attachment3Text = ViewBindings.findChildViewById(rootView, id);
      if (attachment3Text == null) {
        break missingId;
      }

      id = ViewIds.attachment3_thumbnail;
      ShapeableImageView attachment3Thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (attachment3Thumbnail == null) {
        break missingId;
      }

      id = ViewIds.attachments_container;
      LinearLayout attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsContainer == null) {
        break missingId;
      }

      id = ViewIds.category_container;
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = ViewIds.description;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.email_container;
      LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = ViewIds.email_input;
      ClearableEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.statement;
      TextView statement = ViewBindings.findChildViewById(rootView, id);
      if (statement == null) {
        break missingId;
      }

      id = ViewIds.subject;
      TextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = ViewIds.submit;
      MaterialButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      // Fetched as a plain View because only the nested binding needs its concrete type.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check above. Any exception thrown inside ToolbarBinding.bind
      // passes straight out of this method and bypasses the missing-view message below.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new InquiryBinding((LinearLayout) rootView, attachment1Icon, attachment1Text,
          attachment1Thumbnail, attachment2Icon, attachment2Text, attachment2Thumbnail,
          attachment3Icon, attachment3Text, attachment3Thumbnail, attachmentsContainer,
          categoryContainer, description, emailContainer, emailInput, scrollView, statement,
          subject, submit, binding_toolbar);
    }
    // Reached only through a break, with id still holding the view that was not found; the
    // resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
