/*
 * Builds AdminViewModel instances for dependency injection from three providers: a user
 * repository, a premium repository and user preferences. The injection graph calls create once
 * with the providers, then calls get each time a view model is needed. get pulls a value from
 * every provider and passes them to newInstance, which calls the constructor.
 */
package com.ralvotec.app.presentation.screens.admin;

import com.ralvotec.app.data.preferences.UserPreferences;
import com.ralvotec.app.domain.repository.PremiumRepository;
import com.ralvotec.app.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdminViewModel_Factory implements Factory<AdminViewModel> {
  private final Provider<UserRepository> userRepoProvider;

  private final Provider<PremiumRepository> premiumRepoProvider;

  private final Provider<UserPreferences> prefsProvider;

  public AdminViewModel_Factory(Provider<UserRepository> userRepoProvider,
      Provider<PremiumRepository> premiumRepoProvider, Provider<UserPreferences> prefsProvider) {
    this.userRepoProvider = userRepoProvider;
    this.premiumRepoProvider = premiumRepoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AdminViewModel get() {
    // The providers are asked in constructor order on every call, so each call returns a new
    // AdminViewModel.
    return newInstance(userRepoProvider.get(), premiumRepoProvider.get(), prefsProvider.get());
  }

  public static AdminViewModel_Factory create(Provider<UserRepository> userRepoProvider,
      Provider<PremiumRepository> premiumRepoProvider, Provider<UserPreferences> prefsProvider) {
    return new AdminViewModel_Factory(userRepoProvider, premiumRepoProvider, prefsProvider);
  }

  public static AdminViewModel newInstance(UserRepository userRepo, PremiumRepository premiumRepo,
      UserPreferences prefs) {
    return new AdminViewModel(userRepo, premiumRepo, prefs);
  }
}
