/*
 * Creates LoginViewModel objects from a user repository provider and a preferences provider. The
 * providers are kept as final fields and read only inside get(), which hands both results to the
 * static newInstance() that calls the view model's constructor.
 */
package com.ralvotec.app.presentation.screens.login;

import com.ralvotec.app.data.preferences.UserPreferences;
import com.ralvotec.app.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<UserRepository> userRepoProvider;

  private final Provider<UserPreferences> prefsProvider;

  public LoginViewModel_Factory(Provider<UserRepository> userRepoProvider,
      Provider<UserPreferences> prefsProvider) {
    this.userRepoProvider = userRepoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LoginViewModel get() {
    // Each call asks both providers again and returns a new LoginViewModel.
    return newInstance(userRepoProvider.get(), prefsProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<UserRepository> userRepoProvider,
      Provider<UserPreferences> prefsProvider) {
    return new LoginViewModel_Factory(userRepoProvider, prefsProvider);
  }

  /**
   * Usable without Dagger when both dependencies are already in hand.
   */
  public static LoginViewModel newInstance(UserRepository userRepo, UserPreferences prefs) {
    return new LoginViewModel(userRepo, prefs);
  }
}
