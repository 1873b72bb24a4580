package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Hilt base class that injects {@link EditableCheckListView}. */
public abstract class BaseFrameLayout extends FrameLayout implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * This is created lazily without locking, unlike the fragment bases.
   */
  private dagger.hilt.android.internal.managers.ViewComponentManager componentManager;

  private boolean injected;

  BaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    // Injection runs when this constructor finishes, after FrameLayout's constructor. A field
    // initialiser in the subclass runs later and would overwrite an injected value.
    injectOnce();
  }

  BaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    injectOnce();
  }

  /**
   * Returns the managed components based on the API's builder. This is set internally by Hilt and 
   * should not be called manually.
   */
  @Override
  public final dagger.hilt.android.internal.managers.ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  /** Creates the managed view component. To customize component creation, override this method. */
  protected dagger.hilt.android.internal.managers.ViewComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ViewComponentManager(this, false);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /** Injects once at the end of component construction */
  @SuppressWarnings("CheckResult")
  protected void injectOnce() {
    // The concrete class must be EditableCheckListView to match the injector.
    if (!injected) {
      injected = true;
      ((EditableCheckListViewInjector) generatedComponent())
          .injectEditableCheckListView(
              dagger.hilt.internal.UnsafeCasts.<EditableCheckListView>unsafeCast(this));
    }
  }
}
