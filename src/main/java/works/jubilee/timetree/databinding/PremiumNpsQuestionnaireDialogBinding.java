/*
 * Exposes the RecyclerView list and the title TextView of the premium NPS questionnaire dialog
 * layout as typed fields. The static bind and inflate overloads without a component argument pass
 * DataBindingUtil's default component to deprecated overloads. Those overloads hand
 * dialog_premium_nps_questionnaire to the ViewDataBinding helpers and cast the result to this
 * type. The class binds no variables.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PremiumNpsQuestionnaireDialogBinding extends ViewDataBinding {
  /**
   * Nothing in this class sets an adapter or a layout manager on this list, so the code that shows
   * the dialog has to set them.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  /**
   * The component, the root and the local field count go to ViewDataBinding first, and then the
   * two views are stored.
   */
  protected PremiumNpsQuestionnaireDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.title = title;
  }

  public static PremiumNpsQuestionnaireDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PremiumNpsQuestionnaireDialogBinding bind(@NonNull View view, Object bindingComponent
      ) {
    // The cast depends on the runtime resolving dialog_premium_nps_questionnaire to this binding
    // type.
    return (PremiumNpsQuestionnaireDialogBinding)bind(bindingComponent, view, works.jubilee.timetree.LayoutIds.dialog_premium_nps_questionnaire);
  }

  @NonNull
  public static PremiumNpsQuestionnaireDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PremiumNpsQuestionnaireDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The default component is filled in here, and the deprecated four-argument overload does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PremiumNpsQuestionnaireDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (PremiumNpsQuestionnaireDialogBinding)inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_premium_nps_questionnaire, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PremiumNpsQuestionnaireDialogBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    // Passes a null parent, so the inflated root gets no layout parameters from a container and is
    // not attached to one.
    return (PremiumNpsQuestionnaireDialogBinding)inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_premium_nps_questionnaire, null, false, bindingComponent);
  }
}
