/*
 * Builds a Set of ExperimentRegistry.Experiment values by pulling one value from each of sixteen
 * injected providers and handing them all to ExperimentsModule.provideExperiments. The static
 * create method and the constructor only store the module and the providers, and no provider is
 * touched until get() runs. get() resolves every provider in argument order, then delegates to the
 * static provideExperiments, which calls the module and passes its result through
 * checkNotNullFromProvides. Nothing is cached here, so each get() resolves all sixteen providers
 * and calls the module again.
 */
package app.experiments;

import java.util.Set;

import app.config3.BuildConfigValues;
import app.experiment.AlbumForEventLinkExperiment;
import app.experiment.DelegatingBooleanExperiment;
import app.experiment.ExperimentRegistry;
import experiment.ForcedBannerToggle;
import experiment.ForcedPartnerUiToggle;
import app.experiment.ForcedPublicEventsToggle;
import app.experiment.InjectedBooleanExperiment;
import experiment.PartnerOnboardingExperiment;
import experiment.PartnerUiExperiment;
import app.experiment.PublicEventsSharedCalendarExperiment;
import app.experiment.SampleBooleanExperiment;
import app.experiment.SampleExperiment;
import app.experiment.SampleVariantExperiment;
import app.experiment.SampleVariantExperiment2;
import app.experiment.StringVariantExperiment;

/**
 * Implements inject.Factory, and get() is its only instance method; create and provideExperiments
 * are static and need no instance.
 */
public final class ExperimentsFactory implements inject.Factory<Set<ExperimentRegistry.Experiment<?>>> {
  /**
   * Holds the building logic; this class only gathers the arguments for its provideExperiments
   * method and decides nothing about which experiments end up in the Set.
   */
  private final ExperimentsModule module;

  /**
   * The only provider here that is not an experiment; its value goes first in the module call and
   * is forwarded unchanged.
   */
  private final inject.Provider<BuildConfigValues> buildConfigFieldsProvider;

  /**
   * Most experiments come as two providers, a plain one followed by a debuggable one, and each
   * pair keeps that order in every parameter list below.
   */
  private final inject.Provider<SampleExperiment> sampleExperimentProvider;

  /**
   * Declared as SampleBooleanExperiment, a different type from its plain partner above, so the two
   * halves of a pair need not share a type.
   */
  private final inject.Provider<SampleBooleanExperiment> debuggableSampleExperimentProvider;

  /**
   * The plain variant provider yields SampleVariantExperiment2 while the next field yields
   * SampleVariantExperiment, so the field names, not the type names, show which half of the pair
   * each one is.
   */
  private final inject.Provider<SampleVariantExperiment2> sampleVariantExperimentProvider;

  private final inject.Provider<SampleVariantExperiment> debuggableSampleVariantExperimentProvider;

  /**
   * The plain public-events value is a PublicEventsSharedCalendarExperiment, while its debuggable
   * partner is a ForcedPublicEventsToggle; the module receives both.
   */
  private final inject.Provider<PublicEventsSharedCalendarExperiment> shouldShowPublicEventsInSharedCalendarDailyProvider;

  private final inject.Provider<ForcedPublicEventsToggle> debuggableShouldShowPublicEventsInSharedCalendarDailyProvider;

  /**
   * This field and the next both have type Provider<ForcedBannerToggle>, so the compiler cannot
   * catch the two being swapped in any of the parameter lists; only their position tells the
   * module which is the plain one and which the debuggable one.
   */
  private final inject.Provider<ForcedBannerToggle> shouldShowRakutenBannerInsteadOfRecommendsBannerProvider;

  private final inject.Provider<ForcedBannerToggle> debuggableShouldShowRakutenBannerInsteadOfRecommendsBannerProvider;

  /**
   * Comes from the experiment package rather than app.experiment, and its debuggable partner is a
   * StringVariantExperiment.
   */
  private final inject.Provider<PartnerOnboardingExperiment> rakutenOnboardingExperimentProvider;

  private final inject.Provider<StringVariantExperiment> debuggableRakutenOnboardingExperimentProvider;

  /**
   * Unlike the other experiments, this debuggable provider has no plain partner, so it sits alone
   * between the onboarding pair and the UI pair.
   */
  private final inject.Provider<InjectedBooleanExperiment> debuggableRedesignRecurrencesExperimentProvider;

  private final inject.Provider<PartnerUiExperiment> shouldShowTokubaiUiFeatureFlagProvider;

  private final inject.Provider<ForcedPartnerUiToggle> debuggableShouldShowTokubaiUiFeatureFlagProvider;

  /**
   * The album pair is last in every list, so a new experiment has to be added at the same position
   * in the fields, the constructor, create, provideExperiments, get() and the module call.
   */
  private final inject.Provider<AlbumForEventLinkExperiment> albumForEventLinkFeatureFlagProvider;

  private final inject.Provider<DelegatingBooleanExperiment> debuggableAlbumForEventLinkFeatureFlagProvider;

