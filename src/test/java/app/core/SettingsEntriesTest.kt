/*
 * Clicks entries on the settings screen and checks the dialogs they open, the intents they start,
 * the preferences they set and the error reports they leave. Several dialogs are also saved as PNG
 * images. Helpers match views by exact text: click(title) picks a row of settings.list, while
 * press and click(view, text) search the latest dialog's view tree. until polls for results that
 * only arrive after more idling. The icon pack test backs a package with PackResources and then
 * checks that a HomeActivity's drawer shows the pack's drawable for the mapped app.
 */
package app.core

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.os.Process
import android.util.AttributeSet
import android.util.Xml
import android.view.View
import android.widget.TextView
import bitpit.launcher.Apps
import bitpit.launcher.Screen
import bitpit.launcher.core.LauncherApplication
import bitpit.launcher.settings.SettingsActivity
import bitpit.launcher.ui.HomeActivity
import java.io.File
import java.io.StringReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPackageManager
import org.robolectric.shadows.ShadowToast
import org.xmlpull.v1.XmlPullParser

/** The settings' entries for the invite, icon packs, help and the debug reports, each clicked on the settings screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsEntriesTest {
    /**
     * JUnit makes a new instance for each test, so each test starts from a freshly set up settings
     * screen.
     */
    private val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun until(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // Gives up silently after about five seconds; the caller's next assertion is what reports
        // a timeout.
        while (!cond() && System.currentTimeMillis() < end) { idle(); Thread.sleep(5) }
    }
    private fun click(title: String) {
        (0 until settings.list.childCount).map { settings.list.getChildAt(it) }.last { it is TextView && it.text.toString() == title }.performClick()
        idle()
    }
    private fun dialog() = ShadowDialog.getLatestDialog().window!!.decorView
    private fun press(text: String) = click(dialog(), text)
    /**
     * Depth-first search that stops at the first match; a matching TextView with no listener of
     * its own is clicked through its parent.
     */
    private fun click(view: View, text: String): Boolean =
        if (view is TextView && view.text.toString() == text) (if (view.hasOnClickListeners()) view else view.parent as View).performClick().also { idle() }
        else view is android.view.ViewGroup && (0 until view.childCount).any { click(view.getChildAt(it), text) }
    /** Saves the showing dialog as target/NAME.png. */
    private fun png(name: String) = dialog().let { v ->
        val bitmap = Bitmap.createBitmap(maxOf(1, v.width), maxOf(1, v.height), Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap))
        // The path is relative to the test's working directory.
        File("target", "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun inviteAsksForTheEmailThenSharesACodeAndRefusesAnEmptyOne() {
        click("Invite a friend")
        png("settings-invite-email")
        invite("me@example.org")
        png("settings-invite")
        assertTrue(Screen.texts(dialog()).containsAll(listOf("Invite a friend", "Your friend gets 50 days of Pro.", "You get 50 days of Pro.")))
        press("Invite")
        var chooser: Intent? = null
        // nextStartedActivity hands each started intent out once, so it is captured inside the
        // polling check.
        until { shadowOf(settings).nextStartedActivity?.also { chooser = it } != null }
        assertTrue(chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Try this launcher with my invite code "))
        click("Invite a friend")
        // A blank address is refused with a toast and no chooser.
        invite(" ")
        press("Invite")
        assertEquals("an e-mail address is needed", ShadowToast.getTextOfLatestToast())
    }

    private fun invite(email: String) {
        // Returns the first EditText found depth-first in the dialog.
        fun field(v: View): android.widget.EditText? = v as? android.widget.EditText
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { field(g.getChildAt(it)) } }
        field(dialog())!!.setText(email)
        press("OK")
    }

    @Test
    fun anIconPackIsAppliedFromTheSettingsAndTheDrawerTakesItsIcon() {
        val icon = ColorDrawable(0xFF00AA00.toInt())
        Apps.install(settings, Process.myUserHandle(), "org.example.books", "Books")
        Apps.install(settings, Process.myUserHandle(), "org.pack", "Pack")
        val pm = shadowOf(settings.packageManager)
        // Answering the icon-pack intent is what lists org.pack in the picker.
        pm.addResolveInfoForIntent(Intent("org.adw.launcher.THEMES"), ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.pack"; name = "org.pack.Main" } })
        ShadowPackageManager.resources["org.pack"] = PackResources(settings.resources, icon)
        click("Apply icon pack")
        png("settings-icon-packs")
        assertEquals(listOf("Apply icon pack", "Pack", "Cancel"), Screen.texts(dialog()))
        click(dialog(), "Pack")
        // After "Pack" is chosen the dialog changes; this waits until the dialog titled "Apply
        // icon pack" is back.
        until { Screen.texts(dialog()).firstOrNull() == "Apply icon pack" }
        png("settings-icon-pack-preview")
        val prefs = GlobalContext.get().get<android.content.SharedPreferences>()
        assertEquals("org.pack", prefs.getString("bitpit.launcher.key.ICON_PACK", null))
        // The drawer loads the app's icon from the pack.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        fun books(v: View): TextView? = (v as? TextView)?.takeIf { it.text.toString() == "Books" }
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { books(g.getChildAt(it)) } }
        until { books(home.window.decorView)?.compoundDrawables?.get(1) != null }
        assertSame(icon, books(home.window.decorView)!!.compoundDrawables[1])
    }

    /** The icon pack's resources: its appfilter gives org.example.books the drawable "books". */
    private class PackResources(base: Resources, private val icon: Drawable) : Resources(base.assets, base.displayMetrics, base.configuration) {
        /**
         * The ids are 1 for the appfilter xml and 2 for the books drawable; anything else gives
         * indexOf -1 plus 1, which is 0, the platform's not-found id.
         */
        override fun getIdentifier(name: String, type: String, pkg: String?) = listOf("appfilter/xml", "books/drawable").indexOf("$name/$type") + 1
        /**
         * Every id resolves to the same icon, which the drawer test compares by identity.
         */
        override fun getDrawable(id: Int, theme: Theme?) = icon
        /**
         * The id is ignored, so every call gets a fresh parser over the same one-item appfilter.
         */
        override fun getXml(id: Int): XmlResourceParser {
            val p = Xml.newPullParser()
            p.setInput(StringReader("<resources><item component=\"ComponentInfo{org.example.books/org.example.books.Main}\" drawable=\"books\"/></resources>"))
            // Both delegates supply the attribute members, so Kotlin requires each of those shared
            // members to be overridden; here every one reads from the pull parser p.
            return object : XmlResourceParser, XmlPullParser by p, AttributeSet by Xml.asAttributeSet(p) {
                // Nothing to release for a parser reading a string.
                override fun close() {}
                override fun getAttributeCount() = p.attributeCount
                override fun getAttributeName(i: Int): String = p.getAttributeName(i)
                override fun getAttributeValue(i: Int): String = p.getAttributeValue(i)
                override fun getAttributeValue(ns: String?, name: String?): String? = p.getAttributeValue(ns, name)
                override fun getPositionDescription(): String = p.positionDescription
                override fun getAttributeNamespace(i: Int): String = p.getAttributeNamespace(i)
            }
        }
    }

    @Test
    fun helpShowsItsSections() {
        click("Help")
        png("settings-help")
        assertTrue(Screen.texts(dialog()).containsAll(listOf("Feature requests", "How to", "Pro help", "Bug reports")))
    }

    @Test
    fun eachDebugReportHasAnEntryAndTheLicenceAndDebugOnesGiveNothing() {
        val errors = (GlobalContext.get().get<ErrorReporter>() as ErrorReporterImpl).reports
        click("Migration Progress")
        png("settings-debug-report")
        assertEquals("Migration Progress", Screen.texts(dialog())[0])
        click("Licence ID")
        // With no licence, the second text is "none".
        assertEquals(listOf("Licence ID", "none"), Screen.texts(dialog()).take(2))
        click("External check")
        until { Screen.texts(dialog())[0] == "External check" }
        // Checks only the start of the report body.
        assertTrue(Screen.texts(dialog())[1].startsWith("bil:true\n"))
        val sink = GlobalContext.get().get<ReportSink>() as MutableReportSink
        // Taken before VE status and Debug dump, so an unchanged count shows neither added a shown
        // report.
        val shown = sink.shown.size
        click("VE status")
        LauncherApplication.isDebugEnabled = false
        click("Debug dump")
        until { errors.isNotEmpty() }
        // With debug turned off, Debug dump records a single error instead of a report.
        assertEquals(listOf("licence refused"), errors.map { it.message })
        assertEquals(shown, sink.shown.size)
    }
}
