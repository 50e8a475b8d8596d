package com.ralvotec.app.service.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.ralvotec.app.data.local.dao.RevisionPlanDao
import com.ralvotec.app.service.notification.NotificationScheduler
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first

class RevisionReminderWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val revisionPlanDao: RevisionPlanDao,
    private val scheduler: NotificationScheduler
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val today = System.currentTimeMillis()
        // first() takes one snapshot of the flow instead of collecting it, so the worker can
        // finish.
        val dueRevisions = revisionPlanDao.getPlansForReview(today).first()
        if (dueRevisions.isNotEmpty()) {
            scheduler.showNotification(
                title  = "📚 Revision Due!",
                body   = "${dueRevisions.size} lesson(s) are ready for review today.",
                notificationId = 9999
            )
        }
        // The worker reports success even when nothing is due, so the periodic work is never
        // retried.
        return Result.success()
    }

    companion object {
        const val WORK_NAME = "daily_revision_check"

        fun schedule(context: Context) {
            val request = PeriodicWorkRequestBuilder<RevisionReminderWorker>(1, TimeUnit.DAYS)
                .setConstraints(Constraints.Builder().build())
                .build()
            // KEEP leaves an already-scheduled check untouched, so calling this repeatedly does
            // not restart the daily period.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request
            )
        }
    }
}
