/*
 * Supplies the KeyModule's boolean as a Factory. create always returns the one instance held in
 * InstanceHolder, which the JVM builds on first use, and get boxes the true that KeyModule.provide
 * returns.
 */
package com.ralvotec.app.presentation.screens.admin;

import dagger.internal.Factory;

public final class AdminViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdminViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdminViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AdminViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdminViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
