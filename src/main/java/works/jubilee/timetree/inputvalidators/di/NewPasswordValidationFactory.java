/*
 * Builds a PasswordValidator from the module's providesNewPasswordValidation, given a Set of
 * InputValidator taken from inputValidatorsProvider. Its shape matches
 * ExistingPasswordValidationFactory, and only the module method differs.
 */
package works.jubilee.timetree.inputvalidators.di;

import java.util.Set;

import javax.inject.Provider;

import works.jubilee.timetree.core.validators.PasswordValidator;

public final class NewPasswordValidationFactory implements dagger.internal.Factory<PasswordValidator> {
  private final PasswordValidatorModule module;

  private final Provider<Set<PasswordValidator.InputValidator>> inputValidatorsProvider;

  public NewPasswordValidationFactory(PasswordValidatorModule module,
      Provider<Set<PasswordValidator.InputValidator>> inputValidatorsProvider) {
    this.module = module;
    this.inputValidatorsProvider = inputValidatorsProvider;
  }

  @Override
  public PasswordValidator get() {
    // The set is resolved on each get before the module is called, so the module never sees the
    // Provider itself.
    return providesNewPasswordValidation(module, inputValidatorsProvider.get());
  }

  public static NewPasswordValidationFactory create(PasswordValidatorModule module,
      Provider<Set<PasswordValidator.InputValidator>> inputValidatorsProvider) {
    return new NewPasswordValidationFactory(module, inputValidatorsProvider);
  }

  public static PasswordValidator providesNewPasswordValidation(PasswordValidatorModule module,
      Set<PasswordValidator.InputValidator> inputValidators) {
    // A null validator from the module fails here with NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providesNewPasswordValidation(inputValidators));
  }
}