  /**
   * Only stores references; no provider's get() is called here, so building this factory creates
   * no experiment.
   */
  public ExperimentsFactory(ExperimentsModule module,
      inject.Provider<BuildConfigValues> buildConfigFieldsProvider,
      inject.Provider<SampleExperiment> sampleExperimentProvider,
      inject.Provider<SampleBooleanExperiment> debuggableSampleExperimentProvider,
      inject.Provider<SampleVariantExperiment2> sampleVariantExperimentProvider,
      inject.Provider<SampleVariantExperiment> debuggableSampleVariantExperimentProvider,
      inject.Provider<PublicEventsSharedCalendarExperiment> shouldShowPublicEventsInSharedCalendarDailyProvider,
      inject.Provider<ForcedPublicEventsToggle> debuggableShouldShowPublicEventsInSharedCalendarDailyProvider,
      inject.Provider<ForcedBannerToggle> shouldShowRakutenBannerInsteadOfRecommendsBannerProvider,
      inject.Provider<ForcedBannerToggle> debuggableShouldShowRakutenBannerInsteadOfRecommendsBannerProvider,
      inject.Provider<PartnerOnboardingExperiment> rakutenOnboardingExperimentProvider,
      inject.Provider<StringVariantExperiment> debuggableRakutenOnboardingExperimentProvider,
      inject.Provider<InjectedBooleanExperiment> debuggableRedesignRecurrencesExperimentProvider,
      inject.Provider<PartnerUiExperiment> shouldShowTokubaiUiFeatureFlagProvider,
      inject.Provider<ForcedPartnerUiToggle> debuggableShouldShowTokubaiUiFeatureFlagProvider,
      inject.Provider<AlbumForEventLinkExperiment> albumForEventLinkFeatureFlagProvider,
      inject.Provider<DelegatingBooleanExperiment> debuggableAlbumForEventLinkFeatureFlagProvider) {
    this.module = module;
    this.buildConfigFieldsProvider = buildConfigFieldsProvider;
    this.sampleExperimentProvider = sampleExperimentProvider;
    this.debuggableSampleExperimentProvider = debuggableSampleExperimentProvider;
    this.sampleVariantExperimentProvider = sampleVariantExperimentProvider;
    this.debuggableSampleVariantExperimentProvider = debuggableSampleVariantExperimentProvider;
    this.shouldShowPublicEventsInSharedCalendarDailyProvider = shouldShowPublicEventsInSharedCalendarDailyProvider;
    this.debuggableShouldShowPublicEventsInSharedCalendarDailyProvider = debuggableShouldShowPublicEventsInSharedCalendarDailyProvider;
    this.shouldShowRakutenBannerInsteadOfRecommendsBannerProvider = shouldShowRakutenBannerInsteadOfRecommendsBannerProvider;
    this.debuggableShouldShowRakutenBannerInsteadOfRecommendsBannerProvider = debuggableShouldShowRakutenBannerInsteadOfRecommendsBannerProvider;
    this.rakutenOnboardingExperimentProvider = rakutenOnboardingExperimentProvider;
    this.debuggableRakutenOnboardingExperimentProvider = debuggableRakutenOnboardingExperimentProvider;
    this.debuggableRedesignRecurrencesExperimentProvider = debuggableRedesignRecurrencesExperimentProvider;
    this.shouldShowTokubaiUiFeatureFlagProvider = shouldShowTokubaiUiFeatureFlagProvider;
    this.debuggableShouldShowTokubaiUiFeatureFlagProvider = debuggableShouldShowTokubaiUiFeatureFlagProvider;
    this.albumForEventLinkFeatureFlagProvider = albumForEventLinkFeatureFlagProvider;
    this.debuggableAlbumForEventLinkFeatureFlagProvider = debuggableAlbumForEventLinkFeatureFlagProvider;
  }

  /**
   * Static entry point that forwards its seventeen arguments to the constructor in the same order.
   */
  public static ExperimentsFactory create(ExperimentsModule module,
      inject.Provider<BuildConfigValues> buildConfigFieldsProvider,
      inject.Provider<SampleExperiment> sampleExperimentProvider,
      inject.Provider<SampleBooleanExperiment> debuggableSampleExperimentProvider,
      inject.Provider<SampleVariantExperiment2> sampleVariantExperimentProvider,
      inject.Provider<SampleVariantExperiment> debuggableSampleVariantExperimentProvider,
      inject.Provider<PublicEventsSharedCalendarExperiment> shouldShowPublicEventsInSharedCalendarDailyProvider,
      inject.Provider<ForcedPublicEventsToggle> debuggableShouldShowPublicEventsInSharedCalendarDailyProvider,
      inject.Provider<ForcedBannerToggle> shouldShowRakutenBannerInsteadOfRecommendsBannerProvider,
      inject.Provider<ForcedBannerToggle> debuggableShouldShowRakutenBannerInsteadOfRecommendsBannerProvider,
      inject.Provider<PartnerOnboardingExperiment> rakutenOnboardingExperimentProvider,
      inject.Provider<StringVariantExperiment> debuggableRakutenOnboardingExperimentProvider,
      inject.Provider<InjectedBooleanExperiment> debuggableRedesignRecurrencesExperimentProvider,
      inject.Provider<PartnerUiExperiment> shouldShowTokubaiUiFeatureFlagProvider,
      inject.Provider<ForcedPartnerUiToggle> debuggableShouldShowTokubaiUiFeatureFlagProvider,
      inject.Provider<AlbumForEventLinkExperiment> albumForEventLinkFeatureFlagProvider,
      inject.Provider<DelegatingBooleanExperiment> debuggableAlbumForEventLinkFeatureFlagProvider) {
    return new ExperimentsFactory(module, buildConfigFieldsProvider, sampleExperimentProvider, debuggableSampleExperimentProvider, sampleVariantExperimentProvider, debuggableSampleVariantExperimentProvider, shouldShowPublicEventsInSharedCalendarDailyProvider, debuggableShouldShowPublicEventsInSharedCalendarDailyProvider, shouldShowRakutenBannerInsteadOfRecommendsBannerProvider, debuggableShouldShowRakutenBannerInsteadOfRecommendsBannerProvider, rakutenOnboardingExperimentProvider, debuggableRakutenOnboardingExperimentProvider, debuggableRedesignRecurrencesExperimentProvider, shouldShowTokubaiUiFeatureFlagProvider, debuggableShouldShowTokubaiUiFeatureFlagProvider, albumForEventLinkFeatureFlagProvider, debuggableAlbumForEventLinkFeatureFlagProvider);
  }

