/*
 * Supplies an ErrorEmitter from AppModule.provideCommonErrorReceiver, with no input beyond the
 * module. Each get call reaches the module again and nothing is cached here, so whether repeated
 * calls share one emitter depends on the module, not on this class.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import works.jubilee.timetree.core.net.ErrorEmitter;

public final class CommonErrorReceiverFactory implements Factory<ErrorEmitter> {
  private final AppModule module;

  public CommonErrorReceiverFactory(AppModule module) {
    this.module = module;
  }

  public static CommonErrorReceiverFactory create(AppModule module) {
    return new CommonErrorReceiverFactory(module);
  }

  public static ErrorEmitter provideCommonErrorReceiver(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCommonErrorReceiver());
  }

  @Override
  public ErrorEmitter get() {
    return provideCommonErrorReceiver(module);
  }
}
