/*
 * Runs the example app and activity under Robolectric with native graphics and a 360x640 dp xhdpi
 * screen. It starts a local server before the app is created, fakes a device id and a Wi-Fi
 * network, then polls until both SDKs have finished init. After that it builds ExampleActivity,
 * waits for the Compose screen, the embed and the placement, and prints the view tree and saves a
 * screenshot. Finally it taps the first clickable Compose node, clicks the feed button, builds the
 * feed activity from the captured intent and saves a second screenshot. All waiting goes through
 * runUntil and runFor, which move Robolectric's main looper forward in 20 ms steps while real time
 * passes for other threads.
 */
package com.lanmedor.example

import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.lanmedor.core.common.BrandAssetsManager
import com.lanmedor.core.common.TestAndroidKeyStore
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.di.BGSdkInitializer
import com.lanmedor.core.ui.customview.embed.GenuinEmbedView
import com.lanmedor.core.ui.customview.embed.GenuinPlacementView
import com.lanmedor.lanmedor.FeedActivity
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.stubserver.StandInServer
import java.io.File
import java.time.Duration
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The start (README, `mvn -B -Pstart test`): runs [ExampleApp] and [ExampleActivity] under
 * Robolectric against the stand-in server, prints what the screen shows and saves
 * target/example-start.png. Not a test: the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ExampleApp::class, qualifiers = "w360dp-h640dp-xhdpi")
class ExampleStart {
    companion object {
        /** Before the app is created, so that init already talks to the stand-in server. */
        @BeforeClass @JvmStatic
        fun startServer() {
            // This runs once, before Robolectric creates ExampleApp for the test, so the key store
            // and the two URL properties are already in place when init runs.
            TestAndroidKeyStore.install()
            val server = StandInServer().start()
            // The base URL gets a trailing "/"; the second property points to the "/rudder" path
            // on the same server.
            System.setProperty("lanmedor.base_url", server.baseUrl + "/")
            System.setProperty("lanmedor.rudder_data_plane_url", server.baseUrl + "/rudder")
            println("stand-in server: ${server.baseUrl}")
        }
    }

    @Test
    fun start() {
        // A phone has a device id and is online, here over Wi-Fi (Robolectric's device has neither); the full-screen feed
        // sends the id with its requests and loads only online.
        val device = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(device.contentResolver, Settings.Secure.ANDROID_ID, "example-device")
        val connectivity = device.getSystemService(ConnectivityManager::class.java)!!
        // The Wi-Fi capabilities are attached to the current active network, so connectivity
        // checks see an online device.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        val component = BGSdkInitializer.component()
        val settings = component.sdkSettingsProvider()
        // Done only when the brand config is set and the brand repository no longer reports that
        // it is initializing.
        runUntil("brand config") { settings.brandConfigs != null && !component.brandConfigRepoProvider().isInitializing.value }
        val brand = settings.brandConfigs!!
        // FAILED also ends the wait, so a failed view-SDK init is printed instead of timing out.
        runUntil("view SDK brand config") { BrandAssetsManager.getInstance().status.let { it == APIStatus.COMPLETED || it == APIStatus.FAILED } }
        println("view SDK init: ${BrandAssetsManager.getInstance().status}, brand ${SDKSettings.getBrandConfigs()?.name} (id ${SDKSettings.getBrandConfigs()?.brandId})")
        println("init: api key ${settings.brandApiKey} -> brand ${brand.name} (id ${brand.brandId}), primary ${component.themeRepoProvider().getTheme().primary.primaryMain}")

        val app = RuntimeEnvironment.getApplication()
        // Registers the activity with the package manager so Robolectric can resolve it before
        // building it.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ExampleActivity::class.java))
        // setup() drives the activity through creation, start and resume, so onCreate has built
        // the screen and started both loads.
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        val root = activity.window.decorView
        // A node with a Role only appears once the Compose content of SCREEN has been composed,
        // for example its button.
        runUntil("compose screen") { composeNodes(root).any { it.config.getOrNull(SemanticsProperties.Role) != null } }
        // single() throws unless the tree holds exactly one such view.
        val embed = views(root).filterIsInstance<GenuinEmbedView>().single()
        val placement = views(root).filterIsInstance<GenuinPlacementView>().single()
        runUntil("embed and placement tiles") { (embed.adapter?.itemCount ?: 0) > 0 && placement.feed.isNotEmpty() }
        println("embed: ${embed.feed.map { it.convId }}, placement sections: ${placement.feed.map { it.section?.title }}")
        // This is a lambda, so each poll searches the current embed tiles again for a shown,
        // non-empty ad headline.
        val adHeadline = { views(embed).filterIsInstance<TextView>().firstOrNull { it.id == com.lanmedor.core.R.id.ad_headline && it.isShown && it.text.isNotEmpty() } }
        runUntil("the embed's ad tile") { adHeadline() != null }
        println("embed's ad tile: ${adHeadline()?.text}")
        // One more second of looper and real time before the screen is printed and captured.
        runFor(Duration.ofSeconds(1))

        println("screen of ${activity.javaClass.simpleName}:")
        printViews(root, "  ")
        val shot = saveScreenshot(root, File("target/example-start.png"))
        println("screenshot: ${shot.absolutePath} (${root.width}x${root.height})")

        // composeNodes lists nodes level by level, so this is the clickable node nearest the root.
        // Its action goes to the println in ExampleActivity's onAction.
        composeNodes(root).first { SemanticsActions.OnClick in it.config }.let {
            println("tapping ${describe(it)}")
            it.config[SemanticsActions.OnClick].action?.invoke()
        }
        runFor(Duration.ofMillis(100))
        views(root).filterIsInstance<Button>().single { it.text == "Open the full-screen feed" }.performClick()
        // The click does not start anything under Robolectric. The shadow records the intent, and
        // it is used to build the feed activity below.
        val started = shadowOf(activity).nextStartedActivity
        println("the feed button opened ${started?.component?.className}")

        val feed = Robolectric.buildActivity(FeedActivity::class.java, started).setup().get()
        val fragment = feed.feedFragment
        runUntil("the feed's items") { (fragment.feedAdapter?.itemCount ?: 0) > 0 }
        // The first cell must be laid out with a non-zero height before the screenshot makes
        // sense.
        runUntil("the feed's first cell") { (fragment.feedScrollView?.findViewHolderForAdapterPosition(0)?.itemView?.height ?: 0) > 0 }
        runFor(Duration.ofSeconds(1))
        val feedRoot = feed.window.decorView
        val feedShot = saveScreenshot(feedRoot, File("target/example-feed.png"))
        println("feed screenshot: ${feedShot.absolutePath} (${feedRoot.width}x${feedRoot.height})")
    }

