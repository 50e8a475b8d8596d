/*
 * Assembles DashboardViewModel from six dependencies: user, study session, lesson, task and course
 * repositories, plus user preferences. create stores one provider per dependency in the factory.
 * Each get then asks all six providers, in constructor order, and hands the results to
 * newInstance. Whether the same repository object is reused across calls depends on each
 * provider's scope, not on this factory.
 */
package com.ralvotec.app.presentation.screens.dashboard;

import com.ralvotec.app.data.preferences.UserPreferences;
import com.ralvotec.app.domain.repository.CourseRepository;
import com.ralvotec.app.domain.repository.LessonRepository;
import com.ralvotec.app.domain.repository.StudySessionRepository;
import com.ralvotec.app.domain.repository.TaskRepository;
import com.ralvotec.app.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<UserRepository> userRepoProvider;

  private final Provider<StudySessionRepository> studyRepoProvider;

  private final Provider<LessonRepository> lessonRepoProvider;

  private final Provider<TaskRepository> taskRepoProvider;

  private final Provider<CourseRepository> courseRepoProvider;

  private final Provider<UserPreferences> prefsProvider;

  /**
   * The constructor only stores the providers and calls none of them until get, so building the
   * factory does not create any repository.
   */
  public DashboardViewModel_Factory(Provider<UserRepository> userRepoProvider,
      Provider<StudySessionRepository> studyRepoProvider,
      Provider<LessonRepository> lessonRepoProvider, Provider<TaskRepository> taskRepoProvider,
      Provider<CourseRepository> courseRepoProvider, Provider<UserPreferences> prefsProvider) {
    this.userRepoProvider = userRepoProvider;
    this.studyRepoProvider = studyRepoProvider;
    this.lessonRepoProvider = lessonRepoProvider;
    this.taskRepoProvider = taskRepoProvider;
    this.courseRepoProvider = courseRepoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public DashboardViewModel get() {
    return newInstance(userRepoProvider.get(), studyRepoProvider.get(), lessonRepoProvider.get(), taskRepoProvider.get(), courseRepoProvider.get(), prefsProvider.get());
  }

  public static DashboardViewModel_Factory create(Provider<UserRepository> userRepoProvider,
      Provider<StudySessionRepository> studyRepoProvider,
      Provider<LessonRepository> lessonRepoProvider, Provider<TaskRepository> taskRepoProvider,
      Provider<CourseRepository> courseRepoProvider, Provider<UserPreferences> prefsProvider) {
    return new DashboardViewModel_Factory(userRepoProvider, studyRepoProvider, lessonRepoProvider, taskRepoProvider, courseRepoProvider, prefsProvider);
  }

  /**
   * Lets callers build the view model from ready objects without providers. The six parameter
   * types all differ, so an argument passed in the wrong position fails to compile rather than
   * reaching the wrong field.
   */
  public static DashboardViewModel newInstance(UserRepository userRepo,
      StudySessionRepository studyRepo, LessonRepository lessonRepo, TaskRepository taskRepo,
      CourseRepository courseRepo, UserPreferences prefs) {
    return new DashboardViewModel(userRepo, studyRepo, lessonRepo, taskRepo, courseRepo, prefs);
  }
}
