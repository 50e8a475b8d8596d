package com.ralvotec.app.presentation.screens.lessons;

import com.ralvotec.app.data.preferences.UserPreferences;
import com.ralvotec.app.domain.repository.LessonRepository;
import com.ralvotec.app.domain.repository.NoteRepository;
import com.ralvotec.app.domain.repository.ResourceRepository;
import com.ralvotec.app.domain.repository.StudySessionRepository;
import com.ralvotec.app.domain.repository.UserRepository;
import com.ralvotec.app.service.tts.TextToSpeechManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies LessonViewModel from five repository providers, the speech manager's provider and the
 * preferences' provider, and keeps nothing but those providers.
 */
public final class LessonViewModel_Factory implements Factory<LessonViewModel> {
  private final Provider<LessonRepository> lessonRepoProvider;

  private final Provider<ResourceRepository> resourceRepoProvider;

  private final Provider<NoteRepository> noteRepoProvider;

  private final Provider<UserRepository> userRepoProvider;

  private final Provider<StudySessionRepository> studySessionRepoProvider;

  private final Provider<TextToSpeechManager> ttsProvider;

  private final Provider<UserPreferences> prefsProvider;

  public LessonViewModel_Factory(Provider<LessonRepository> lessonRepoProvider,
      Provider<ResourceRepository> resourceRepoProvider, Provider<NoteRepository> noteRepoProvider,
      Provider<UserRepository> userRepoProvider,
      Provider<StudySessionRepository> studySessionRepoProvider,
      Provider<TextToSpeechManager> ttsProvider, Provider<UserPreferences> prefsProvider) {
    this.lessonRepoProvider = lessonRepoProvider;
    this.resourceRepoProvider = resourceRepoProvider;
    this.noteRepoProvider = noteRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.studySessionRepoProvider = studySessionRepoProvider;
    this.ttsProvider = ttsProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LessonViewModel get() {
    // Every get() pulls one value from each of the seven providers, in constructor order, and
    // builds a new view model. Since the seven types differ, misordered arguments fail to compile.
    return newInstance(lessonRepoProvider.get(), resourceRepoProvider.get(), noteRepoProvider.get(), userRepoProvider.get(), studySessionRepoProvider.get(), ttsProvider.get(), prefsProvider.get());
  }

  /**
   * Wraps the given providers without calling them. No repository is obtained until get() runs.
   */
  public static LessonViewModel_Factory create(Provider<LessonRepository> lessonRepoProvider,
      Provider<ResourceRepository> resourceRepoProvider, Provider<NoteRepository> noteRepoProvider,
      Provider<UserRepository> userRepoProvider,
      Provider<StudySessionRepository> studySessionRepoProvider,
      Provider<TextToSpeechManager> ttsProvider, Provider<UserPreferences> prefsProvider) {
    return new LessonViewModel_Factory(lessonRepoProvider, resourceRepoProvider, noteRepoProvider, userRepoProvider, studySessionRepoProvider, ttsProvider, prefsProvider);
  }

  /**
   * Builds the view model straight from repositories, the speech manager and the preferences the
   * caller supplies, without going through any provider.
   */
  public static LessonViewModel newInstance(LessonRepository lessonRepo,
      ResourceRepository resourceRepo, NoteRepository noteRepo, UserRepository userRepo,
      StudySessionRepository studySessionRepo, TextToSpeechManager tts, UserPreferences prefs) {
    return new LessonViewModel(lessonRepo, resourceRepo, noteRepo, userRepo, studySessionRepo, tts, prefs);
  }
}
