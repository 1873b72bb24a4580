/*
 * bind looks up the web view and then the included toolbar under the root. It builds the binding
 * only when both exist; otherwise it throws, naming the first missing id.
 */
package works.jubilee.timetree.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import toolbarlayout.ToolbarBinding;
import works.jubilee.timetree.R;

/**
 * A view binding class representing <code>res/layout/activity_time_sale.xml</code>.
 */
public final class ActivityTimeSaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView timeSaleWebView;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityTimeSaleBinding(@NonNull LinearLayout rootView, @NonNull WebView timeSaleWebView,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.timeSaleWebView = timeSaleWebView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeSaleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. The
    // labeled block lets both failures share one throw below.
    missingId: {
      id = R.id.time_sale_web_view;
      WebView timeSaleWebView = ViewBindings.findChildViewById(rootView, id);
      if (timeSaleWebView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The toolbar is an included layout and gets its own ToolbarBinding. The root must be a
      // LinearLayout or the cast throws.
      return new ActivityTimeSaleBinding((LinearLayout) rootView, timeSaleWebView,
          ToolbarBinding.bind(toolbar));
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
