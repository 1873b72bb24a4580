/*
 * Typed access to the three views of the one-word layout, a TextView and two IconTextViews, held
 * in final fields set once by the constructor. No variables are declared, so callers only inflate
 * or bind the layout and then work on the views directly. Each overload lacking a
 * DataBindingComponent forwards with DataBindingUtil's default component.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ViewOneWordBinding extends ViewDataBinding {
  @NonNull
  public final TextView oneWordText;

  @NonNull
  public final IconTextView quoteL;

  @NonNull
  public final IconTextView quoteR;

  protected ViewOneWordBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView oneWordText, IconTextView quoteL, IconTextView quoteR) {
    // The fields are final, so the views passed here are the ones the binding refers to for its
    // whole life.
    super(_bindingComponent, _root, _localFieldCount);
    this.oneWordText = oneWordText;
    this.quoteL = quoteL;
    this.quoteR = quoteR;
  }

  @NonNull
  public static ViewOneWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewOneWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ViewOneWordBinding>inflate(inflater, works.jubilee.timetree.premium.R.layout.view_one_word, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewOneWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewOneWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached with no parent, for callers that add the view to a container themselves.
    return DataBindingUtil.<ViewOneWordBinding>inflate(inflater, works.jubilee.timetree.premium.R.layout.view_one_word, null, false, bindingComponent);
  }

  public static ViewOneWordBinding bind(@NonNull View view) {
    // Expects a view already inflated from view_one_word.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewOneWordBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ViewOneWordBinding)bind(bindingComponent, view, works.jubilee.timetree.premium.R.layout.view_one_word);
  }
}
