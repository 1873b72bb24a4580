/*
 * Wraps the view_dummy_chat_bubble layout, whose root is a ConstraintLayout, and exposes a nested
 * ConstraintLayout, three ImageViews and a TextView. inflate builds the tree and passes it to
 * bind. bind looks up the five children in a fixed order and throws NullPointerException naming
 * the first ID that is absent. No field here aliases the root; content is found as a child by its
 * ID.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewDummyChatBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView endAnchorImage;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView startAnchorImage;

  private ViewDummyChatBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView endAnchorImage, @NonNull ImageView icon,
      @NonNull TextView messageText, @NonNull ImageView startAnchorImage) {
    this.rootView = rootView;
    this.content = content;
    this.endAnchorImage = endAnchorImage;
    this.icon = icon;
    this.messageText = messageText;
    this.startAnchorImage = startAnchorImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDummyChatBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDummyChatBubbleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the layout params here. attachToParent true then adds
    // the root to it, so the parent must not be null.
    View root = inflater.inflate(LayoutIds.view_dummy_chat_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDummyChatBubbleBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = ViewIds.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // id is reassigned from whichever ID class supplies the next view, so at a break it names
      // the view that failed, whatever its source.
      id = app.resources.ViewIds.end_anchor_image;
      ImageView endAnchorImage = ViewBindings.findChildViewById(rootView, id);
      if (endAnchorImage == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = app.resources.ViewIds.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = app.resources.ViewIds.start_anchor_image;
      // The generic result is cast to ImageView on assignment, so a layout that puts another
      // widget type under this ID throws ClassCastException, not the missing-view message.
      ImageView startAnchorImage = ViewBindings.findChildViewById(rootView, id);
      if (startAnchorImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so the layout's root must be of that type.
      return new ViewDummyChatBubbleBinding((ConstraintLayout) rootView, content, endAnchorImage,
          icon, messageText, startAnchorImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
