/*
 * Fills a NativeAdView2's local user repository and Firebase Remote Config fields, each taken from
 * its provider when injectMembers runs. The two static setters each write one field, and
 * injectMembers calls them with the repository first.
 */
package works.jubilee.timetree.ui.common.ad;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.MembersInjector;

import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;

import dagger.internal.Provider;

public final class AdTtaViewMembersInjector implements MembersInjector<NativeAdView2> {
    private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

    private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

    public AdTtaViewMembersInjector(
            Provider<LocalUserRepositoryImpl> localUserRepositoryProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
        // Providers are stored as given; nothing is resolved until injectMembers.
        this.localUserRepositoryProvider = localUserRepositoryProvider;
        this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    }

    public static MembersInjector<NativeAdView2> create(
            Provider<LocalUserRepositoryImpl> localUserRepositoryProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
        return new AdTtaViewMembersInjector(localUserRepositoryProvider, firebaseRemoteConfigProvider
        );
    }

    @Override
    public void injectMembers(NativeAdView2 instance) {
        // The repository is set before the remote config; the setters are declared in the opposite
        // order, which does not change this sequence.
        injectLocalUserRepository(instance, localUserRepositoryProvider.get());
        injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
    }

    public static void injectFirebaseRemoteConfig(NativeAdView2 instance, FirebaseRemoteConfig firebaseRemoteConfig) {
        // Direct field write with no null check: whatever the provider returned is stored.
        instance.firebaseRemoteConfig = firebaseRemoteConfig;
    }

    public static void injectLocalUserRepository(NativeAdView2 instance, LocalUserRepositoryImpl localUserRepository) {
        instance.localUserRepository = localUserRepository;
    }
}
