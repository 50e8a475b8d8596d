/*
 * Defines the tree of dependency-injection components and the modules each one installs, from the
 * application-wide SingletonC down to per-view components. Parents are linked to children through
 * the small builder modules at the bottom: a parent that installs, say, ActivityCBuilderModule can
 * create ActivityC and hands out its builder under Hilt's generic ActivityComponentBuilder type.
 * The chain runs from SingletonC to ActivityRetainedC and ServiceC, from ActivityRetainedC to
 * ActivityC and ViewModelC, from ActivityC to FragmentC and ViewC, and from FragmentC to
 * ViewWithFragmentC. Each child sees its ancestors' bindings, and a scoped object lives as long as
 * the component that carries its scope.
 */
package com.ralvotec.app;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.ralvotec.app.di.DatabaseModule;
import com.ralvotec.app.di.RepositoryModule;
import com.ralvotec.app.di.ServiceModule;
import com.ralvotec.app.presentation.screens.admin.AdminViewModel_HiltModules;
import com.ralvotec.app.presentation.screens.courses.CoursesViewModel_HiltModules;
import com.ralvotec.app.presentation.screens.courses.LessonEditorViewModel_HiltModules;
import com.ralvotec.app.presentation.screens.dashboard.DashboardViewModel_HiltModules;
import com.ralvotec.app.presentation.screens.flashcards.FlashcardViewModel_HiltModules;
import com.ralvotec.app.presentation.screens.lessons.LessonViewModel_HiltModules;
import com.ralvotec.app.presentation.screens.library.LibraryViewModel_HiltModules;
import com.ralvotec.app.presentation.screens.login.LoginViewModel_HiltModules;
import com.ralvotec.app.presentation.screens.notes.NotesViewModel_HiltModules;
import com.ralvotec.app.presentation.screens.onboarding.OnboardingViewModel_HiltModules;
import com.ralvotec.app.presentation.screens.premium.PremiumViewModel_HiltModules;
import com.ralvotec.app.presentation.screens.settings.SettingsViewModel_HiltModules;
import com.ralvotec.app.presentation.screens.tasks.TasksViewModel_HiltModules;
import com.ralvotec.app.presentation.screens.timetable.TimetableViewModel_HiltModules;
import com.ralvotec.app.presentation.screens.welcome.WelcomeViewModel_HiltModules;
import com.ralvotec.app.service.worker.RevisionReminderWorker_HiltModule;
import com.ralvotec.app.service.worker.StudyReminderWorker_HiltModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * A collection of Hilt components in the application.
 */
public final class RalvoTecApplication_HiltComponents {
  /**
   * The private constructor keeps this class a namespace for the nested component types only.
   */
  private RalvoTecApplication_HiltComponents() {
  }

