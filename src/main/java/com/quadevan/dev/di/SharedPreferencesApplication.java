/*
 * Builds the app's dependency graph once when the process starts and keeps a reference to
 * whichever activity is currently in front. onCreate makes three modules from this Application or
 * its application context and hands them to AppComponent, which callers such as DialFragment cast
 * back from appComponent. A lifecycle callback then keeps currentActivity updated as activities
 * come and go.
 */
package com.quadevan.dev.di;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import dagger.internal.Preconditions;

import injection.ApplicationModule;
import injection.AppComponent;
import injection.AppComponentProvider;
import injection.ApplicationScopeModule;
import injection.ContextModule;

public class SharedPreferencesApplication extends Application {
    // reference to the application graph that is used across the whole app
    public AppComponentProvider appComponent;
    /**
     * Holds the last activity that was created, started or resumed. It is null before the first
     * activity and again after that same activity is destroyed; pausing or stopping leaves it set.
     */
    public Activity currentActivity = null;

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationModule applicationModule = Preconditions.checkNotNull(new ApplicationModule(this));
        ApplicationScopeModule applicationScopeModule = Preconditions.checkNotNull(new ApplicationScopeModule(this));
        ContextModule contextModule = Preconditions.checkNotNull(new ContextModule(getApplicationContext()));
        // Dagger's checkBuilderRequirement throws IllegalStateException when the module is null,
        // so a missing module fails here rather than inside the component.
        Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
        Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
        Preconditions.checkBuilderRequirement(applicationScopeModule, ApplicationScopeModule.class);
        // The component is stored under the AppComponentProvider type; DialFragment.onCreateView
        // casts it back to AppComponent, so this field must keep holding an AppComponent.
        appComponent = new AppComponent(applicationModule, contextModule, applicationScopeModule, null);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
                currentActivity = activity;
            }

            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
            }

            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            public void onActivityDestroyed(Activity activity) {
                // The field is cleared only when the destroyed activity is the one held. If A is
                // destroyed after B has resumed, B stays referenced.
                if (currentActivity == activity)
                    currentActivity = null;
            }
        });
    }
}
