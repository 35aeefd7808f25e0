/*
 * Declares the Dagger component tree Hilt uses for this app, with SingletonC as the root. Each
 * builder module's subcomponents entry hangs a child under the component that installs it:
 * ActivityRetainedC and ServiceC under SingletonC, ActivityC and ViewModelC under
 * ActivityRetainedC, FragmentC and ViewC under ActivityC, and ViewWithFragmentC under FragmentC. A
 * binding is visible only in the component that installs its module and in that component's
 * descendants. Hilt's component managers reach each child through entry-point interfaces the
 * parent implements, receiving the child's Builder, which a matching @Binds exposes under Hilt's
 * generic builder type.
 */
package com.alnovex.ospace.app;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.alnovex.ospace.app.core.presentation.BaseFragment_GeneratedInjector;
import com.alnovex.ospace.app.core.presentation.main.MainActivity_GeneratedInjector;
import com.alnovex.ospace.app.core.services.RecordMonitorService_GeneratedInjector;
import com.alnovex.ospace.app.core.services.notification.FirebaseNotificationReceiver_GeneratedInjector;
import com.alnovex.ospace.app.core.services.notification.FirebaseNotificationService_GeneratedInjector;
import com.alnovex.ospace.app.core.services.upload.UploadWorker_HiltModule;
import com.alnovex.ospace.app.di.AppModule;
import com.alnovex.ospace.app.di.AuthModule;
import com.alnovex.ospace.app.di.GroupModule;
import com.alnovex.ospace.app.di.SettingsModule;
import com.alnovex.ospace.app.feature_auth.presentation.login.LoginFragment_GeneratedInjector;
import com.alnovex.ospace.app.feature_auth.presentation.login.LoginViewModel_HiltModules;
import com.alnovex.ospace.app.feature_auth.presentation.register.RegisterFragment_GeneratedInjector;
import com.alnovex.ospace.app.feature_auth.presentation.register.RegisterViewModel_HiltModules;
import com.alnovex.ospace.app.feature_auth.presentation.reset_password.ResetPasswordFragment_GeneratedInjector;
import com.alnovex.ospace.app.feature_auth.presentation.reset_password.ResetPasswordViewModel_HiltModules;
import com.alnovex.ospace.app.feature_auth.presentation.splash.SplashFragment_GeneratedInjector;
import com.alnovex.ospace.app.feature_auth.presentation.splash.SplashViewModel_HiltModules;
import com.alnovex.ospace.app.feature_group.presentation.all_groups.GroupsViewModel_HiltModules;
import com.alnovex.ospace.app.feature_group.presentation.content_image.ImageViewerFragment_GeneratedInjector;
import com.alnovex.ospace.app.feature_group.presentation.content_image.ImageViewerViewModel_HiltModules;
import com.alnovex.ospace.app.feature_group.presentation.content_pdf.PdfViewerViewModel_HiltModules;
import com.alnovex.ospace.app.feature_group.presentation.content_video.VideoPlayerFragment_GeneratedInjector;
import com.alnovex.ospace.app.feature_group.presentation.content_video.VideoPlayerViewModel_HiltModules;
import com.alnovex.ospace.app.feature_group.presentation.group_content.GroupContentViewModel_HiltModules;
import com.alnovex.ospace.app.feature_group.presentation.group_content.copy_group_item_dialog.CopyGroupItemDialog_GeneratedInjector;
import com.alnovex.ospace.app.feature_group.presentation.group_content.copy_group_item_dialog.CopyGroupItemViewModel_HiltModules;
import com.alnovex.ospace.app.feature_group.presentation.group_content.item_info_dialog.GroupItemInfoDialog_GeneratedInjector;
import com.alnovex.ospace.app.feature_group.presentation.group_content.move_group_item_dialog.MoveGroupItemDialog_GeneratedInjector;
import com.alnovex.ospace.app.feature_group.presentation.group_content.move_group_item_dialog.MoveGroupItemViewModel_HiltModules;
import com.alnovex.ospace.app.feature_group.presentation.group_content.option_members_dialog.ExcludedMemberViewModel_HiltModules;
import com.alnovex.ospace.app.feature_group.presentation.group_content.option_members_dialog.GroupOptionMembersDialog_GeneratedInjector;
import com.alnovex.ospace.app.feature_group.presentation.group_members.GroupMembersViewModel_HiltModules;
import com.alnovex.ospace.app.feature_settings.presentation.SettingsViewModel_HiltModules;
import com.alnovex.ospace.app.feature_settings.presentation.account_settings.AccountSettingsFragment_GeneratedInjector;
import com.alnovex.ospace.app.feature_settings.presentation.account_settings.AccountSettingsViewModel_HiltModules;
import com.alnovex.ospace.app.feature_settings.presentation.account_settings.change_password.ChangePasswordFragment_GeneratedInjector;
import com.alnovex.ospace.app.feature_settings.presentation.account_settings.change_password.ChangePasswordViewModel_HiltModules;
import com.alnovex.ospace.app.feature_settings.presentation.account_settings.update_profile.UpdateProfileFragment_GeneratedInjector;
import com.alnovex.ospace.app.feature_settings.presentation.account_settings.update_profile.UpdateProfileViewModel_HiltModules;
import com.alnovex.ospace.app.feature_settings.presentation.pending_groups.PendingGroupsViewModel_HiltModules;
import com.alnovex.ospace.app.feature_settings.presentation.plans_usage.PlansUsageFragment_GeneratedInjector;
import com.alnovex.ospace.app.feature_settings.presentation.plans_usage.PlansUsageViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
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
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class Application_HiltComponents {
  /**
   * Private so the class cannot be instantiated; it only holds the nested component and module
   * types.
   */
  private Application_HiltComponents() {
  }

  /**
   * Installed in SingletonC, this module makes ActivityRetainedC a child of the singleton
   * component, so activity-retained objects see every singleton binding.
   */
  @Module(
      subcomponents = Application_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Exposes the ActivityRetainedC builder under Hilt's generic builder type, which Hilt's
     * activity-retained manager obtains through SingletonC's builder entry point.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        Application_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, making ServiceC a direct child of the root; services skip the
   * activity levels and cannot see view-model, activity or fragment bindings.
   */
  @Module(
      subcomponents = Application_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Maps ServiceC's builder to ServiceComponentBuilder, the type SingletonC hands out through
     * ServiceComponentManager's entry point.
     */
    @Binds
    ServiceComponentBuilder bind(Application_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Survives an activity's configuration changes and parents both ActivityC and ViewModelC. It
   * installs the KeyModule of every view model together with the retained lifecycle module. Each
   * view model named here also has its BindsModule in ViewModelC, so the two lists line up; adding
   * a view model means adding it to both. Through ActivityComponentBuilderEntryPoint, Hilt's
   * activity manager gets the ActivityC builder from this component.
   */
  @Subcomponent(
      modules = {
          AccountSettingsViewModel_HiltModules.KeyModule.class,
          Application_HiltComponents.ActivityCBuilderModule.class,
          Application_HiltComponents.ViewModelCBuilderModule.class,
          ChangePasswordViewModel_HiltModules.KeyModule.class,
          CopyGroupItemViewModel_HiltModules.KeyModule.class,
          ExcludedMemberViewModel_HiltModules.KeyModule.class,
          GroupContentViewModel_HiltModules.KeyModule.class,
          GroupMembersViewModel_HiltModules.KeyModule.class,
          GroupsViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ImageViewerViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MoveGroupItemViewModel_HiltModules.KeyModule.class,
          PdfViewerViewModel_HiltModules.KeyModule.class,
          PendingGroupsViewModel_HiltModules.KeyModule.class,
          PlansUsageViewModel_HiltModules.KeyModule.class,
          RegisterViewModel_HiltModules.KeyModule.class,
          ResetPasswordViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          UpdateProfileViewModel_HiltModules.KeyModule.class,
          VideoPlayerViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Declares no methods of its own, so building it needs only what
    // ActivityRetainedComponentBuilder requires.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Per-service component with no modules of its own; it inherits singleton bindings and
   * implements the injectors of RecordMonitorService and FirebaseNotificationService. Those two
   * are the services whose fields are filled here, so a newly injected service needs its injector
   * added to this list.
   */
  @Subcomponent
  public abstract static class ServiceC implements RecordMonitorService_GeneratedInjector,
      FirebaseNotificationService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Bound to ServiceComponentBuilder by ServiceCBuilderModule; adds no builder methods.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Per-activity child of ActivityRetainedC that installs the builder modules making FragmentC and
   * ViewC its children, plus the activity and default view-model factory modules. MainActivity is
   * the only activity injected here. The view-model factory entry points let that activity get the
   * factory that supplies view models.
   */
  @Subcomponent(
      modules = {
          Application_HiltComponents.FragmentCBuilderModule.class,
          Application_HiltComponents.ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Reached by Hilt's activity component manager through ActivityRetainedC's builder entry
    // point.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Per-fragment child of ActivityC, shared by the plain fragments and the dialog fragments
   * listed. A fragment or dialog receives fields only if its injector interface appears here, so a
   * newly injected fragment must be added. FragmentEntryPoint supplies the fragment's default
   * view-model factory. It sees activity, activity-retained and singleton bindings.
   */
  @Subcomponent(
      modules = Application_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements BaseFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      RegisterFragment_GeneratedInjector,
      ResetPasswordFragment_GeneratedInjector,
      SplashFragment_GeneratedInjector,
      ImageViewerFragment_GeneratedInjector,
      VideoPlayerFragment_GeneratedInjector,
      CopyGroupItemDialog_GeneratedInjector,
      GroupItemInfoDialog_GeneratedInjector,
      MoveGroupItemDialog_GeneratedInjector,
      GroupOptionMembersDialog_GeneratedInjector,
      AccountSettingsFragment_GeneratedInjector,
      ChangePasswordFragment_GeneratedInjector,
      UpdateProfileFragment_GeneratedInjector,
      PlansUsageFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Obtained from ActivityC through FragmentComponentManager's builder entry point.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC that builds view models. It holds every view model's BindsModule
   * and AuthModule, so AuthModule's bindings are visible only to view models and not to
   * activities, fragments or services. ViewModelFactoriesEntryPoint is how the view-model factory
   * reads what this component provides.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          AuthModule.class,
          RegisterViewModel_HiltModules.BindsModule.class,
          ResetPasswordViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          AccountSettingsViewModel_HiltModules.BindsModule.class,
          ChangePasswordViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          UpdateProfileViewModel_HiltModules.BindsModule.class,
          PlansUsageViewModel_HiltModules.BindsModule.class,
          GroupContentViewModel_HiltModules.BindsModule.class,
          ExcludedMemberViewModel_HiltModules.BindsModule.class,
          GroupMembersViewModel_HiltModules.BindsModule.class,
          CopyGroupItemViewModel_HiltModules.BindsModule.class,
          GroupsViewModel_HiltModules.BindsModule.class,
          ImageViewerViewModel_HiltModules.BindsModule.class,
          MoveGroupItemViewModel_HiltModules.BindsModule.class,
          PdfViewerViewModel_HiltModules.BindsModule.class,
          PendingGroupsViewModel_HiltModules.BindsModule.class,
          VideoPlayerViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of ActivityC for views with an activity context; it installs no modules and injects no
   * class, so it adds only a scope level.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of FragmentC for views with a fragment context; like ViewC it has no modules or
   * injectors, yet it sees fragment bindings through its parent.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Module(
      subcomponents = Application_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(Application_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, so ViewModelC sits beside ActivityC rather than under it
   * and cannot see activity or fragment bindings.
   */
  @Module(
      subcomponents = Application_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(Application_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so fragments see activity bindings.
   */
  @Module(
      subcomponents = Application_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(Application_HiltComponents.FragmentC.Builder builder);
  }

  @Module(
      subcomponents = Application_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(Application_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed only in FragmentC, so views with a fragment context get fragment bindings that ViewC
   * lacks.
   */
  @Module(
      subcomponents = Application_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(Application_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          Application_HiltComponents.ActivityRetainedCBuilderModule.class,
          Application_HiltComponents.ServiceCBuilderModule.class,
          GroupModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          SettingsModule.class,
          UploadWorker_HiltModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements Application_GeneratedInjector,
      FirebaseNotificationReceiver_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
