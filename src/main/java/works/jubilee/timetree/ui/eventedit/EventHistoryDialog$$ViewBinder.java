/*
 * Binds the history dialog's container, base, title field, list and empty-state text, and routes
 * taps on the container and on the base to the dialog's click methods. unbind nulls the five
 * fields but leaves the click listeners on the views.
 */
package works.jubilee.timetree.ui.eventedit;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.R;

public class EventHistoryDialog$$ViewBinder<T extends EventHistoryDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296680, "field 'mDialogContainer' and method 'clickDialogContainer'");
    target.mDialogContainer = view;
    // DebouncingOnClickListener drops further clicks until its re-enable has been posted back to
    // the main thread, so rapid repeated taps run clickDialogContainer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDialogContainer();
      }
    });
    view = finder.findRequiredView(source, 2131296679, "field 'mDialogBase' and method 'clickDialogBase'");
    target.mDialogBase = view;
    // Setting a click listener makes the base view clickable, so it takes taps itself;
    // clickDialogBase does nothing with them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDialogBase();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
    view = finder.findRequiredView(source, 2131296894, "field 'mHistoryList'");
    target.mHistoryList = finder.castView(view, 2131296894, "field 'mHistoryList'");
    view = finder.findRequiredView(source, 2131297155, "field 'mNoHistory'");
    target.mNoHistory = finder.castView(view, 2131297155, "field 'mNoHistory'");
  }

  @Override
  public void unbind(T target) {
    target.mDialogContainer = null;
    target.mDialogBase = null;
    target.mTitleView = null;
    target.mHistoryList = null;
    target.mNoHistory = null;
  }
}
