/*
 * Supplies IntentOptionRepository instances for Dagger; the repository takes no dependencies, so
 * one factory instance serves every caller.
 */
package works.jubilee.timetree.repository.intentoption;

import dagger.internal.Factory;

public final class IntentOptionRepository_Factory implements Factory<IntentOptionRepository> {
  /**
   * create always returns this same object, because the factory holds no state.
   */
  private static final IntentOptionRepository_Factory INSTANCE = new IntentOptionRepository_Factory();

  @Override
  public IntentOptionRepository get() {
    return provideInstance();
  }

  public static IntentOptionRepository provideInstance() {
    return new IntentOptionRepository();
  }

  public static IntentOptionRepository_Factory create() {
    return INSTANCE;
  }

  public static IntentOptionRepository newIntentOptionRepository() {
    return new IntentOptionRepository();
  }
}
