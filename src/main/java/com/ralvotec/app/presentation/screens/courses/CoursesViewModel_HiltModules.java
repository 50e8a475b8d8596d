/*
 * Makes CoursesViewModel reachable through Hilt's view model maps. BindsModule maps the
 * CoursesViewModel class key to the injected instance as a ViewModel. KeyModule adds the same key
 * with the value true, which only marks that the key is present.
 */
package com.ralvotec.app.presentation.screens.courses;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CoursesViewModel_HiltModules {
  private CoursesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CoursesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CoursesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CoursesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
