/*
 * Builds TimetableViewModel objects for Dagger from five dependencies: the timetable repository,
 * the lesson repository, the user repository, user preferences and a notification scheduler. The
 * constructor and create() only keep the providers, so building the factory does not build any
 * dependency. get() resolves each provider and passes the results to newInstance, which is a plain
 * call to the view model constructor. newInstance can also be called on its own with objects the
 * caller already holds.
 */
package com.ralvotec.app.presentation.screens.timetable;

import com.ralvotec.app.data.preferences.UserPreferences;
import com.ralvotec.app.domain.repository.LessonRepository;
import com.ralvotec.app.domain.repository.TimetableRepository;
import com.ralvotec.app.domain.repository.UserRepository;
import com.ralvotec.app.service.notification.NotificationScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This has five dependencies, and the arguments in get(), create() and newInstance() share one
 * fixed order: timetable, lesson, user repository, preferences, notification scheduler.
 */
public final class TimetableViewModel_Factory implements Factory<TimetableViewModel> {
  private final Provider<TimetableRepository> timetableRepoProvider;

  private final Provider<LessonRepository> lessonRepoProvider;

  private final Provider<UserRepository> userRepoProvider;

  private final Provider<UserPreferences> prefsProvider;

  /**
   * This provider supplies the notification scheduler, which comes from the service layer and not
   * from a repository or preferences.
   */
  private final Provider<NotificationScheduler> schedulerProvider;

  /**
   * Nothing is checked here. A null provider is stored as given and only fails with a
   * NullPointerException when get() calls it.
   */
  public TimetableViewModel_Factory(Provider<TimetableRepository> timetableRepoProvider,
      Provider<LessonRepository> lessonRepoProvider, Provider<UserRepository> userRepoProvider,
      Provider<UserPreferences> prefsProvider, Provider<NotificationScheduler> schedulerProvider) {
    this.timetableRepoProvider = timetableRepoProvider;
    this.lessonRepoProvider = lessonRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.prefsProvider = prefsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public TimetableViewModel get() {
    // Every call asks all five providers again and builds a new view model. Instance sharing
    // depends only on how the providers are scoped.
    return newInstance(timetableRepoProvider.get(), lessonRepoProvider.get(), userRepoProvider.get(), prefsProvider.get(), schedulerProvider.get());
  }

  public static TimetableViewModel_Factory create(
      Provider<TimetableRepository> timetableRepoProvider,
      Provider<LessonRepository> lessonRepoProvider, Provider<UserRepository> userRepoProvider,
      Provider<UserPreferences> prefsProvider, Provider<NotificationScheduler> schedulerProvider) {
    // This does no more than the public constructor. It stores the five providers without
    // resolving any of them.
    return new TimetableViewModel_Factory(timetableRepoProvider, lessonRepoProvider, userRepoProvider, prefsProvider, schedulerProvider);
  }

  public static TimetableViewModel newInstance(TimetableRepository timetableRepo,
      LessonRepository lessonRepo, UserRepository userRepo, UserPreferences prefs,
      NotificationScheduler scheduler) {
    // No providers are involved at this point, so the five arguments are passed through exactly as
    // received, in the order the constructor declares.
    return new TimetableViewModel(timetableRepo, lessonRepo, userRepo, prefs, scheduler);
  }
}
