package bitpit.launcher.core;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import org.koin.core.context.DefaultContextExtKt;

import bitpit.launcher.usage_breaker.UsageBreakerActivityKt;

/**
 * The launcher's Application: the process-wide start of the program.
 */
public class LauncherApplication extends Application {
    /**
     * True in a debuggable build; the debug reports run only then.
     */
    public static boolean isDebugEnabled;

    @Override
    public void onCreate() {
        super.onCreate();
        isDebugEnabled = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        KoinStartKt.startLauncherKoin(this);
        UsageBreakerActivityKt.loadUsageBreakerModule(this);
        // WorkManager once a process (under Robolectric each test makes its Application in the same process).
        if (androidx.work.impl.WorkManagerImpl.getInstance() == null) androidx.work.WorkManager.initialize(this, new androidx.work.Configuration.Builder().build());
        new app.core.StartupComponent(this);
    }

    @Override
    public void onTerminate() {
        DefaultContextExtKt.stopKoin();
        super.onTerminate();
    }
}
