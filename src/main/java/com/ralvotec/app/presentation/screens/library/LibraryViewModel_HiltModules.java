/*
 * Lets Hilt find LibraryViewModel by class: one module adds the view model to the ViewModel map,
 * and the other adds a true marker to the key set under the same lazy class key.
 */
package com.ralvotec.app.presentation.screens.library;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LibraryViewModel_HiltModules {
  private LibraryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Both entries must use the same class key, LibraryViewModel.class, so the map entry and its
     * marker line up.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LibraryViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LibraryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LibraryViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of this key matters, so the value is fixed.
      return true;
    }
  }
}
