/*
 * Registers the study reminder's assisted factory in the string-keyed worker map. The key matches
 * the worker's fully qualified class name, which is the name used to ask for that worker.
 */
package com.ralvotec.app.service.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface StudyReminderWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.ralvotec.app.service.worker.StudyReminderWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      StudyReminderWorker_AssistedFactory factory);
}
