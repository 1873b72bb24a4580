/*
 * Wraps the loading row of a news list, a fixed layout with no views exposed and nothing to bind.
 * inflate is the only way to build it, and every data binding hook is empty or returns false.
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
 * Binding of view_news_list_loading, the loading row of a news list: a progress bar; it binds nothing.
 */
public class NewsListLoadingItemBinding extends ViewDataBinding {

  protected NewsListLoadingItemBinding(@NonNull View root) {
    // Uses the app's default DataBindingComponent and registers 0 observed fields.
    super(DataBindingUtil.getDefaultComponent(), root, 0);
  }

  @NonNull
  public static NewsListLoadingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass attachToRoot false for the binding to wrap the row itself: when it is true and root is
    // non-null, LayoutInflater returns root rather than the inflated row.
    return new NewsListLoadingItemBinding(inflater.inflate(R.layout.view_news_list_loading, root, attachToRoot));
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Nothing is ever pending, because the row has no expressions.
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
