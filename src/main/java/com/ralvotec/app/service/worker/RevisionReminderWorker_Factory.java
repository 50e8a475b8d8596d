/*
 * Assembles a RevisionReminderWorker from the Context and WorkerParameters given per run at get,
 * plus a RevisionPlanDao and NotificationScheduler drawn from injected providers. It does not
 * implement Factory because those runtime values can't come from the dependency graph.
 * RevisionReminderWorker_AssistedFactory_Impl holds one of these factories and forwards its create
 * calls here.
 */
package com.ralvotec.app.service.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.ralvotec.app.data.local.dao.RevisionPlanDao;
import com.ralvotec.app.service.notification.NotificationScheduler;

import javax.inject.Provider;

public final class RevisionReminderWorker_Factory {
  private final Provider<RevisionPlanDao> revisionPlanDaoProvider;

  private final Provider<NotificationScheduler> schedulerProvider;

  public RevisionReminderWorker_Factory(Provider<RevisionPlanDao> revisionPlanDaoProvider,
      Provider<NotificationScheduler> schedulerProvider) {
    this.revisionPlanDaoProvider = revisionPlanDaoProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public RevisionReminderWorker get(Context context, WorkerParameters params) {
    // The providers are read at each get call rather than once at construction, so every worker
    // run receives whatever the providers currently return.
    return newInstance(context, params, revisionPlanDaoProvider.get(), schedulerProvider.get());
  }

  public static RevisionReminderWorker_Factory create(Provider<RevisionPlanDao> revisionPlanDaoProvider,
      Provider<NotificationScheduler> schedulerProvider) {
    return new RevisionReminderWorker_Factory(revisionPlanDaoProvider, schedulerProvider);
  }

  public static RevisionReminderWorker newInstance(Context context, WorkerParameters params,
      RevisionPlanDao revisionPlanDao, NotificationScheduler scheduler) {
    return new RevisionReminderWorker(context, params, revisionPlanDao, scheduler);
  }
}
