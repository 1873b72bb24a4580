/*
 * Wraps the content_with_toolbar layout: a LinearLayout root holding a FrameLayout content
 * container and an included toolbar, which is bound through ToolbarBinding. inflate never attaches
 * during inflation, adds the root to the parent when asked, and then hands the root to bind. bind
 * looks up each required child by id and throws a NullPointerException naming the first id it
 * cannot find.
 */
package toolbarlayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.core.ui.LayoutIds;
import works.jubilee.timetree.core.ui.ViewIds;

/**
 * A view binding holding a view hierarchy specified in a corresponding layout resource file.
 *
 * <p>View binding for layout file content_with_toolbar.
 */
public final class ContentWithToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final ToolbarBinding toolbar;

  private ContentWithToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout mainContainer, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentWithToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching still lets the parent supply layout params;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.content_with_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentWithToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing id, which the
    // code after the block turns into a resource name for the exception message.
    missingId: {
      id = ViewIds.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ContentWithToolbarBinding((LinearLayout) rootView, mainContainer,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
