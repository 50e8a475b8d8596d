/*
 * Injects the HiltWorkerFactory into RalvoTecApplication, fetching it from a provider when
 * injection runs rather than when this injector is built.
 */
package com.ralvotec.app;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RalvoTecApplication_MembersInjector implements MembersInjector<RalvoTecApplication> {
  // Held unresolved; get() runs only when injectMembers is called.
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public RalvoTecApplication_MembersInjector(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<RalvoTecApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new RalvoTecApplication_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(RalvoTecApplication instance) {
    // Each call asks the provider again, so whether the same factory instance is reused depends on
    // how the provider is bound.
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  // Writes the field directly, so workerFactory on RalvoTecApplication must not be private.
  public static void injectWorkerFactory(RalvoTecApplication instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
