/*
 * Wraps TimetableViewModel_HiltModules.KeyModule.provide() as a Factory<Boolean>. create() always
 * returns the single instance from a holder class that is loaded on first use, and get() boxes the
 * module's constant true.
 */
package com.ralvotec.app.presentation.screens.timetable;

import dagger.internal.Factory;

public final class TimetableViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TimetableViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TimetableViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final TimetableViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TimetableViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
