/*
 * Builds a WelcomeViewModel for dependency injection by pulling a UserRepository and
 * UserPreferences from their providers on every get() call, so each call constructs a new view
 * model. The static create and newInstance helpers let callers build the factory, or the view
 * model itself, without going through providers.
 */
package com.ralvotec.app.presentation.screens.welcome;

import com.ralvotec.app.data.preferences.UserPreferences;
import com.ralvotec.app.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomeViewModel_Factory implements Factory<WelcomeViewModel> {
  private final Provider<UserRepository> userRepoProvider;

  private final Provider<UserPreferences> prefsProvider;

  public WelcomeViewModel_Factory(Provider<UserRepository> userRepoProvider,
      Provider<UserPreferences> prefsProvider) {
    this.userRepoProvider = userRepoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public WelcomeViewModel get() {
    // The providers are queried in argument order, the repository before the preferences, and they
    // are asked again on each call rather than once at construction.
    return newInstance(userRepoProvider.get(), prefsProvider.get());
  }

  public static WelcomeViewModel_Factory create(Provider<UserRepository> userRepoProvider,
      Provider<UserPreferences> prefsProvider) {
    return new WelcomeViewModel_Factory(userRepoProvider, prefsProvider);
  }

  public static WelcomeViewModel newInstance(UserRepository userRepo, UserPreferences prefs) {
    return new WelcomeViewModel(userRepo, prefs);
  }
}
