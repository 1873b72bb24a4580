/*
 * Wraps one articles module of the Today sheet, exposing its pin, section title and article list,
 * which are found by id after inflation. It holds no variables or observed fields, so the callers
 * fill the views and the data binding hooks do nothing.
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
 * Binding of view_today_article, an articles module of the Today sheet: its pin, its title and the list of its articles; it binds nothing.
 */
public class TodayArticleBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView pin;
  @NonNull
  public final android.widget.TextView sectionTitle;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  protected TodayArticleBinding(@NonNull View root) {
    // Uses the default DataBindingComponent and registers 0 observed fields before the id lookups.
    super(DataBindingUtil.getDefaultComponent(), root, 0);
    // findViewById searches the whole inflated tree under root.
    pin = root.findViewById(R.id.pin);
    sectionTitle = root.findViewById(R.id.section_title);
    list = root.findViewById(R.id.list);
  }

  @NonNull
  public static TodayArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass attachToRoot false for the binding to wrap the module itself: when it is true and root
    // is non-null, LayoutInflater returns root, and the lookups then search the parent.
    return new TodayArticleBinding(inflater.inflate(R.layout.view_today_article, root, attachToRoot));
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Never pending, because the module has no binding expressions.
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
