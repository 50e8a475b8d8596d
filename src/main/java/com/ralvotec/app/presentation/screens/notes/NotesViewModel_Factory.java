/*
 * Supplies NotesViewModel objects from providers of notes, users and preferences. The constructor
 * and create() only store the three providers, so nothing is resolved until get() is called. Each
 * get() reads every provider once, in the order notes, users, preferences, and passes the results
 * to newInstance(), the single path to the view model's constructor. Callers holding the three
 * objects can call newInstance() directly.
 */
package com.ralvotec.app.presentation.screens.notes;

import com.ralvotec.app.data.preferences.UserPreferences;
import com.ralvotec.app.domain.repository.NoteRepository;
import com.ralvotec.app.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotesViewModel_Factory implements Factory<NotesViewModel> {
  private final Provider<NoteRepository> noteRepoProvider;

  private final Provider<UserRepository> userRepoProvider;

  private final Provider<UserPreferences> prefsProvider;

  public NotesViewModel_Factory(Provider<NoteRepository> noteRepoProvider,
      Provider<UserRepository> userRepoProvider, Provider<UserPreferences> prefsProvider) {
    this.noteRepoProvider = noteRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public NotesViewModel get() {
    // No view model is cached here, so each call returns a new NotesViewModel.
    return newInstance(noteRepoProvider.get(), userRepoProvider.get(), prefsProvider.get());
  }

  public static NotesViewModel_Factory create(Provider<NoteRepository> noteRepoProvider,
      Provider<UserRepository> userRepoProvider, Provider<UserPreferences> prefsProvider) {
    return new NotesViewModel_Factory(noteRepoProvider, userRepoProvider, prefsProvider);
  }

  /**
   * Argument order follows the view model's constructor: notes, then users, then preferences.
   */
  public static NotesViewModel newInstance(NoteRepository noteRepo, UserRepository userRepo,
      UserPreferences prefs) {
    return new NotesViewModel(noteRepo, userRepo, prefs);
  }
}
