/*
 * Supplies a Set of PasswordValidator.InputValidator from
 * PasswordValidatorModule.providesExistingPasswordStrengthValidator, which takes no arguments, so
 * this factory holds only the module.
 */
package works.jubilee.timetree.inputvalidators.di;

import java.util.Set;

import works.jubilee.timetree.core.validators.PasswordValidator;

public final class ExistingPasswordStrengthValidatorFactory implements dagger.internal.Factory<Set<PasswordValidator.InputValidator>> {
  private final PasswordValidatorModule module;

  public ExistingPasswordStrengthValidatorFactory(PasswordValidatorModule module) {
    this.module = module;
  }

  @Override
  public Set<PasswordValidator.InputValidator> get() {
    return providesExistingPasswordStrengthValidator(module);
  }

  public static ExistingPasswordStrengthValidatorFactory create(PasswordValidatorModule module) {
    return new ExistingPasswordStrengthValidatorFactory(module);
  }

  public static Set<PasswordValidator.InputValidator> providesExistingPasswordStrengthValidator(
      PasswordValidatorModule module) {
    // A null set from the module fails here with NullPointerException. An empty set passes this
    // check unchanged.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providesExistingPasswordStrengthValidator());
  }
}
