/*
 * Builds OnboardingViewModel objects for Dagger. The constructor only stores a provider for the
 * user repository and one for user preferences. get() takes one value from each provider and
 * passes both to newInstance, which calls the view model constructor. create() is the static way
 * to build the factory from the two providers.
 */
package com.ralvotec.app.presentation.screens.onboarding;

import com.ralvotec.app.data.preferences.UserPreferences;
import com.ralvotec.app.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<UserRepository> userRepoProvider;

  private final Provider<UserPreferences> prefsProvider;

  public OnboardingViewModel_Factory(Provider<UserRepository> userRepoProvider,
      Provider<UserPreferences> prefsProvider) {
    this.userRepoProvider = userRepoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // The arguments go in the constructor's order, repository first and preferences second, so
    // reordering either side means changing both.
    return newInstance(userRepoProvider.get(), prefsProvider.get());
  }

  public static OnboardingViewModel_Factory create(Provider<UserRepository> userRepoProvider,
      Provider<UserPreferences> prefsProvider) {
    return new OnboardingViewModel_Factory(userRepoProvider, prefsProvider);
  }

  public static OnboardingViewModel newInstance(UserRepository userRepo, UserPreferences prefs) {
    return new OnboardingViewModel(userRepo, prefs);
  }
}
