package com.ralvotec.app.presentation.screens.courses;

import com.ralvotec.app.data.preferences.UserPreferences;
import com.ralvotec.app.domain.repository.CourseRepository;
import com.ralvotec.app.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() call asks all three providers again and returns a new CoursesViewModel. Reuse of the
 * repositories is decided by the providers' scopes, not here.
 */
public final class CoursesViewModel_Factory implements Factory<CoursesViewModel> {
  private final Provider<CourseRepository> courseRepoProvider;

  private final Provider<UserRepository> userRepoProvider;

  private final Provider<UserPreferences> prefsProvider;

  public CoursesViewModel_Factory(Provider<CourseRepository> courseRepoProvider,
      Provider<UserRepository> userRepoProvider, Provider<UserPreferences> prefsProvider) {
    this.courseRepoProvider = courseRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public CoursesViewModel get() {
    // The order must match the constructor: course repository, user repository, then preferences.
    return newInstance(courseRepoProvider.get(), userRepoProvider.get(), prefsProvider.get());
  }

  public static CoursesViewModel_Factory create(Provider<CourseRepository> courseRepoProvider,
      Provider<UserRepository> userRepoProvider, Provider<UserPreferences> prefsProvider) {
    return new CoursesViewModel_Factory(courseRepoProvider, userRepoProvider, prefsProvider);
  }

  public static CoursesViewModel newInstance(CourseRepository courseRepo,
      UserRepository userRepo, UserPreferences prefs) {
    return new CoursesViewModel(courseRepo, userRepo, prefs);
  }
}
