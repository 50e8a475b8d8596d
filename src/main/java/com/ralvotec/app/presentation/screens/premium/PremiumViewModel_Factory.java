/*
 * Builds PremiumViewModel objects for Dagger from three dependencies: the user repository, the
 * premium-code redeem use case and user preferences. The constructor and create() only store the
 * providers, so nothing is built until get() runs. get() takes one value from each provider and
 * passes them to newInstance, which is a plain call to the view model constructor.
 */
package com.ralvotec.app.presentation.screens.premium;

import com.ralvotec.app.data.preferences.UserPreferences;
import com.ralvotec.app.domain.repository.UserRepository;
import com.ralvotec.app.domain.usecase.RedeemPremiumCodeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiumViewModel_Factory implements Factory<PremiumViewModel> {
  private final Provider<UserRepository> userRepoProvider;

  private final Provider<RedeemPremiumCodeUseCase> redeemUseCaseProvider;

  private final Provider<UserPreferences> prefsProvider;

  public PremiumViewModel_Factory(Provider<UserRepository> userRepoProvider,
      Provider<RedeemPremiumCodeUseCase> redeemUseCaseProvider,
      Provider<UserPreferences> prefsProvider) {
    this.userRepoProvider = userRepoProvider;
    this.redeemUseCaseProvider = redeemUseCaseProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PremiumViewModel get() {
    // Each call takes a value from all three providers again and builds a new view model. The
    // argument order of user repository, redeem use case and preferences must match both
    // newInstance and the PremiumViewModel constructor.
    return newInstance(userRepoProvider.get(), redeemUseCaseProvider.get(), prefsProvider.get());
  }

  public static PremiumViewModel_Factory create(Provider<UserRepository> userRepoProvider,
      Provider<RedeemPremiumCodeUseCase> redeemUseCaseProvider,
      Provider<UserPreferences> prefsProvider) {
    return new PremiumViewModel_Factory(userRepoProvider, redeemUseCaseProvider, prefsProvider);
  }

  public static PremiumViewModel newInstance(UserRepository userRepo,
      RedeemPremiumCodeUseCase redeemUseCase, UserPreferences prefs) {
    // Callers that already hold the three objects can build the view model here without any
    // provider.
    return new PremiumViewModel(userRepo, redeemUseCase, prefs);
  }
}
