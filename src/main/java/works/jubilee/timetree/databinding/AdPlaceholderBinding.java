/*
 * Binds the view_ad_placeholder layout: a FrameLayout root with a ShimmerFrameLayout and eight
 * plain View descendants, each found by id once and kept in a final field. Both inflate overloads
 * end in bind, and a caller that already has an inflated root can call bind directly. bind stops
 * at the first id it cannot find and throws a NullPointerException naming it, so a constructed
 * binding never holds a null child.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class AdPlaceholderBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The inflated root, kept private and returned by getRoot. bind casts it to FrameLayout, so a
   * root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View description;

  @NonNull
  public final View descriptionSpace;

  @NonNull
  public final View icon;

  @NonNull
  public final View iconText;

  @NonNull
  public final View iconTextSpace;

  @NonNull
  public final View image;

  /**
   * This is the only child bound to a concrete subtype, so callers can drive the shimmer without a
   * cast. The other children are held as plain View references.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final View title;

  @NonNull
  public final View titleSpace;

  /**
   * Private, so instances come only from bind, after every child lookup has succeeded.
   */
  private AdPlaceholderBinding(@NonNull FrameLayout rootView, @NonNull View description,
      @NonNull View descriptionSpace, @NonNull View icon, @NonNull View iconText,
      @NonNull View iconTextSpace, @NonNull View image, @NonNull ShimmerFrameLayout shimmer,
      @NonNull View title, @NonNull View titleSpace) {
    this.rootView = rootView;
    this.description = description;
    this.descriptionSpace = descriptionSpace;
    this.icon = icon;
    this.iconText = iconText;
    this.iconTextSpace = iconTextSpace;
    this.image = image;
    this.shimmer = shimmer;
    this.title = title;
    this.titleSpace = titleSpace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // left false and done by hand below, so bind always receives the layout's own root rather than
    // the parent. With attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(LayoutIds.view_ad_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdPlaceholderBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id so the error names it.
    int id;
    missingId: {
      id = ViewIds.description;
      View description = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.description_space;
      View descriptionSpace = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionSpace == null) {
        break missingId;
      }

      id = ViewIds.icon;
      View icon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.icon_text;
      View iconText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = ViewIds.icon_text_space;
      View iconTextSpace = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconTextSpace == null) {
        break missingId;
      }

      id = ViewIds.image;
      View image = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.shimmer;
      // The cast accepts only a ShimmerFrameLayout or a subclass. A view of another class under
      // this id throws ClassCastException instead of reaching the missing-id error.
      ShimmerFrameLayout shimmer = (ShimmerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = ViewIds.title;
      View title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title_space;
      View titleSpace = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleSpace == null) {
        break missingId;
      }

      return new AdPlaceholderBinding((FrameLayout) rootView, description, descriptionSpace, icon,
          iconText, iconTextSpace, image, shimmer, title, titleSpace);
    }
    // This line is reached only through a break, so id holds the lookup that failed. For example,
    // if description is present but description_space is absent, getResourceName turns that id
    // into a name of the package:type/entry form, and the message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
