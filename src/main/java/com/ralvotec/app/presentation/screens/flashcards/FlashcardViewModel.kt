/*
 * Runs one flashcard study session and publishes its progress as a single FlashcardState flow for
 * the UI. The user id comes from preferences, and the lesson's cards come from the repository once
 * loadCards is called. flip toggles the visible side of the card. rateCard saves the rating in the
 * background, moves to the next card and counts easy and hard ratings. addCard and deleteCard only
 * write to the repository, and any list the repository emits afterwards replaces the cards.
 */
package com.ralvotec.app.presentation.screens.flashcards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvotec.app.data.local.entity.FlashcardDifficulty
import com.ralvotec.app.data.local.entity.FlashcardEntity
import com.ralvotec.app.data.preferences.UserPreferences
import com.ralvotec.app.domain.repository.FlashcardRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class FlashcardViewModel @Inject constructor(
    private val flashcardRepo: FlashcardRepository,
    private val prefs: UserPreferences
) : ViewModel() {

    /**
     * All changes go through update, which applies each change atomically against the latest
     * value, so concurrent coroutines do not overwrite each other's fields.
     */
    private val _state = MutableStateFlow(FlashcardState())
    val state: StateFlow<FlashcardState> = _state.asStateFlow()

    init {
        // The collection lasts as long as the ViewModel, so later changes to the stored id also
        // reach the state.
        viewModelScope.launch {
            prefs.currentUserId.collect { uid: Long ->
                // A stored id of 0 falls back to user 1
                _state.update { it.copy(currentUserId = if (uid != 0L) uid else 1L) }
            }
        }
    }

    fun loadCards(lessonId: Long) {
        viewModelScope.launch {
            // Every emission replaces the card list but keeps currentIndex and the counts. An
            // empty list marks the session finished; a finished session of cards stays finished, as
            // the rating of the last card is written (and re-emitted) after the state has moved on.
            flashcardRepo.getFlashcardsForLesson(lessonId).collect { cards: List<FlashcardEntity> ->
                _state.update {
                    it.copy(cards = cards, isLoading = false, isFinished = cards.isEmpty() || (it.isFinished && it.cards.isNotEmpty()))
                }
            }
        }
    }

    fun flip() = _state.update { it.copy(isFlipped = !it.isFlipped) }

    fun rateCard(difficulty: FlashcardDifficulty) {
        val s = _state.value
        // Returns without doing anything when there is no card at the current index, for example
        // before any cards have loaded.
        val card = s.cards.getOrNull(s.currentIndex) ?: return
        viewModelScope.launch {
            // The state below moves on without waiting for this write to finish.
            flashcardRepo.updateDifficulty(card.id, difficulty)
        }

        val nextIndex = s.currentIndex + 1
        // With 3 cards at index 2, nextIndex is 3 and 3 >= 3, so the session finishes and the
        // index stays at 2 instead of pointing past the end.
        val finished = nextIndex >= s.cards.size

        // The index and the finished flag come from the snapshot s, while the counts build on the
        // current state.
        _state.update { current ->
            current.copy(
                currentIndex = if (finished) current.currentIndex else nextIndex,
                isFlipped = false,
                isFinished = finished,
                easyCount = if (difficulty == FlashcardDifficulty.EASY) current.easyCount + 1 else current.easyCount,
                hardCount = if (difficulty == FlashcardDifficulty.HARD) current.hardCount + 1 else current.hardCount
            )
        }
    }

    fun addCard(lessonId: Long, question: String, answer: String) {
        // The id is read when the method is called, not when the insert runs.
        val uid = _state.value.currentUserId
        viewModelScope.launch {
            flashcardRepo.upsertFlashcard(
                FlashcardEntity(
                    lessonId = lessonId, userId = uid,
                    question = question, answer = answer
                )
            )
        }
    }

    fun deleteCard(card: FlashcardEntity) {
        viewModelScope.launch { flashcardRepo.deleteFlashcard(card) }
    }

    fun restart() {
        // The loaded cards and the user id are kept; only progress and counts go back to their
        // starting values.
        _state.update {
            it.copy(
                currentIndex = 0, isFlipped = false, isFinished = false,
                easyCount = 0, hardCount = 0
            )
        }
    }
}
