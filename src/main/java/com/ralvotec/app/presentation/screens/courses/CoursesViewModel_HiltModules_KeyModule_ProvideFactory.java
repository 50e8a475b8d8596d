/*
 * Wraps CoursesViewModel_HiltModules.KeyModule.provide in a Factory of Boolean. The factory holds
 * no state, so create hands back a single shared instance from InstanceHolder, created lazily when
 * that holder class is first loaded.
 */
package com.ralvotec.app.presentation.screens.courses;

import dagger.internal.Factory;

public final class CoursesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CoursesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CoursesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CoursesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CoursesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
