/*
 * Creates LessonEditorViewModel objects from one lesson repository provider. create wraps the
 * provider in a factory. get asks the provider for a repository on each call and passes it to
 * newInstance, so every call yields a new view model.
 */
package com.ralvotec.app.presentation.screens.courses;

import com.ralvotec.app.domain.repository.LessonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LessonEditorViewModel_Factory implements Factory<LessonEditorViewModel> {
  private final Provider<LessonRepository> lessonRepoProvider;

  public LessonEditorViewModel_Factory(Provider<LessonRepository> lessonRepoProvider) {
    this.lessonRepoProvider = lessonRepoProvider;
  }

  @Override
  public LessonEditorViewModel get() {
    return newInstance(lessonRepoProvider.get());
  }

  public static LessonEditorViewModel_Factory create(
      Provider<LessonRepository> lessonRepoProvider) {
    return new LessonEditorViewModel_Factory(lessonRepoProvider);
  }

  public static LessonEditorViewModel newInstance(LessonRepository lessonRepo) {
    return new LessonEditorViewModel(lessonRepo);
  }
}
