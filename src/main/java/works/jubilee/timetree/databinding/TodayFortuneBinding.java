/*
 * Wraps the Today sheet's fortune card, exposing the sign title, description, lucky colour, lucky
 * item and picture, which are found by id after inflation. Callers set the texts and image
 * themselves, since the layout binds nothing and each data binding hook is a no-op.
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
 * Binding of view_today_fortune, the Today sheet's fortune: the sign, its fortune, lucky colour and item and its picture; it binds nothing.
 */
public class TodayFortuneBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView title;
  @NonNull
  public final android.widget.TextView description;
  @NonNull
  public final android.widget.TextView luckyColorText;
  @NonNull
  public final android.widget.TextView luckyItemText;
  @NonNull
  public final android.widget.ImageView image;

  protected TodayFortuneBinding(@NonNull View root) {
    // Uses the default DataBindingComponent with 0 observed fields.
    super(DataBindingUtil.getDefaultComponent(), root, 0);
    // The five views are looked up by id anywhere under root; the fields keep them for the life of
    // the binding.
    title = root.findViewById(R.id.title);
    description = root.findViewById(R.id.description);
    luckyColorText = root.findViewById(R.id.lucky_color_text);
    luckyItemText = root.findViewById(R.id.lucky_item_text);
    image = root.findViewById(R.id.image);
  }

  @NonNull
  public static TodayFortuneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass attachToRoot false for the binding to wrap the card itself: when it is true and root is
    // non-null, LayoutInflater returns root, and the lookups then run against the parent.
    return new TodayFortuneBinding(inflater.inflate(R.layout.view_today_fortune, root, attachToRoot));
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Nothing can become pending, because no expressions exist.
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
