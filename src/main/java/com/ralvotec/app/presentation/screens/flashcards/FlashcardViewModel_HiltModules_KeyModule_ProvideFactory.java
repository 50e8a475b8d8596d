/*
 * Hands out the key module's constant marker as a boxed Boolean through one shared factory
 * instance.
 */
package com.ralvotec.app.presentation.screens.flashcards;

import dagger.internal.Factory;

public final class FlashcardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FlashcardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FlashcardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder defers building INSTANCE until create() first reads it, and the JVM
   * initializes the class only once.
   */
  private static final class InstanceHolder {
    private static final FlashcardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FlashcardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
