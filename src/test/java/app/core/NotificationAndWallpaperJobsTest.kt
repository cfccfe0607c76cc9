/*
 * Drives the notification listener, platform wrapper helpers and wallpaper jobs under Robolectric
 * on a fixed 360x800dp xxhdpi screen. System service binders are swapped by reflection for
 * java.lang.reflect.Proxy objects that record the calls they get, and LinkFinder supplies
 * classification results. The tests check which link actions a notification gets and that they are
 * added only once, that snoozed notifications are snoozed again, that wrapper helpers forward to
 * the framework, and how wallpaper checks and display-size hints go out.
 */
package app.core

import android.app.Application
import android.app.IWallpaperManager
import android.app.INotificationManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.RemoteAction
import android.app.WallpaperManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ParceledListSlice
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Icon
import android.os.Looper
import android.os.Process
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Log
import android.view.accessibility.AccessibilityNodeInfo
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextLinks
import androidx.test.core.app.ApplicationProvider
import bitpit.launcher.notification.NotificationListener
import bitpit.launcher.theming.WallpaperController
import bitpit.launcher.ui.HomeActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
class NotificationAndWallpaperJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun notification(text: String) = Notification.Builder(app, "chat").setContentText(text).setWhen(1_000L).build()

    /**
     * Wraps a notification as if this app posted it under the given id, so different ids give
     * different keys.
     */
    private fun posted(id: Int, text: String) =
        StatusBarNotification(app.packageName, app.packageName, id, null, 0, 0, notification(text), Process.myUserHandle(), null, 0L)

    /** Finds a phone number, an upper-case URL and an address as a classifier would; each action is named after the text it got. */
    private inner class LinkFinder : TextClassifier {
        // Only strings that appear verbatim get a link, so empty text yields no links at all.
        override fun generateLinks(request: TextLinks.Request): TextLinks {
            val text = request.text.toString()
            val links = TextLinks.Builder(text)
            for ((part, type, score) in listOf(
                Triple("+1 650 555 0100", TextClassifier.TYPE_PHONE, 0.95f),
                Triple("HTTPS://example.com", TextClassifier.TYPE_URL, 0.99f),
                Triple("me@example.com", TextClassifier.TYPE_EMAIL, 0.9f),
            )) {
                val at = text.indexOf(part)
                if (at >= 0) links.addLink(at, at + part.length, mapOf(type to score))
            }
            return links.build()
        }

        // The 4x4 bitmap gives every action a non-null icon, which the first test checks.
        override fun classifyText(request: TextClassification.Request): TextClassification {
            val part = request.text.subSequence(request.startIndex, request.endIndex).toString()
            val icon = Icon.createWithBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
            val intent = PendingIntent.getActivity(app, 0, Intent(Intent.ACTION_VIEW), PendingIntent.FLAG_IMMUTABLE)
            return TextClassification.Builder().addAction(RemoteAction(icon, "Open $part", part, intent)).build()
        }
    }

    /**
     * Casts the lambda class to its suspend type so the test can call it with its own scope.
     */
    @Suppress("UNCHECKED_CAST")
    private fun lookUp(items: ArrayList<NotificationItem>) =
        NotificationActionsLambda(items, null) as suspend CoroutineScope.() -> List<NotificationItem>

    @Test
    fun postedNotificationsGetActionsForTheirSureLinksOnce() = runBlocking {
        val listener = Robolectric.buildService(NotificationListener::class.java).create().get()
        // Setting LinkFinder on the service's own manager is what makes the "Open …" titles show
        // up below.
        listener.getSystemService(TextClassificationManager::class.java)!!.setTextClassifier(LinkFinder())
        val sbn = posted(1, "Call +1 650 555 0100 or see HTTPS://example.com or me@example.com")
        // join waits for the lookup to finish, and suggestions then holds an entry under the
        // notification's key.
        listener.suggestActions(sbn).join()
        val item = listener.suggestions.getValue(sbn.key)
        // The surer link first, its scheme lower-cased; a score of 0.9 is not enough.
        assertEquals(listOf("Open https://example.com", "Open +1 650 555 0100"), item.actions.map { it.title.toString() })
        assertNotNull(item.actions[0].icon)

        app.getSystemService(TextClassificationManager::class.java)!!.setTextClassifier(LinkFinder())
        val items = arrayListOf(NotificationItem(app, notification("me@example.com or HTTPS://example.com")), NotificationItem(app, notification("")))
        // The email scores 0.9 and is dropped, so the first item gets one action. The empty item
        // finds nothing and is left out.
        assertEquals(listOf(listOf("Open https://example.com")), lookUp(items)(this).map { found -> found.actions.map { it.title.toString() } })
        // A second run over the same items returns nothing, because items already looked up are
        // skipped.
        assertEquals(emptyList<NotificationItem>(), lookUp(items)(this))
    }

    @Test
    fun snoozedNotificationsAreSnoozedAgainFor1Ms() = runBlocking {
        val listener = Robolectric.buildService(NotificationListener::class.java).create().bind().get()
        val snoozed = listOf(posted(1, "one"), posted(2, "two"))
        val snoozes = mutableListOf<Pair<Any, Any>>()
        // The proxy answers the snoozed-notification query with the two posts and records the key
        // and time of each snooze request. Every other call returns null.
        val system = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(INotificationManager::class.java)) { _, method, args ->
            when (method.name) {
                "getSnoozedNotificationsFromListener" -> ParceledListSlice(snoozed)
                "snoozeNotificationUntilFromListener" -> snoozes.add(args[1] to args[2]).let { null }
                else -> null
            }
        }
        ReflectionHelpers.setField(listener, "mNoMan", system)
        ClearCacheKeysCoroutine(ListenerCache(listener)).run()
        assertEquals(snoozed.map { it.key to 1L }, snoozes)
        // The manifest must declare NotificationListener as the one service for the listener
        // interface.
        val declared = app.packageManager.queryIntentServices(Intent(NotificationListenerService.SERVICE_INTERFACE), 0)
        assertEquals(listOf(NotificationListener::class.java.name), declared.map { it.serviceInfo.name })
    }

    @Test
    fun platformWrappersHandTheirCallsThrough() {
        // intRange(n) yields 1 through n-1, so intRange(4) gives 1, 2, 3 and intRange(1) is empty.
        assertEquals(listOf(1, 2, 3), PlatformApis.intRange(4).boxed().toList())
        assertEquals(0L, PlatformApis.intRange(1).count())
        val seen = mutableListOf<Any?>()
        // intRange(3) gives 1 and 2, each mapped to "n" plus the number and passed to the consumer
        // in order.
        PlatformApis.forEach(PlatformApis.mapToObj(PlatformApis.intRange(3), IntMapper { "n$it" }), ItemConsumer { seen += it })
        assertEquals(listOf("n1", "n2"), seen)
        assertThrows(ClassCastException::class.java) { PlatformApis.asLocaleList("x") }
        assertSame(AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP, PlatformApi.getHideTooltipAction())

        // The channel id is fixed by the helper, not taken from the name given, and importance is
        // high.
        val channel = NotificationApi.createMorningChannel("Morning")
        NotificationApi.hideOnLockscreen(channel)
        NotificationApi.disableBadge(channel)
        assertEquals("morning-mode", NotificationApi.getChannelId(channel))
        assertEquals(NotificationManager.IMPORTANCE_HIGH, NotificationApi.getImportance(channel))
        assertEquals(Notification.VISIBILITY_PUBLIC, channel.lockscreenVisibility)
        assertFalse(channel.canShowBadge())
        assertEquals(Duration.ofMinutes(90), NotificationApi.plusDuration(Duration.ofHours(1), Duration.ofMinutes(30)))
        assertFalse(NotificationApi.isAdaptiveIcon(ColorDrawable()))

        // A 6x4 PNG held in memory is set as the lock-screen wallpaper, and the bitmap decoded
        // from it must be 6 wide.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val wallpapers = WallpaperManager.getInstance(app)
        PlatformApis.setWallpaperStream(wallpapers, ByteArrayInputStream(png.toByteArray()), WallpaperManager.FLAG_LOCK)
        assertEquals(6, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK)!!.width)
    }

    @Test
    fun wallpaperCheckAsksForTheDeviceTypeAndHomeSuggestsTheDisplaySize() {
        val asked = mutableListOf<Triple<Int, Int, Long>>()
        // Records the device type id, the attempt and the interval of each check, and asserts that
        // the request carries this source.
        val repository = object : WallpaperRepository {
            override val source = object : WallpaperSource {}
            override suspend fun checkWallpaper(request: WallpaperRequest, attempt: Int, intervalMs: Long): Any? {
                assertSame(source, request.source)
                asked += Triple(request.phoneId, attempt, intervalMs)
                return "checked"
            }
        }
        runBlocking {
            // A plain device is asked for as type 1. With the watch feature on, the job asks for
            // type 2 and passes its attempt of 2 through.
            assertEquals("checked", WallpaperCheckJob(repository, WallpaperPrefs(), app, 0, 60_000).run())
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WATCH, true)
            WallpaperCheckJob(repository, WallpaperPrefs(), app, 2, 60_000).run()
        }
        assertEquals(listOf(Triple(1, 0, 60_000L), Triple(2, 2, 60_000L)), asked)
        val held = GlobalContext.get().get<WallpaperRepository>() // the program's: due once an interval has passed
        // Each job gets new WallpaperPrefs, yet the second returns false, so the timing is kept
        // outside the prefs object.
        runBlocking { assertEquals(listOf(true, false), List(2) { WallpaperCheckJob(held, WallpaperPrefs(), app, 0, 60_000).run() }) }

        val hints = mutableListOf<Pair<Any, Any>>()
        var refuse = false
        // Records the width and height of each dimension hint, or throws when refuse is set.
        // Int-returning calls get 0, because null cannot be unboxed to a primitive.
        val system = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IWallpaperManager::class.java)) { _, method, args ->
            if (method.name == "setDimensionHints") {
                if (refuse) throw SecurityException("no wallpaper hints")
                hints += args[0] to args[1]
            }
            if (method.returnType == Int::class.javaPrimitiveType) 0 else null
        }
        // getInstance runs first so the shared globals exist before their service is replaced.
        WallpaperManager.getInstance(app)
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField<Any>(WallpaperManager::class.java, "sGlobals"), "mService", system)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // At the xxhdpi factor of 3, 360x800 dp becomes the 1080 by 2400 pixel hint that the home
        // screen sends once it is set up.
        assertEquals(listOf<Pair<Any, Any>>(1080 to 2400), hints)

        refuse = true
        WallpaperController(home).suggestDisplaySize(GlobalScope)
        shadowOf(Looper.getMainLooper()).idle()
        // When the service refuses, the SecurityException is logged as an error under the Launcher
        // tag and does not reach the test.
        assertTrue(ShadowLog.getLogsForTag("Launcher").any { it.type == Log.ERROR && it.throwable is SecurityException })
    }
}
