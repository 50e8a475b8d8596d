/*
 * Builds StudyReminderWorker instances by combining the per-run Context and WorkerParameters
 * passed to get with a NotificationScheduler pulled from its provider at that moment. Only the
 * scheduler comes from the graph, so whoever calls get must supply the two runtime values. The
 * create and newInstance helpers follow the same pattern as the revision worker's factory.
 */
package com.ralvotec.app.service.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.ralvotec.app.service.notification.NotificationScheduler;

import javax.inject.Provider;

public final class StudyReminderWorker_Factory {
  private final Provider<NotificationScheduler> schedulerProvider;

  public StudyReminderWorker_Factory(Provider<NotificationScheduler> schedulerProvider) {
    this.schedulerProvider = schedulerProvider;
  }

  public StudyReminderWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, schedulerProvider.get());
  }

  public static StudyReminderWorker_Factory create(
      Provider<NotificationScheduler> schedulerProvider) {
    return new StudyReminderWorker_Factory(schedulerProvider);
  }

  public static StudyReminderWorker newInstance(Context context, WorkerParameters params,
      NotificationScheduler scheduler) {
    return new StudyReminderWorker(context, params, scheduler);
  }
}
