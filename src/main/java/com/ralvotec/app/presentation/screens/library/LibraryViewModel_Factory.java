/*
 * Produces LibraryViewModel objects from three stored providers: resources, users and preferences.
 * The constructor and create() only keep the providers, and no dependency is fetched until get()
 * runs. Then each provider is read once per call and the results pass through newInstance(), which
 * also serves callers that already have the three objects. Nothing else is cached, so the factory
 * is stateless apart from its providers.
 */
package com.ralvotec.app.presentation.screens.library;

import com.ralvotec.app.data.preferences.UserPreferences;
import com.ralvotec.app.domain.repository.ResourceRepository;
import com.ralvotec.app.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibraryViewModel_Factory implements Factory<LibraryViewModel> {
  private final Provider<ResourceRepository> resourceRepoProvider;

  private final Provider<UserRepository> userRepoProvider;

  private final Provider<UserPreferences> prefsProvider;

  public LibraryViewModel_Factory(Provider<ResourceRepository> resourceRepoProvider,
      Provider<UserRepository> userRepoProvider, Provider<UserPreferences> prefsProvider) {
    this.resourceRepoProvider = resourceRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LibraryViewModel get() {
    // Providers are read left to right in constructor order; each call builds a separate
    // LibraryViewModel.
    return newInstance(resourceRepoProvider.get(), userRepoProvider.get(), prefsProvider.get());
  }

  public static LibraryViewModel_Factory create(
      Provider<ResourceRepository> resourceRepoProvider,
      Provider<UserRepository> userRepoProvider, Provider<UserPreferences> prefsProvider) {
    return new LibraryViewModel_Factory(resourceRepoProvider, userRepoProvider, prefsProvider);
  }

  /**
   * Skips the providers entirely, for code that already holds the three dependencies.
   */
  public static LibraryViewModel newInstance(ResourceRepository resourceRepo,
      UserRepository userRepo, UserPreferences prefs) {
    return new LibraryViewModel(resourceRepo, userRepo, prefs);
  }
}
