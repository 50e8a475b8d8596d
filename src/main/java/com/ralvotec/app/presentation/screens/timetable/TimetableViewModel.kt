/*
 * Holds the timetable screen state and turns screen actions into repository and reminder calls. On
 * creation it follows the current user id, and for each id it combines that user's record,
 * timetable entries and incomplete lessons into one state, cancelling the previous user's streams.
 * Adding an entry first checks for a time conflict, then saves the entry and schedules a reminder.
 * Deleting removes the entry and cancels its reminder.
 */
@file:JvmName("TimetableViewModelKt")

package com.ralvotec.app.presentation.screens.timetable

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvotec.app.data.local.entity.TimetableEntity
import com.ralvotec.app.data.preferences.UserPreferences
import com.ralvotec.app.domain.repository.LessonRepository
import com.ralvotec.app.domain.repository.TimetableRepository
import com.ralvotec.app.domain.repository.UserRepository
import com.ralvotec.app.service.notification.NotificationScheduler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val FREE_SCHEDULE_LIMIT = 5

@HiltViewModel
class TimetableViewModel @Inject constructor(
    private val timetableRepo: TimetableRepository,
    private val lessonRepo   : LessonRepository,
    private val userRepo     : UserRepository,
    private val prefs        : UserPreferences,
    private val scheduler    : NotificationScheduler
) : ViewModel() {

    /**
     * Starts from TimetableState's defaults until all three combined flows have emitted once.
     */
    private val _state = MutableStateFlow(TimetableState())
    val state: StateFlow<TimetableState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            prefs.currentUserId
                .flatMapLatest { userId ->
                    // No signed-in user falls back to the default user id 1
                    val uid = if (userId == 0L) 1L else userId
                    // Each emission rebuilds the whole state, so fields not passed here take
                    // TimetableState's defaults, while selectedDayIndex is carried over from the
                    // current value.
                    combine(
                        userRepo.getAllUsers().map { users -> users.firstOrNull { it.id == uid } },
                        timetableRepo.getAllEntries(uid),
                        lessonRepo.getIncompleteLessons(uid)
                    ) { user, entries, lessons ->
                        TimetableState(
                            selectedDayIndex     = _state.value.selectedDayIndex,
                            user                 = user,
                            entries              = entries,
                            lessons              = lessons,
                            currentUserId        = uid,
                            isLoading            = false
                        )
                    }
                }
                .collect { _state.value = it }
        }
    }

    /**
     * The index is stored as given, with no range check.
     */
    fun selectDay(index: Int) = _state.update { it.copy(selectedDayIndex = index) }

    fun addEntry(entry: TimetableEntity) {
        // The user id is read when the call is made, not when the coroutine runs.
        val uid = _state.value.currentUserId

        viewModelScope.launch {
            // Check for time conflicts with existing entries
            val conflict = timetableRepo.findConflict(
                userId           = uid,
                dayOfWeek        = entry.dayOfWeek,
                specificDate     = entry.specificDate,
                startTime        = entry.startTimeMinutes,
                endTime          = entry.endTimeMinutes,
                excludeId        = entry.id
            )
            // On a conflict, only the error text is set, and nothing is saved or scheduled.
            if (conflict != null) {
                _state.update { it.copy(
                    conflictError = "⚠ Conflict: another session is already scheduled at this time."
                )}
                return@launch
            }
            // The entry always takes the current user id, whatever userId it arrived with.
            val saved = entry.copy(userId = uid)
            val id = timetableRepo.upsertEntry(saved)
            // A successful save clears any earlier conflict message.
            _state.update { it.copy(conflictError = null) }
            // The reminder is keyed by the saved row's id, so deleteEntry can cancel it.
            val title = lessonRepo.getLessonById(entry.lessonId).first()?.title ?: "Study Session"
            scheduler.scheduleReminder(saved.copy(id = id), title)
        }
    }

    fun deleteEntry(entry: TimetableEntity) {
        viewModelScope.launch { timetableRepo.deleteEntry(entry) }
        // Cancelling runs right away, while the delete runs later in the coroutine.
        scheduler.cancelReminder(entry.id)
    }

    /**
     * Clears only the conflict message and leaves the rest of the state as it is.
     */
    fun clearConflictError() = _state.update { it.copy(conflictError = null) }
}
