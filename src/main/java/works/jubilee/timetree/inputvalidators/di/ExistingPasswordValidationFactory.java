/*
 * Builds a PasswordValidator by passing a Set of InputValidator, resolved from
 * inputValidatorsProvider, to the module's providesExistingPasswordValidation. get resolves the
 * set and calls the static method, which other code can call directly with a set already in hand.
 */
package works.jubilee.timetree.inputvalidators.di;

import java.util.Set;

import javax.inject.Provider;

import works.jubilee.timetree.core.validators.PasswordValidator;

public final class ExistingPasswordValidationFactory implements dagger.internal.Factory<PasswordValidator> {
  private final PasswordValidatorModule module;

  private final Provider<Set<PasswordValidator.InputValidator>> inputValidatorsProvider;

  public ExistingPasswordValidationFactory(PasswordValidatorModule module,
      Provider<Set<PasswordValidator.InputValidator>> inputValidatorsProvider) {
    this.module = module;
    this.inputValidatorsProvider = inputValidatorsProvider;
  }

  @Override
  public PasswordValidator get() {
    // The provider is resolved here on every get, so the module receives a concrete set rather
    // than a Provider.
    return providesExistingPasswordValidation(module, inputValidatorsProvider.get());
  }

  public static ExistingPasswordValidationFactory create(PasswordValidatorModule module,
      Provider<Set<PasswordValidator.InputValidator>> inputValidatorsProvider) {
    return new ExistingPasswordValidationFactory(module, inputValidatorsProvider);
  }

  public static PasswordValidator providesExistingPasswordValidation(
      PasswordValidatorModule module, Set<PasswordValidator.InputValidator> inputValidators) {
    // Throws NullPointerException if the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providesExistingPasswordValidation(inputValidators));
  }
}
