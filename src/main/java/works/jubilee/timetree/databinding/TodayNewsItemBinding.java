/*
 * Wraps the Today sheet's news module, exposing the list of leading articles and the control that
 * opens the full news list. The caller fills the list and handles the launch click; the data
 * binding hooks are no-ops.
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
 * Binding of view_today_news, the Today sheet's news: the first articles and the button to the news list; it binds nothing.
 */
public class TodayNewsItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView newsList;
  @NonNull
  public final android.view.View launch;

  protected TodayNewsItemBinding(@NonNull View root) {
    // Uses the default DataBindingComponent with 0 observed fields.
    super(DataBindingUtil.getDefaultComponent(), root, 0);
    newsList = root.findViewById(R.id.news_list);
    launch = root.findViewById(R.id.launch);
  }

  @NonNull
  public static TodayNewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass attachToRoot false for the binding to wrap the module: when it is true and root is
    // non-null, LayoutInflater returns root, and the lookups then search the parent.
    return new TodayNewsItemBinding(inflater.inflate(R.layout.view_today_news, root, attachToRoot));
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Never pending, because the module has no expressions.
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
