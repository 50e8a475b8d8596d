/*
 * Builds TasksViewModel objects for Dagger from the task repository, the user repository and user
 * preferences. The constructor and create() only store the three providers. get() asks each
 * provider for a value in that order and hands them to newInstance, which calls the TasksViewModel
 * constructor directly.
 */
package com.ralvotec.app.presentation.screens.tasks;

import com.ralvotec.app.data.preferences.UserPreferences;
import com.ralvotec.app.domain.repository.TaskRepository;
import com.ralvotec.app.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * It is the only factory here that also depends on the task repository.
 */
public final class TasksViewModel_Factory implements Factory<TasksViewModel> {
  private final Provider<TaskRepository> taskRepoProvider;

  private final Provider<UserRepository> userRepoProvider;

  private final Provider<UserPreferences> prefsProvider;

  public TasksViewModel_Factory(Provider<TaskRepository> taskRepoProvider,
      Provider<UserRepository> userRepoProvider, Provider<UserPreferences> prefsProvider) {
    this.taskRepoProvider = taskRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public TasksViewModel get() {
    // Each call builds a new view model. Swapping the two repository providers would still
    // type-check only if their types matched, so the order is kept by type here: task repository,
    // then user repository, then preferences.
    return newInstance(taskRepoProvider.get(), userRepoProvider.get(), prefsProvider.get());
  }

  public static TasksViewModel_Factory create(Provider<TaskRepository> taskRepoProvider,
      Provider<UserRepository> userRepoProvider, Provider<UserPreferences> prefsProvider) {
    return new TasksViewModel_Factory(taskRepoProvider, userRepoProvider, prefsProvider);
  }

  public static TasksViewModel newInstance(TaskRepository taskRepo, UserRepository userRepo,
      UserPreferences prefs) {
    return new TasksViewModel(taskRepo, userRepo, prefs);
  }
}
