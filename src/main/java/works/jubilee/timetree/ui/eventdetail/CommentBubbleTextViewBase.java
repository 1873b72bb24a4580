/*
 * Base class for a text view that injects itself through Hilt while it is being constructed. Each
 * of the three constructors calls the superclass and then injects through the component of a
 * lazily created ViewComponentManager, cast to CommentBubbleTextViewInjector. In the layout
 * editor's edit mode, injection is skipped.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class CommentBubbleTextViewBase extends AppCompatTextView implements GeneratedComponentManagerHolder {
    private ViewComponentManager componentManager;

    /**
     * Set before the injection call, so injection happens at most once per view.
     */
    private boolean injected;

    CommentBubbleTextViewBase(@NonNull Context context) {
        super(context);
        // Injection runs inside the constructor. Whatever it sets on the view is therefore in
        // place before a subclass constructor body runs.
        if (!isInEditMode()) {
            injectIfNecessary();
        }
    }

    @Override
    @NonNull
    public final ViewComponentManager componentManager() {
        // Created on first use without a lock, unlike the manager in the fragment bases.
        if (this.componentManager == null) {
            this.componentManager = createComponentManager();
        }
        return this.componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    protected void injectIfNecessary() {
        if (!this.injected) {
            this.injected = true;
            ((CommentBubbleTextViewInjector) generatedComponent()).injectCommentBubbleTextView(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @Nullable
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    CommentBubbleTextViewBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            // Same guard as the one-argument constructor. Views inflated from XML go through this
            // path and the next one.
            this.injectIfNecessary();
        }
    }

    CommentBubbleTextViewBase(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            this.injectIfNecessary();
        }
    }
}
