package com.ralvotec.app.presentation.screens.courses;

import com.ralvotec.app.domain.repository.CourseRepository;
import com.ralvotec.app.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() call asks both providers again and returns a new CoursesViewModel. Reuse of the
 * repositories is decided by the providers' scopes, not here.
 */
public final class CoursesViewModel_Factory implements Factory<CoursesViewModel> {
  private final Provider<CourseRepository> courseRepoProvider;

  private final Provider<UserRepository> userRepoProvider;

  public CoursesViewModel_Factory(Provider<CourseRepository> courseRepoProvider,
      Provider<UserRepository> userRepoProvider) {
    this.courseRepoProvider = courseRepoProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public CoursesViewModel get() {
    // The order must match the constructor: course repository first, then user repository.
    return newInstance(courseRepoProvider.get(), userRepoProvider.get());
  }

  public static CoursesViewModel_Factory create(Provider<CourseRepository> courseRepoProvider,
      Provider<UserRepository> userRepoProvider) {
    return new CoursesViewModel_Factory(courseRepoProvider, userRepoProvider);
  }

  public static CoursesViewModel newInstance(CourseRepository courseRepo,
      UserRepository userRepo) {
    return new CoursesViewModel(courseRepo, userRepo);
  }
}
