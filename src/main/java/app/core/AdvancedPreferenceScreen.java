/*
 * Builds the advanced settings screen as one node of preference items, followed by the licenses
 * sub-screen. The constructor creates the licenses screen once and exposes it as the only child.
 * build wraps the caller's builder, fills it in a fixed order and lets the licenses screen build
 * into it, then attaches the finished node to the caller's builder and returns it.
 */
package app.core;

import bitpit.launcher.R;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class AdvancedPreferenceScreen extends BaseScreen {

    public final LauncherHelper launcherHelper;
    public final SettingsHelper settings;
    public final ChangelogProvider changelogProvider;
    public final LicensesScreen licensesScreen;
    public final List children;

    public AdvancedPreferenceScreen(AppContext appContext, LauncherHelper launcherHelper, SettingsHelper settings, ChangelogProvider changelogProvider) {
        super(appContext, "KEY_SCREEN_ADVANCED");
        this.launcherHelper = launcherHelper;
        this.settings = settings;
        this.changelogProvider = changelogProvider;
        this.licensesScreen = new LicensesScreen(appContext, "KEY_LICENSES");
        // An immutable single-element list, so getChildren hands back the same one-child list on
        // every call.
        this.children = Collections.singletonList(licensesScreen);
    }

    @Override
    public final String getKey() {
        // Returns a fixed string that differs from the key given to the base constructor.
        return "pref_screen_advanced";
    }

    @Override
    public final List getChildren() {
        return children;
    }

    @Override
    public final ScreenNode build(ScreenContext screenContext, ScreenBuilder builder) {
        ScreenBuilder screenBuilder = new ScreenBuilder(builder, appContext);
        screenBuilder.title = R.string.pref_advanced;
        screenBuilder.icon = R.drawable.ic_ip_act_dots_three;
        screenBuilder.disabled = false;
        screenBuilder.expandable = true;

        PreferenceItem appInfo = new PreferenceItem("KEY_APP_INFO");
        appInfo.title = R.string.app_options_info;
        appInfo.icon = R.drawable.ic_ip_act_info;
        String version = "1.12.5";
        // The version string is the only format argument for the summary resource.
        appInfo.summary = resources.getString(R.string.pref_app_info_summary, new Object[]{version});
        appInfo.action = new ToolAction(this, 1);

        // Adds the previous item to the builder and starts the next one.
        PreferenceItem changelog = PreferenceHelper.addAndCreate(screenBuilder, appInfo, "KEY_CHANGELOG");
        changelog.title = R.string.pref_changelog;
        changelog.icon = R.drawable.ic_ip_act_file;
        changelog.action = new NavAction(this, 1);

        // addAndCreate adds only the item passed in, so setLauncher ends this chain and has to be
        // added by hand below.
        PreferenceItem setLauncher = PreferenceHelper.addAndCreate(screenBuilder, changelog, "KEY_SET_LAUNCHER");
        setLauncher.title = R.string.pref_switch_launcher;
        setLauncher.icon = R.drawable.ic_ip_act_home;
        setLauncher.action = new ShowAction(this, 1);
        screenBuilder.add(setLauncher);

        // Comparing with Objects.equals against Boolean.TRUE means a null or non-Boolean remote
        // value hides the uninstall item instead of throwing.
        if (Objects.equals(RemoteConfig.getValue("show_uninstall_launcher_button"), Boolean.TRUE)) {
            PreferenceItem uninstall = new PreferenceItem("KEY_UNINSTALL_LAUNCHER");
            uninstall.title = R.string.uninstall_launcher;
            uninstall.icon = R.drawable.ic_ip_act_delete;
            uninstall.action = new ToolAction(this, 0);
            screenBuilder.add(uninstall);
        }

        PreferenceItem restart = new PreferenceItem("KEY_RESTART_LAUNCHER");
        restart.title = R.string.pref_restart_launcher;
        restart.icon = R.drawable.ic_ip_act_replay;
        restart.summaryRes = R.string.pref_restart_launcher_summary;
        restart.action = new NavAction(this, 0);

        // A second chain starts here: restart is added now, privacy and tos are added when the
        // next item is created, and analytics is added explicitly below.
        PreferenceItem privacy = PreferenceHelper.addAndCreate(screenBuilder, restart, "KEY_PRIVACY_POLICY");
        privacy.title = R.string.terms_privacy_policy;
        privacy.action = new ShowAction(this, 0);

        PreferenceItem tos = PreferenceHelper.addAndCreate(screenBuilder, privacy, "KEY_TOS");
        tos.title = R.string.terms_terms_of_service;
        tos.action = new TermsAction(2, this);

        PreferenceItem analytics = PreferenceHelper.addAndCreate(screenBuilder, tos, "KEY_ANALYTICS");
        analytics.title = R.string.analytics;
        analytics.action = new AnalyticsAction(3, this);
        screenBuilder.add(analytics);

        // The licenses screen builds with this screen's builder, after every item above has been
        // added.
        licensesScreen.build(screenContext, screenBuilder);

        ScreenNode node = screenBuilder.build();
        // The node is attached to the caller's builder here and also returned, so callers need not
        // add it again.
        builder.add(node);
        return node;
    }
}
