package com.ralvotec.app.presentation.screens.courses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvotec.app.data.local.entity.CourseEntity
import com.ralvotec.app.data.preferences.UserPreferences
import com.ralvotec.app.domain.repository.CourseRepository
import com.ralvotec.app.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CoursesViewModel @Inject constructor(
    private val courseRepo: CourseRepository,
    private val userRepo: UserRepository,
    private val prefs: UserPreferences
) : ViewModel() {

    private val _state = MutableStateFlow(CoursesState())
    val state: StateFlow<CoursesState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // Nothing is emitted until both the user and course flows have produced a value. Each
            // later emission from either one rebuilds the whole state but carries over the current
            // grid flag, so a toggle is not reset. A stored id of 0 falls back to user 1.
            prefs.currentUserId.flatMapLatest { rawId ->
                val uid = if (rawId == 0L) 1L else rawId
                combine(
                    userRepo.getAllUsers().map { list -> list.firstOrNull { it.id == uid } },
                    courseRepo.getAllCoursesWithLessons(uid)
                ) { user, courses ->
                    CoursesState(user, courses, _state.value.isGridView, false)
                }
            }
            .collect { newState ->
                _state.value = newState
            }
        }
    }

    fun toggleView() {
        // update applies the flip atomically against the latest state.
        _state.update { it.copy(isGridView = !it.isGridView) }
    }

    fun upsertCourse(course: CourseEntity) {
        viewModelScope.launch { courseRepo.upsertCourse(course) }
    }

    /**
     * Inserts a new course for the signed-in user when [existing] is null, else stores [existing]
     * with the edited fields (same id, owner and creation time). [onDone] runs only after the write
     * has returned.
     */
    fun saveCourse(
        existing: CourseEntity?,
        title: String,
        subject: String,
        description: String,
        colorHex: String,
        onDone: () -> Unit
    ) {
        viewModelScope.launch {
            val userId = prefs.currentUserId.first().let { if (it == 0L) 1L else it }
            val course = existing?.copy(title = title, subject = subject, description = description, colorHex = colorHex)
                ?: CourseEntity(userId = userId, title = title, subject = subject, description = description, colorHex = colorHex)
            courseRepo.upsertCourse(course)
            onDone()
        }
    }

    fun deleteCourse(course: CourseEntity) {
        // The course detail leaves at once, which clears its view model: NonCancellable keeps that
        // from cancelling the delete.
        viewModelScope.launch(NonCancellable) { courseRepo.deleteCourse(course) }
    }
}