  /**
   * Component for views created inside a fragment. As a child of FragmentC, its bindings can draw
   * on the fragment, activity, retained and singleton levels above it. It shares the view scope
   * with ViewC but is a separate component, so a view-scoped object in one is a different instance
   * from the one in the other.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements  ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * FragmentC hands this builder out through its view-with-fragment builder entry point, after
     * ViewWithFragmentCBuilderModule binds it to ViewWithFragmentComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends  ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level component under ActivityC. Installing ViewWithFragmentCBuilderModule makes it
   * the parent of ViewWithFragmentC. Its entry-point interfaces let code that holds this component
   * ask it directly for the default ViewModel factories and for the view-with-fragment builder.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements  FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * FragmentCBuilderModule binds this builder to FragmentComponentBuilder, and ActivityC's
     * fragment builder entry point exposes it.
     */
    @Subcomponent.Builder
    interface Builder extends  FragmentComponentBuilder {
    }
  }

  /**
   * Component for views attached directly to the activity, as a child of ActivityC. It installs no
   * modules of its own, so every binding it offers comes from ActivityC or a component above it.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements  ViewComponent, GeneratedComponent {
    /**
     * ViewCBuilderModule binds this builder to ViewComponentBuilder, and ActivityC hands it out
     * through ViewComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends  ViewComponentBuilder {
    }
  }

  /**
   * ViewModel component, a child of ActivityRetainedC and a sibling of ActivityC. View models can
   * therefore use retained and singleton bindings but not activity-scoped ones. It installs each
   * screen's view-model BindsModule plus HiltWrapper_HiltViewModelFactory_ViewModelModule, while
   * each screen's matching KeyModule is installed on ActivityRetainedC instead.
   */
  @Subcomponent(
      modules = {
        AdminViewModel_HiltModules.BindsModule.class,
        CoursesViewModel_HiltModules.BindsModule.class,
        DashboardViewModel_HiltModules.BindsModule.class,
        FlashcardViewModel_HiltModules.BindsModule.class,
        HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
        LessonEditorViewModel_HiltModules.BindsModule.class,
        LessonViewModel_HiltModules.BindsModule.class,
        LibraryViewModel_HiltModules.BindsModule.class,
        LoginViewModel_HiltModules.BindsModule.class,
        NotesViewModel_HiltModules.BindsModule.class,
        OnboardingViewModel_HiltModules.BindsModule.class,
        PremiumViewModel_HiltModules.BindsModule.class,
        SettingsViewModel_HiltModules.BindsModule.class,
        TasksViewModel_HiltModules.BindsModule.class,
        TimetableViewModel_HiltModules.BindsModule.class,
        WelcomeViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements  ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // The retained component uses this builder to create each ViewModelC, after
    // ViewModelCBuilderModule binds it to ViewModelComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends  ViewModelComponentBuilder {
    }
  }

  /**
   * Activity component, a child of ActivityRetainedC and the parent of FragmentC and ViewC through
   * the two builder modules it installs. Implementing MainActivity_GeneratedInjector gives it the
   * injectMainActivity method. Its other interfaces expose the ViewModel factories and the
   * fragment and view builders to code that holds the component.
   */
  @Subcomponent(
      modules = {
        HiltWrapper_ActivityModule.class,
        HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
        FragmentCBuilderModule.class,
        ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // ActivityCBuilderModule binds this builder to ActivityComponentBuilder, and it is reached
    // through ActivityRetainedC's ActivityComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends  ActivityComponentBuilder {
    }
  }

  /**
   * Component that outlives activity recreation. It is a child of SingletonC and the parent of
   * both ActivityC and ViewModelC, so an activity-retained-scoped object is shared by an activity
   * and its view models. It carries the lifecycle and SavedStateHandle modules and the KeyModule
   * of each screen's view model.
   */
  @Subcomponent(
      modules = {
        AdminViewModel_HiltModules.KeyModule.class,
        CoursesViewModel_HiltModules.KeyModule.class,
        DashboardViewModel_HiltModules.KeyModule.class,
        FlashcardViewModel_HiltModules.KeyModule.class,
        HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
        HiltWrapper_ActivitySavedStateHandleModule.class,
        LessonEditorViewModel_HiltModules.KeyModule.class,
        LessonViewModel_HiltModules.KeyModule.class,
        LibraryViewModel_HiltModules.KeyModule.class,
        LoginViewModel_HiltModules.KeyModule.class,
        NotesViewModel_HiltModules.KeyModule.class,
        OnboardingViewModel_HiltModules.KeyModule.class,
        PremiumViewModel_HiltModules.KeyModule.class,
        SettingsViewModel_HiltModules.KeyModule.class,
        ActivityCBuilderModule.class,
        ViewModelCBuilderModule.class,
        TasksViewModel_HiltModules.KeyModule.class,
        TimetableViewModel_HiltModules.KeyModule.class,
        WelcomeViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // SingletonC hands out this builder through its retained-component builder entry point, after
    // ActivityRetainedCBuilderModule binds it.
    @Subcomponent.Builder
    interface Builder extends  ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service component, a direct child of SingletonC beside ActivityRetainedC. It installs no
   * modules of its own, so services see only its own scope and the singleton bindings.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements  ServiceComponent, GeneratedComponent {
    /**
     * SingletonC exposes this builder through ServiceComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends  ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
        ApplicationContextModule.class,
        DatabaseModule.class,
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
        HiltWrapper_WorkerFactoryModule.class,
        RepositoryModule.class,
        RevisionReminderWorker_HiltModule.class,
        ServiceModule.class,
        ActivityRetainedCBuilderModule.class,
        ServiceCBuilderModule.class,
        StudyReminderWorker_HiltModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements  RalvoTecApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Listing ViewWithFragmentC under subcomponents lets the component that installs this module,
   * FragmentC, create it.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Callers ask for the library's builder interface, and Dagger supplies the concrete
     * ViewWithFragmentC.Builder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * ActivityC installs this module, which makes FragmentC its child.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Exposes FragmentC.Builder under the FragmentComponentBuilder type.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * ActivityC installs this module, which makes ViewC its child.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * Exposes ViewC.Builder under the ViewComponentBuilder type.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this module, so ViewModelC becomes its child and not ActivityC's.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * Exposes ViewModelC.Builder under the ViewModelComponentBuilder type.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this module, which makes ActivityC its child.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Exposes ActivityC.Builder under the ActivityComponentBuilder type.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * SingletonC installs this module, which makes ActivityRetainedC its child.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Exposes ActivityRetainedC.Builder under the ActivityRetainedComponentBuilder type.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * SingletonC installs this module, which makes ServiceC its child.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * Exposes ServiceC.Builder under the ServiceComponentBuilder type. Without one of these binds,
     * Dagger would find no binding for the matching entry point's builder.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
