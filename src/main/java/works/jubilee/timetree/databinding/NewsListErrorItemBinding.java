/*
 * Wraps the error row of a news list, a fixed layout with no views exposed and nothing to bind.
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
 * Binding of view_news_list_error, the error row of a news list (its fetch failed): a static text; it binds nothing.
 */
public class NewsListErrorItemBinding extends ViewDataBinding {

  protected NewsListErrorItemBinding(@NonNull View root) {
    // Uses the app's default DataBindingComponent and 0 observed fields.
    super(DataBindingUtil.getDefaultComponent(), root, 0);
  }

  @NonNull
  public static NewsListErrorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass attachToRoot false for the binding to wrap the row itself: when it is true and root is
    // non-null, LayoutInflater returns root rather than the inflated row.
    return new NewsListErrorItemBinding(inflater.inflate(R.layout.view_news_list_error, root, attachToRoot));
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Nothing is ever pending, because no binding expressions exist.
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
