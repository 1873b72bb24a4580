/*
 * Declares a typed view binding for a layout with an action bar (close icon, title, subtitle), two
 * drag helper icons, a vertical dragger, a list and a pager, plus one view-model variable whose
 * setter a subclass supplies. The static inflate and bind factories all pass one layout id to
 * DataBindingUtil and cast the result. Callers therefore get these view references without looking
 * them up by id.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.publiccalendardetail.InterceptRecyclerView;
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaCalendarFragmentModel;
import works.jubilee.timetree.ui.publiccalendardetail.SwipeLockableViewPager;
import works.jubilee.timetree.ui.publiccalendardetail.VerticalDraggerView;

/**
 * The view fields are final and set once by the constructor. mViewModel is written only by the
 * concrete setViewModel, so getViewModel returns null until that setter runs.
 */
public abstract class FragmentNorroTiaCalendarBinding extends ViewDataBinding {
  public final LinearLayout actionBar;
  public final IconTextView actionBarClose;
  public final TextView actionBarSubtitle;
  public final TextView actionBarTitle;
  public final IconTextView dragHelper1;
  public final IconTextView dragHelper2;
  public final VerticalDraggerView dragger;
  public final InterceptRecyclerView list;
  public final SwipeLockableViewPager pager;
  protected NorroTiaCalendarFragmentModel mViewModel;
  protected FragmentNorroTiaCalendarBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, LinearLayout actionBar, IconTextView actionBarClose,
      TextView actionBarSubtitle, TextView actionBarTitle, IconTextView dragHelper1,
      IconTextView dragHelper2, VerticalDraggerView dragger, InterceptRecyclerView list,
      SwipeLockableViewPager pager) {
    // localFieldCount goes to ViewDataBinding, which sizes its observable listener slots from it.
    // The views are stored as passed.
    super(bindingComponent, root_, localFieldCount);
    this.actionBar = actionBar;
    this.actionBarClose = actionBarClose;
    this.actionBarSubtitle = actionBarSubtitle;
    this.actionBarTitle = actionBarTitle;
    this.dragHelper1 = dragHelper1;
    this.dragHelper2 = dragHelper2;
    this.dragger = dragger;
    this.list = list;
    this.pager = pager;
  }

  public abstract void setViewModel(NorroTiaCalendarFragmentModel viewModel);
  public NorroTiaCalendarFragmentModel getViewModel() {
    return mViewModel;
  }

  public static FragmentNorroTiaCalendarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Overloads without a component delegate to the ones taking one, using DataBindingUtil's
    // default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentNorroTiaCalendarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated views are added to root. With false, root only supplies
    // layout parameters.
    return (FragmentNorroTiaCalendarBinding)DataBindingUtil.inflate(inflater, 2131427583, root, attachToRoot, bindingComponent);
  }
  public static FragmentNorroTiaCalendarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentNorroTiaCalendarBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // No parent is given, so the root comes back detached and without layout parameters from a
    // container.
    return (FragmentNorroTiaCalendarBinding)DataBindingUtil.inflate(inflater, 2131427583, null, false, bindingComponent);
  }
  public static FragmentNorroTiaCalendarBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentNorroTiaCalendarBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // Binds a view already inflated from this layout. The cast relies on DataBindingUtil returning
    // this binding type for that layout id.
    return (FragmentNorroTiaCalendarBinding)bind(bindingComponent, view, 2131427583);
  }
}
