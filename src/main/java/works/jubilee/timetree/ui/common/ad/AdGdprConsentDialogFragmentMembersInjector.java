/*
 * Fills the adRepository field of an AdConsentFragment. injectMembers takes one AdRepository from
 * the stored provider and passes it to the static injectAdRepository, which can also be called on
 * its own to set that field.
 */
package works.jubilee.timetree.ui.common.ad;

import javax.inject.Provider;

import works.jubilee.timetree.repository.ad.AdRepository;

import zm.b_2;

public final class AdGdprConsentDialogFragmentMembersInjector implements b_2<AdConsentFragment> {
  private final Provider<AdRepository> adRepositoryProvider;

  public AdGdprConsentDialogFragmentMembersInjector(Provider<AdRepository> adRepositoryProvider) {
    this.adRepositoryProvider = adRepositoryProvider;
  }

  public static b_2<AdConsentFragment> create(
      Provider<AdRepository> adRepositoryProvider) {
    return new AdGdprConsentDialogFragmentMembersInjector(adRepositoryProvider);
  }

  @Override
  public void injectMembers(AdConsentFragment instance) {
    injectAdRepository(instance, adRepositoryProvider.get());
  }

  /**
   * Assigns the field without a null check, so a null repository is stored as is.
   */
  public static void injectAdRepository(AdConsentFragment instance, AdRepository adRepository) {
    instance.adRepository = adRepository;
  }
}
