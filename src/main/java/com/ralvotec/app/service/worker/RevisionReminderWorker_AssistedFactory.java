package com.ralvotec.app.service.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * The factory of RevisionReminderWorker.
 */
@AssistedFactory
public interface RevisionReminderWorker_AssistedFactory extends WorkerAssistedFactory<RevisionReminderWorker> {
}
