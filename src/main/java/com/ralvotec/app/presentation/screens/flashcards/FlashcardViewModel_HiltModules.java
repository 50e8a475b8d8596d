/*
 * Registers FlashcardViewModel with Hilt's view model lookup through two Dagger map entries, both
 * keyed by the view model class. One maps that key to the view model itself, and the other only
 * marks the key as present.
 */
package com.ralvotec.app.presentation.screens.flashcards;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FlashcardViewModel_HiltModules {
  private FlashcardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds adds no construction logic; it exposes the injected view model under the ViewModel
     * type in the qualified map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(FlashcardViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FlashcardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FlashcardViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value carries no meaning of its own; the map key records the class.
      return true;
    }
  }
}
