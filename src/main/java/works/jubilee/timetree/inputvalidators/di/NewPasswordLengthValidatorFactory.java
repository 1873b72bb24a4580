/*
 * Produces a Set of PasswordValidator.InputValidator from one PasswordStrengthValidator by calling
 * the module's providesNewPasswordLengthValidator. get resolves the strength validator from its
 * provider and passes the instance to the static method, which then rejects a null set.
 */
package works.jubilee.timetree.inputvalidators.di;

import java.util.Set;

import javax.inject.Provider;

import works.jubilee.timetree.core.validators.PasswordValidator;
import works.jubilee.timetree.inputvalidators.PasswordStrengthValidator;

public final class NewPasswordLengthValidatorFactory implements dagger.internal.Factory<Set<PasswordValidator.InputValidator>> {
  private final PasswordValidatorModule module;

  private final Provider<PasswordStrengthValidator> passwordStrengthValidatorProvider;

  public NewPasswordLengthValidatorFactory(PasswordValidatorModule module,
      Provider<PasswordStrengthValidator> passwordStrengthValidatorProvider) {
    this.module = module;
    this.passwordStrengthValidatorProvider = passwordStrengthValidatorProvider;
  }

  @Override
  public Set<PasswordValidator.InputValidator> get() {
    // The strength validator is fetched before the module runs. The scope of that provider
    // therefore decides whether successive sets share one validator or each get a fresh one.
    return providesNewPasswordLengthValidator(module, passwordStrengthValidatorProvider.get());
  }

  public static NewPasswordLengthValidatorFactory create(PasswordValidatorModule module,
      Provider<PasswordStrengthValidator> passwordStrengthValidatorProvider) {
    return new NewPasswordLengthValidatorFactory(module, passwordStrengthValidatorProvider);
  }

  public static Set<PasswordValidator.InputValidator> providesNewPasswordLengthValidator(
      PasswordValidatorModule module, PasswordStrengthValidator passwordStrengthValidator) {
    // A null set fails here with NullPointerException. An empty set is not rejected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providesNewPasswordLengthValidator(passwordStrengthValidator));
  }
}
