/*
 * Injects a LinkTransformationMethod into a CommentBubbleTextView. Each injectMembers call asks
 * the stored provider for a value once, and the static setter writes that value straight into the
 * view's field.
 */
package works.jubilee.timetree.ui.eventdetail;

import dagger.MembersInjector;

import dagger.internal.Provider;

import works.jubilee.timetree.util.LinkTransformationMethod;

public final class TransformationMethodMembersInjector implements MembersInjector<CommentBubbleTextView> {
  private final Provider<LinkTransformationMethod> transformationMethodProvider;

  public TransformationMethodMembersInjector(
      Provider<LinkTransformationMethod> transformationMethodProvider) {
    this.transformationMethodProvider = transformationMethodProvider;
  }

  public static MembersInjector<CommentBubbleTextView> create(
      Provider<LinkTransformationMethod> transformationMethodProvider) {
    return new TransformationMethodMembersInjector(transformationMethodProvider);
  }

  @Override
  public void injectMembers(CommentBubbleTextView instance) {
    injectTransformationMethod(instance, transformationMethodProvider.get());
  }

  /**
   * Public and static, so the field can be set without an injector; it overwrites any earlier
   * value and does not check for null.
   */
  public static void injectTransformationMethod(CommentBubbleTextView instance,
      LinkTransformationMethod transformationMethod) {
    instance.transformationMethod = transformationMethod;
  }
}
