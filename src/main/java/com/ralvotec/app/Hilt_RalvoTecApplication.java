/*
 * The component manager holds the supplier below and is the single source for
 * generatedComponent(). onCreate injects through it before calling Application.onCreate, and a
 * flag makes a second call do nothing.
 */
package com.ralvotec.app;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Written by hand in the form Hilt's processor gives it (no Gradle plugin here): builds the Dagger component from
 * RalvoTecApplication_HiltComponents and injects RalvoTecApplication before its onCreate runs.
 */
public abstract class Hilt_RalvoTecApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // The supplier hands this application to ApplicationContextModule, so bindings of the
      // application context resolve to this instance.
      return DaggerRalvoTecApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_RalvoTecApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so a subclass that calls super first finds its
    // members already set.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      // The flag is set first. The casts assume the built component implements
      // RalvoTecApplication_GeneratedInjector and that this is a RalvoTecApplication.
      injected = true;
      ((RalvoTecApplication_GeneratedInjector) generatedComponent()).injectRalvoTecApplication(UnsafeCasts.<RalvoTecApplication>unsafeCast(this));
    }
  }
}
