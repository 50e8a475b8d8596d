/*
 * Adapts RevisionReminderWorker_Factory to the assisted-factory interface used by WorkManager's
 * Hilt integration. The runtime Context and WorkerParameters arrive at create, and the delegate
 * supplies the injected DAO and scheduler. Both static helpers wrap one new adapter in an
 * InstanceFactory, so every request to that provider returns the same adapter.
 */
package com.ralvotec.app.service.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class RevisionReminderWorker_AssistedFactory_Impl implements RevisionReminderWorker_AssistedFactory {
  private final RevisionReminderWorker_Factory delegateFactory;

  RevisionReminderWorker_AssistedFactory_Impl(RevisionReminderWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RevisionReminderWorker create(Context context, WorkerParameters params) {
    return delegateFactory.get(context, params);
  }

  public static Provider<RevisionReminderWorker_AssistedFactory> create(
      RevisionReminderWorker_Factory delegateFactory) {
    return InstanceFactory.create(new RevisionReminderWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<RevisionReminderWorker_AssistedFactory> createFactoryProvider(
      RevisionReminderWorker_Factory delegateFactory) {
    return InstanceFactory.create(new RevisionReminderWorker_AssistedFactory_Impl(delegateFactory));
  }
}
