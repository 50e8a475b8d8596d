/*
 * Registers LessonEditorViewModel for Hilt. BindsModule exposes the injected LessonEditorViewModel
 * as a ViewModel under its class key, and KeyModule adds that same key to the
 * HiltViewModelMap.KeySet map. The key set entry's value is always true and only records
 * membership.
 */
package com.ralvotec.app.presentation.screens.courses;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LessonEditorViewModel_HiltModules {
  private LessonEditorViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LessonEditorViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LessonEditorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LessonEditorViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
