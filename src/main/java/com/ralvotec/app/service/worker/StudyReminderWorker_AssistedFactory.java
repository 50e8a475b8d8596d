package com.ralvotec.app.service.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * The factory of StudyReminderWorker.
 */
@AssistedFactory
public interface StudyReminderWorker_AssistedFactory extends WorkerAssistedFactory<StudyReminderWorker> {
}