  /**
   * Usable without a factory instance when the caller already holds every value; it forwards all
   * sixteen values, in the same order, to the module it is given.
   */
  public static Set<ExperimentRegistry.Experiment<?>> provideExperiments(
      ExperimentsModule module, BuildConfigValues buildConfigFields, SampleExperiment sampleExperiment, SampleBooleanExperiment debuggableSampleExperiment, SampleVariantExperiment2 sampleVariantExperiment, SampleVariantExperiment debuggableSampleVariantExperiment, PublicEventsSharedCalendarExperiment shouldShowPublicEventsInSharedCalendarDaily, ForcedPublicEventsToggle debuggableShouldShowPublicEventsInSharedCalendarDaily, ForcedBannerToggle shouldShowRakutenBannerInsteadOfRecommendsBanner, ForcedBannerToggle debuggableShouldShowRakutenBannerInsteadOfRecommendsBanner, PartnerOnboardingExperiment rakutenOnboardingExperiment, StringVariantExperiment debuggableRakutenOnboardingExperiment, InjectedBooleanExperiment debuggableRedesignRecurrencesExperiment, PartnerUiExperiment shouldShowTokubaiUiFeatureFlag, ForcedPartnerUiToggle debuggableShouldShowTokubaiUiFeatureFlag, AlbumForEventLinkExperiment albumForEventLinkFeatureFlag, DelegatingBooleanExperiment debuggableAlbumForEventLinkFeatureFlag) {
    // The module's Set passes through checkNotNullFromProvides before it is returned, so the
    // static path and get() share that one check.
    return inject.Preconditions.checkNotNullFromProvides(module.provideExperiments(buildConfigFields, sampleExperiment, debuggableSampleExperiment, sampleVariantExperiment, debuggableSampleVariantExperiment, shouldShowPublicEventsInSharedCalendarDaily, debuggableShouldShowPublicEventsInSharedCalendarDaily, shouldShowRakutenBannerInsteadOfRecommendsBanner, debuggableShouldShowRakutenBannerInsteadOfRecommendsBanner, rakutenOnboardingExperiment, debuggableRakutenOnboardingExperiment, debuggableRedesignRecurrencesExperiment, shouldShowTokubaiUiFeatureFlag, debuggableShouldShowTokubaiUiFeatureFlag, albumForEventLinkFeatureFlag, debuggableAlbumForEventLinkFeatureFlag));
  }

  @Override
  public Set<ExperimentRegistry.Experiment<?>> get() {
    // Java evaluates these arguments left to right, so providers are resolved in field order, from
    // buildConfigFieldsProvider to the album debuggable one; if one throws, the later providers
    // are never asked and the module is not called.
    return provideExperiments(module, buildConfigFieldsProvider.get(), sampleExperimentProvider.get(), debuggableSampleExperimentProvider.get(), sampleVariantExperimentProvider.get(), debuggableSampleVariantExperimentProvider.get(), shouldShowPublicEventsInSharedCalendarDailyProvider.get(), debuggableShouldShowPublicEventsInSharedCalendarDailyProvider.get(), shouldShowRakutenBannerInsteadOfRecommendsBannerProvider.get(), debuggableShouldShowRakutenBannerInsteadOfRecommendsBannerProvider.get(), rakutenOnboardingExperimentProvider.get(), debuggableRakutenOnboardingExperimentProvider.get(), debuggableRedesignRecurrencesExperimentProvider.get(), shouldShowTokubaiUiFeatureFlagProvider.get(), debuggableShouldShowTokubaiUiFeatureFlagProvider.get(), albumForEventLinkFeatureFlagProvider.get(), debuggableAlbumForEventLinkFeatureFlagProvider.get());
  }
}
