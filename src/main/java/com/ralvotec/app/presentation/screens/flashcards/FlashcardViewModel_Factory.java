/*
 * Builds a FlashcardViewModel from a repository provider and a preferences provider, which the
 * constructor or create() stores and get() reads on every call. Both get() and callers holding
 * plain objects go through the static newInstance(), the one place the view model's constructor is
 * called.
 */
package com.ralvotec.app.presentation.screens.flashcards;

import com.ralvotec.app.data.preferences.UserPreferences;
import com.ralvotec.app.domain.repository.FlashcardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlashcardViewModel_Factory implements Factory<FlashcardViewModel> {
  private final Provider<FlashcardRepository> flashcardRepoProvider;

  private final Provider<UserPreferences> prefsProvider;

  public FlashcardViewModel_Factory(Provider<FlashcardRepository> flashcardRepoProvider,
      Provider<UserPreferences> prefsProvider) {
    this.flashcardRepoProvider = flashcardRepoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public FlashcardViewModel get() {
    // Both providers are asked again on each call, so every get() yields a new view model; whether
    // it gets the same repository depends on the binding behind that provider.
    return newInstance(flashcardRepoProvider.get(), prefsProvider.get());
  }

  public static FlashcardViewModel_Factory create(
      Provider<FlashcardRepository> flashcardRepoProvider,
      Provider<UserPreferences> prefsProvider) {
    return new FlashcardViewModel_Factory(flashcardRepoProvider, prefsProvider);
  }

  public static FlashcardViewModel newInstance(FlashcardRepository flashcardRepo,
      UserPreferences prefs) {
    return new FlashcardViewModel(flashcardRepo, prefs);
  }
}
