/*
 * Inflates the update toast layout and keeps references to four of its views: the image row, the
 * message text and the two arrows. Each is looked up by id once, in the protected constructor,
 * which inflate() calls with the default DataBindingComponent. Nothing is bound through data
 * binding, so the hooks do no work and report no pending bindings or variables.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.R;

/**
 * Binding of view_update_toast, the Today sheet's popup about new articles: the media logos, the message and its arrows; it binds nothing.
 */
public class ViewUpdateToastBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout images;
  @NonNull
  public final android.widget.TextView message;
  @NonNull
  public final android.view.View arrowUp;
  @NonNull
  public final android.view.View arrowDown;

  protected ViewUpdateToastBinding(@NonNull View root) {
    super(DataBindingUtil.getDefaultComponent(), root, 0);
    // Every lookup runs against the view returned by inflate. If an id is absent from that tree,
    // the field stays null, so the layout and these ids must change together.
    images = root.findViewById(R.id.images);
    message = root.findViewById(R.id.message);
    arrowUp = root.findViewById(R.id.arrow_up);
    arrowDown = root.findViewById(R.id.arrow_down);
  }

  @NonNull
  public static ViewUpdateToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot as true with a parent makes inflate return the parent, so the lookups
    // above then run across the parent's views.
    return new ViewUpdateToastBinding(inflater.inflate(R.layout.view_update_toast, root, attachToRoot));
  }

  @Override
  protected void executeBindings() {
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
