/*
 * Builds the all-apps drawer section. loadItems fetches the app list on the IO dispatcher and
 * refreshes the work section. It then lays out a star label, a spacer row, one mapped entry per
 * app and the trailing settings shortcuts, and publishes the labels to the live list. The init
 * block subscribes the section and registers the private-space, preference and secure-setting
 * listeners that later drive reloads. A preference change either calls reload() or rebuilds the
 * search bar config, and both FAB gestures open the search controller.
 */
package app.core

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import bitpit.launcher.R

import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppDrawerController internal constructor(
    launcherLoadManager: LauncherLoadManager,
    sectionHost: SectionHost,
    private val workSection: DatabaseQueries,
    private val privateSpaceState: PrivateSpaceState,
    private val iconProvider: IconProvider
) : ListSection(
	sectionHost,
    ItemFilter.ALL, intArrayOf(9, 3),
	false,
    launcherLoadManager,
	8
), FabSection, SharedPreferences.OnSharedPreferenceChangeListener {

    override fun hasWorkSection(): Boolean = false

    /**
     * Read at construction and again when the toolbar preference changes: a toolbar preference
     * that is on leaves the section with no search bar.
     */
    private var searchBarConfig: SearchBarConfig? =
        if (prefs.getBoolean("KEY_TOOLBAR", false)) {
			null
        } else {
			SearchBarConfig(
                R.drawable.ic_ip_act_search,
                context.getString(R.string.search_apps_hint),
				true
			)
        }

	/**
	 * Read once at construction and not refreshed by the preference listener; it defaults to true
	 * and is what isTintEnabled returns.
	 */
	var tintBackground: Boolean =
        prefs.getBoolean("bitpit.launcher.key.TINT_ALL_APPS_AND_SEARCH_BACKGROUND", true)

    private val starItem = SectionLabel(
        R.drawable.ic_star_small,
        R.drawable.ic_ip_act_star,
        0,
        22,
        0L,
        null
    )
    private val settingsItem = SectionLabel(
        R.drawable.ic_circle_small,
        R.drawable.ic_ip_act_settings,
        0,
        20,
        0L,
		context.getString(R.string.niagara_launcher)
    )

    init {
		val idCounter: AtomicLong = IdGenerator.counter
		// Two ids are drawn from the shared counter and discarded, so the next id handed out is
		// two higher.
		idCounter.getAndIncrement()
		idCounter.getAndIncrement()
        UserProfiles.init(context)
        val handler = Handler(Looper.getMainLooper())
        val observer = SettingObserver(0, handler, this)
		subscribe()
        StateListeners.add(privateSpaceState, this)
        prefs.registerOnSharedPreferenceChangeListener(this)
        // Watches only the exact hide_privatespace_entry_point URI, because descendants are
        // excluded; the observer was built on a main-looper Handler.
        context.contentResolver.registerContentObserver(
            Settings.Secure.getUriFor("hide_privatespace_entry_point"),
            false,
            observer
        )
    }

	override suspend fun loadItems(): Any? {
        // The loader result is copied into a mutable list, and the suspending IO work finishes
        // before the work section is refreshed.
        val apps = ArrayList(withContext(Dispatchers.IO, AppListLoader(this, null)))
        workSection.refresh()
		val builder = EntryListBuilder(apps.size)
        builder.labels.add(LabelEntry(starItem, -1))
        // Sized by gridSpec.columns, so the spacer follows the current column count.
        builder.add(SpacerEntry(gridSpec.columns))
        for (app in apps) {
            builder.add(entryMapper.map(ItemEntry(item = app)))
        }
        // fixed shortcut entries shown under the settings label
        if (privateSpaceState.isAvailable()) {
            // This entry exists only while private space is available; the two entries below are
            // always appended.
            builder.add(ItemEntry(0, iconProvider.itemFor(20), label = settingsItem))
        }
        builder.add(ItemEntry(0, iconProvider.itemFor(24), label = settingsItem))
        builder.add(ItemEntry(0, iconProvider.itemFor(21), label = settingsItem))

		val state = liveList()
		state.items = builder.labels
		// items is always updated, but data receives the labels only while the state is active.
		if (state.active) {
            state.data.value = builder.labels
        }

        return SectionContent(builder.entries, builder.labels)
    }

    override fun searchBar(): SearchBarConfig? = this.searchBarConfig

    override fun showWork(found: Collection<String>?) = workSection.show(found, ::cell)

    /**
     * Opens search and returns true, which reports the scroll as handled.
     */
    override fun onFabScrolled(fab: FloatingActionButton, y: Float): Boolean {
        searchController().open()
        return true
    }

    override fun onFabClicked(fab: FloatingActionButton) {
        searchController().open()
    }

    /**
     * The work section's switch, the hidden apps, a stored name, the icon pack and the font in use
     * reload the list. A null key matches neither branch and is ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if (key == "bitpit.launcher.key.SHOW_WORK_SECTION" || key == "hidden_apps" || key?.startsWith("label_") == true || key == "bitpit.launcher.key.ICON_PACK" || key == "bitpit.launcher.key.FONT_MODE" || key == "bitpit.launcher.key.CUSTOM_FONT_FILE_NAME") {
            reload()
        } else if (key == "KEY_TOOLBAR") {
            // Rebuilt with the same rule used at construction; onSectionChanged then lets the host
            // pick up the new searchBar() result.
            searchBarConfig = if (prefs.getBoolean("KEY_TOOLBAR", false)) null else SearchBarConfig(R.drawable.ic_ip_act_search, context.getString(R.string.search_apps_hint), true)
            sectionListener.onSectionChanged(this)
        }
    }

    override fun isTintEnabled(): Boolean = this.tintBackground
}
