/*
 * Saves lessons through the repository in the view model's scope and reads one lesson by id as a
 * one-off snapshot.
 */
package com.ralvotec.app.presentation.screens.courses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvotec.app.data.local.entity.LessonEntity
import com.ralvotec.app.domain.repository.LessonRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

@HiltViewModel
class LessonEditorViewModel @Inject constructor(
    private val lessonRepo: LessonRepository
) : ViewModel() {

    fun saveLesson(lesson: LessonEntity, onDone: () -> Unit) {
        viewModelScope.launch {
            lessonRepo.upsertLesson(lesson)
            onDone()
        }
    }

    /**
     * Takes only the first emission of the lesson flow, so later changes go unseen; returns null
     * if the flow ends without emitting.
     */
    suspend fun getLesson(lessonId: Long): LessonEntity? {
        return lessonRepo.getLessonById(lessonId).firstOrNull()
    }
}
