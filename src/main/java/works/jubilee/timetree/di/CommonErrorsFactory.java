/*
 * Turns an ErrorEmitter into an ErrorSource. get resolves the emitter provider and passes the
 * result to AppModule.provideCommonErrors, and the non-null check turns a null result into a
 * NullPointerException.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.core.net.ErrorEmitter;
import works.jubilee.timetree.core.net.ErrorSource;

public final class CommonErrorsFactory implements Factory<ErrorSource> {
  private final AppModule module;

  private final Provider<ErrorEmitter> errorReceiverProvider;

  public CommonErrorsFactory(AppModule module, Provider<ErrorEmitter> errorReceiverProvider) {
    this.module = module;
    this.errorReceiverProvider = errorReceiverProvider;
  }

  public static CommonErrorsFactory create(AppModule module,
                                           Provider<ErrorEmitter> errorReceiverProvider) {
    return new CommonErrorsFactory(module, errorReceiverProvider);
  }

  public static ErrorSource provideCommonErrors(AppModule module, ErrorEmitter errorReceiver) {
    return Preconditions.checkNotNullFromProvides(module.provideCommonErrors(errorReceiver));
  }

  @Override
  public ErrorSource get() {
    // The emitter is fetched again on every call, so each ErrorSource is built around whatever
    // instance the emitter provider returns at that moment.
    return provideCommonErrors(module, errorReceiverProvider.get());
  }
}