    private fun saveScreenshot(root: View, file: File): File {
        // The root must already be laid out; Bitmap.createBitmap throws for a width or height of
        // 0.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality argument has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun printViews(view: View, indent: String) {
        // Hidden views and their whole subtrees are not printed.
        if (!view.isShown) return
        if (view is ViewRootForTest) {
            // A Compose root is printed as its semantics tree instead of its internal views.
            view.semanticsOwner.rootSemanticsNode.let { printNodes(it, indent) }
            return
        }
        val text = (view as? TextView)?.text?.let { " \"$it\"" }.orEmpty()
        println("$indent${view.javaClass.simpleName}$text ${view.width}x${view.height}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i), "$indent  ")
    }

    private fun printNodes(node: SemanticsNode, indent: String) {
        val line = describe(node)
        if (line.isNotEmpty()) println("$indent$line ${node.size.width}x${node.size.height}")
        // Nodes without a role or text print no line and do not indent their children, which keeps
        // wrapper nodes out of the output.
        node.children.forEach { printNodes(it, if (line.isNotEmpty()) "$indent  " else indent) }
    }

    private fun describe(node: SemanticsNode): String {
        val role = node.config.getOrNull(SemanticsProperties.Role)?.toString()
        val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")?.let { "\"$it\"" }
        // A button with text gives `Button "Open the feed"`, text alone gives `Text "…"`, and a
        // node with neither gives "".
        return listOfNotNull(role ?: text?.let { "Text" }, text).joinToString(" ")
    }

    private fun composeNodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> generateSequence(listOf(view.semanticsOwner.rootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten().toList()
        is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper, with time moving, until [done]; other threads (network, images) run meanwhile. */
    private fun runUntil(what: String, done: () -> Boolean) {
        // The 15-second limit is wall-clock time. When it passes, check throws
        // IllegalStateException naming what was awaited.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            runFor(Duration.ofMillis(20))
        }
    }

    private fun runFor(time: Duration) {
        // The duration is cut into 20 ms steps, so 1 s gives 50 steps, 100 ms gives 5, and
        // anything under 20 ms gives none. idleFor advances the looper clock and runs due tasks,
        // and the sleep gives background threads real time.
        repeat((time.toMillis() / 20).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }
}
