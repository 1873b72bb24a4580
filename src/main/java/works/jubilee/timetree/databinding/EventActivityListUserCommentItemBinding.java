/*
 * Binds a user comment row in the event activity list. Its ConstraintLayout root holds date and
 * text views, a retry image, an OgpAttachmentView and a MaterialCardView container. Both inflate
 * overloads end in bind, which looks up the five children in field order and stops at the first
 * missing one, reporting it in a NullPointerException. Only a fully resolved set of children
 * reaches the private constructor, so callers can use every field without null checks.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.core.ui.widget.OgpAttachmentView;

public final class EventActivityListUserCommentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mainDate;

  @NonNull
  public final TextView mainText;

  /**
   * This view is found independently of the container card, and the container's id is checked
   * afterwards. A layout missing both therefore reports ogp_attachment.
   */
  @NonNull
  public final OgpAttachmentView ogpAttachment;

  @NonNull
  public final MaterialCardView ogpAttachmentContainer;

  @NonNull
  public final ImageView retry;

  private EventActivityListUserCommentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mainDate, @NonNull TextView mainText,
      @NonNull OgpAttachmentView ogpAttachment,
      @NonNull MaterialCardView ogpAttachmentContainer, @NonNull ImageView retry) {
    this.rootView = rootView;
    this.mainDate = mainDate;
    this.mainText = mainText;
    this.ogpAttachment = ogpAttachment;
    this.ogpAttachmentContainer = ogpAttachmentContainer;
    this.retry = retry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventActivityListUserCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventActivityListUserCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false, so the parent only supplies layout
    // parameters. addView attaches it afterwards and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.view_event_activity_list_user_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventActivityListUserCommentItemBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out to the exception below.
    int id;
    missingId: {
      id = ViewIds.main_date;
      TextView mainDate = ViewBindings.findChildViewById(rootView, id);
      if (mainDate == null) {
        break missingId;
      }

      id = ViewIds.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = ViewIds.ogp_attachment;
      // The target type OgpAttachmentView comes from the assignment. A view with this id but of
      // another class would fail with ClassCastException rather than giving a null result.
      OgpAttachmentView ogpAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ogpAttachment == null) {
        break missingId;
      }

      id = ViewIds.ogp_attachment_container;
      MaterialCardView ogpAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (ogpAttachmentContainer == null) {
        break missingId;
      }

      id = ViewIds.retry;
      ImageView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      // The ConstraintLayout cast on the root is the last check and throws ClassCastException for
      // any other root type.
      return new EventActivityListUserCommentItemBinding((ConstraintLayout) rootView, mainDate,
          mainText, ogpAttachment, ogpAttachmentContainer, retry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
