/*
 * Sets the link transformation method on a CommentTextView from a Dagger provider: create wraps
 * the provider in an injector, and injectMembers fetches a value and passes it to the static
 * setter.
 */
package works.jubilee.timetree.ui.eventdetail;

import javax.inject.Provider;

import dagger.MembersInjector;
import works.jubilee.timetree.util.LinkTransformationMethod;

public final class CommentBubbleTextViewMembersInjector implements MembersInjector<CommentTextView> {

    public CommentBubbleTextViewMembersInjector(Provider<LinkTransformationMethod> transformationMethodProvider) {
        this.transformationMethodProvider = transformationMethodProvider;
    }

    private final Provider<LinkTransformationMethod> transformationMethodProvider;

    public static MembersInjector<CommentTextView> create(
            Provider<LinkTransformationMethod> transformationMethodProvider) {
        return new CommentBubbleTextViewMembersInjector(transformationMethodProvider);
    }

    public static void injectTransformationMethod(CommentTextView instance,
            LinkTransformationMethod transformationMethod) {
        // Assigns the field directly with no null check, so the view's field holds exactly what
        // the caller passes.
        instance.transformationMethod = transformationMethod;
    }

    @Override
    public void injectMembers(CommentTextView instance) {
        // The provider is queried on every call, not when the injector is built.
        injectTransformationMethod(instance, transformationMethodProvider.get());
    }
}
