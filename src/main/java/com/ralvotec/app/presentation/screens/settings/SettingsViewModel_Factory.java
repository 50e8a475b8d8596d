/*
 * Builds SettingsViewModel objects for Dagger. It takes the same three dependencies as the premium
 * screen's factory: the user repository, the premium-code redeem use case and user preferences.
 * The constructor and create() store the providers without calling them. get() draws one value
 * from each provider and hands them to newInstance, which is a direct call to the
 * SettingsViewModel constructor.
 */
package com.ralvotec.app.presentation.screens.settings;

import com.ralvotec.app.data.preferences.UserPreferences;
import com.ralvotec.app.domain.repository.UserRepository;
import com.ralvotec.app.domain.usecase.RedeemPremiumCodeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Puts the SettingsViewModel dependencies behind providers until get() is called.
 */
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<UserRepository> userRepoProvider;

  private final Provider<RedeemPremiumCodeUseCase> redeemUseCaseProvider;

  private final Provider<UserPreferences> prefsProvider;

  public SettingsViewModel_Factory(Provider<UserRepository> userRepoProvider,
      Provider<RedeemPremiumCodeUseCase> redeemUseCaseProvider,
      Provider<UserPreferences> prefsProvider) {
    this.userRepoProvider = userRepoProvider;
    this.redeemUseCaseProvider = redeemUseCaseProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SettingsViewModel get() {
    // A new view model is built on every call. The order of user repository, redeem use case and
    // preferences here, in newInstance and in the constructor must stay the same.
    return newInstance(userRepoProvider.get(), redeemUseCaseProvider.get(), prefsProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<UserRepository> userRepoProvider,
      Provider<RedeemPremiumCodeUseCase> redeemUseCaseProvider,
      Provider<UserPreferences> prefsProvider) {
    return new SettingsViewModel_Factory(userRepoProvider, redeemUseCaseProvider, prefsProvider);
  }

  public static SettingsViewModel newInstance(UserRepository userRepo,
      RedeemPremiumCodeUseCase redeemUseCase, UserPreferences prefs) {
    return new SettingsViewModel(userRepo, redeemUseCase, prefs);
  }
}
