/*
 * The view model backs a lesson detail screen. loadLesson keeps one StateFlow of LessonDetailState
 * in step with the stored user id, the lesson, its resources and the user's notes. toggleComplete,
 * saveNote and deleteNote each launch a coroutine in viewModelScope and write through a repository
 * without setting the state themselves, so the screen sees their effect only through what the
 * loaded flows emit. speak takes the reading speed from the current state, and ttsState is passed
 * straight through from the text-to-speech manager.
 */
package com.ralvotec.app.presentation.screens.lessons

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvotec.app.data.local.entity.LessonEntity
import com.ralvotec.app.data.local.entity.NoteEntity
import com.ralvotec.app.data.local.entity.SessionType
import com.ralvotec.app.data.local.entity.StudySessionLogEntity
import com.ralvotec.app.data.preferences.UserPreferences
import com.ralvotec.app.domain.repository.LessonRepository
import com.ralvotec.app.domain.repository.NoteRepository
import com.ralvotec.app.domain.repository.ResourceRepository
import com.ralvotec.app.domain.repository.StudySessionRepository
import com.ralvotec.app.domain.repository.UserRepository
import com.ralvotec.app.service.tts.TextToSpeechManager
import com.ralvotec.app.service.tts.TtsState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class LessonViewModel @Inject constructor(
    private val lessonRepo: LessonRepository,
    private val resourceRepo: ResourceRepository,
    private val noteRepo: NoteRepository,
    private val userRepo: UserRepository,
    private val studySessionRepo: StudySessionRepository,
    private val tts: TextToSpeechManager,
    private val prefs: UserPreferences
) : ViewModel() {

    private val _state = MutableStateFlow(LessonDetailState())
    val state: StateFlow<LessonDetailState> = _state.asStateFlow()

    /** Whether the lesson is being read aloud (PLAYING) or not. */
    val ttsState: StateFlow<TtsState> = tts.state

    /**
     * Notes are fetched for the signed-in user (user 1 when the stored id is 0) across all lessons
     * and narrowed to this lessonId below.
     */
    fun loadLesson(lessonId: Long) {
        viewModelScope.launch {
            // flatMapLatest cancels the previous combine whenever the stored user id changes and
            // builds a new one, so a state never mixes data from two users.
            prefs.currentUserId.flatMapLatest { rawId ->
                val uid = if (rawId == 0L) 1L else rawId
                // combine emits only after all four flows have emitted at least once, so isLoading
                // stays true until then.
                combine(
                    lessonRepo.getLessonById(lessonId),
                    userRepo.getAllUsers().map { list -> list.firstOrNull { it.id == uid } },
                    resourceRepo.getResourcesForLesson(lessonId),
                    noteRepo.getAllNotes(userId = uid)
                ) { lesson, user, resources, allNotes ->
                    LessonDetailState(
                        lesson = lesson,
                        user = user,
                        resources = resources,
                        notes = allNotes.filter { it.lessonId == lessonId },
                        noteCount = allNotes.size,
                        isLoading = false
                    )
                }
            }.collect { _state.value = it }
        }
    }

    fun toggleComplete(lesson: LessonEntity) {
        viewModelScope.launch {
            lessonRepo.setCompleted(lesson.id, !lesson.isCompleted)
            // The check reads the value from before the flip, so a session is logged only when
            // going from not completed to completed, never when un-marking. The user id falls back
            // to 1 if the user has not loaded yet.
            if (!lesson.isCompleted) {
                // Log session when marking complete
                studySessionRepo.insertSession(
                    StudySessionLogEntity(
                        lessonId = lesson.id,
                        userId = _state.value.user?.id ?: 1L,
                        durationMinutes = lesson.estimatedDurationMinutes,
                        sessionType = SessionType.MANUAL
                    )
                )
            }
        }
    }

    fun saveNote(note: NoteEntity) {
        viewModelScope.launch { noteRepo.upsertNote(note) }
    }

    fun deleteNote(note: NoteEntity) {
        viewModelScope.launch { noteRepo.deleteNote(note) }
    }

    /** Reads [text] aloud at the user's speech speed (1.0 until the user is loaded). */
    fun speak(text: String) {
        // The speed is set before every reading, so a change to the user's speed applies from the
        // next call.
        tts.setSpeed(_state.value.user?.ttsSpeed ?: 1.0f)
        tts.speak(text)
    }

    fun stopSpeaking() = tts.stop()

    /**
     * The manager is shared by the whole app, so leaving the lesson only stops the reading; the
     * engine stays up for the next lesson.
     */
    override fun onCleared() {
        tts.stop()
    }
}
