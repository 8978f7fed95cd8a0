/*
 * Drives the search tab end to end under Robolectric. Each test launches BaseActivity, switches to
 * the search page and pastes or injects a link. It then pumps the main looper until the view model
 * settles, and checks toasts, view state, DownloadManager requests, WorkManager work and started
 * activities. serveClip renders a one-second test video with the ffmpeg binary and serves it from
 * a loopback HttpServer that records each request's Cookie header; redirect wraps that URL in a
 * Facebook redirect link. The tests share server and cookies, and tearDown resets them along with
 * the python.path property and Koin, so the next launch can start Koin again.
 */
package com.jalrovex.story_video_downloader

import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Looper.getMainLooper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.gson.Gson
import com.jalrovex.story_video_downloader.databinding.FragmentSearchBindingImpl
import com.jalrovex.story_video_downloader.databinding.ItemVideoFormatBinding
import com.jalrovex.story_video_downloader.model.parser.VideoInfo
import com.jalrovex.story_video_downloader.utils.DownloadWorker
import com.jalrovex.story_video_downloader.view.ui.activities.VideoPlayerActivity
import com.jalrovex.story_video_downloader.view.ui.base.BaseActivity
import com.jalrovex.story_video_downloader.view.ui.fragment.SearchFragment
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URLEncoder
import java.time.Duration
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// A phone's screen, so the result card has room for its format rows
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /**
     * Null until serveClip runs; tearDown stops it with no delay.
     */
    private var server: HttpServer? = null
    /**
     * Each request to /clip.mp4 appends its Cookie header, or null when the request sent none, so
     * a test can check which cookies the lookup passed on.
     */
    private val cookies = mutableListOf<String?>()

    @After
    fun tearDown() {
        server?.stop(0)
        // Undoes the property set by moduleThatFailsToImportRefusesLookups, so it does not carry
        // into later tests in the same JVM.
        System.clearProperty("python.path")
        stopKoin()
    }

    /**
     * Alternates 20 ms of simulated main-looper time with 20 ms of real sleep, so background
     * threads get wall-clock time and their posted callbacks still run on the looper. The
     * condition is checked after each idle pass. The default condition returns after one pass,
     * which tests use just to flush pending main-thread work.
     */
    private fun idleUntil(condition: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            // check throws IllegalStateException("timed out") once 60 s of real time have passed.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /**
     * Launches BaseActivity with the app's launch intent and selects page_3, which these tests
     * treat as the search tab. It then waits until the search view model's moduleMessage is set;
     * tests read the initialization outcome from toasts and isModuleInitialized.
     */
    private fun startSearchTab(): BaseActivity {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(BaseActivity::class.java, intent).setup().get()
        activity.binding.bottomNavigation.selectedItemId = R.id.page_3
        idleUntil { activity.searchFragment.viewModel.moduleMessage != null }
        return activity
    }

    /**
     * Tests read videoInfoCard, titleView, formatsList, sizeView, moduleLayout and downloadButton
     * through this cast.
     */
    private fun views(fragment: SearchFragment) = fragment.binding as FragmentSearchBindingImpl

    /**
     * Puts the text on the clipboard service and taps the paste button, so the fragment reads the
     * link the way a user's paste would. It then waits until isLoading is false; if the tap never
     * starts loading, the wait ends after the first pass.
     */
    private fun paste(fragment: SearchFragment, text: String) {
        fragment.requireContext().getSystemService(ClipboardManager::class.java)
            .setPrimaryClip(ClipData.newPlainText("link", text))
        fragment.binding.pasteButton.performClick()
        idleUntil { !fragment.viewModel.isLoading }
    }

    /** A Facebook redirect link (facebook.com/flx/warn) whose target is an mp4 on a loopback server. */
    private fun serveClip(): String {
        // lavfi's testsrc source renders one second of 320x240 video at 10 fps in yuv420p, and -y
        // lets ffmpeg overwrite the empty temp file createTempFile made.
        val clip = File.createTempFile("clip", ".mp4")
        ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=10",
            "-t", "1", "-pix_fmt", "yuv420p", clip.path).inheritIO().start().waitFor()
        // The bytes stay in memory and the file is removed, so the handler serves from the array.
        val bytes = Files.readAllBytes(clip.toPath())
        clip.delete()
        // Port 0 lets the system pick a free loopback port, read back later through
        // server.address.port; backlog 0 takes the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/clip.mp4") { exchange ->
                cookies.add(exchange.requestHeaders.getFirst("Cookie"))
                exchange.responseHeaders.add("Content-Type", "video/mp4")
                // A HEAD request gets length -1, which HttpServer treats as no body, and nothing
                // is written; any other method gets the full Content-Length and the bytes.
                val head = exchange.requestMethod == "HEAD"
                exchange.sendResponseHeaders(200, if (head) -1 else bytes.size.toLong())
                if (!head) exchange.responseBody.write(bytes)
                exchange.close()
            }
            start()
        }
        return redirect("http://127.0.0.1:${server!!.address.port}/clip.mp4")
    }

    private fun redirect(url: String) = "https://www.facebook.com/flx/warn/?u=" + URLEncoder.encode(url, "UTF-8")

    /**
     * Probes request ids 0 through 20 on the shadow DownloadManager and skips ids with no request.
     * The result is in id order, so the first enqueued download comes first.
     */
    private fun downloads(activity: BaseActivity): List<String> {
        val manager = shadowOf(activity.getSystemService(DownloadManager::class.java))
        return (0L..20L).mapNotNull { manager.getRequest(it) }.map { shadowOf(it).uri.toString() }
    }

    @Test
    fun pastedLinkIsLookedUpThroughTheModuleAndShown() {
        val link = serveClip()
        val activity = startSearchTab()
        val fragment = activity.searchFragment
        assertTrue(ShadowToast.showedToast("Module initialized successfully!"))
        File(activity.filesDir, "cookies.txt").writeText("# Netscape HTTP Cookie File\n127.0.0.1\tFALSE\t/\tFALSE\t0\tc_user\t42\n")

        // A link that is not a Facebook URL is refused with a toast before any lookup.
        paste(fragment, "https://example.com/clip.mp4")
        assertEquals("Invalid Facebook URL!", ShadowToast.getTextOfLatestToast())

        paste(fragment, link)
        val clipUrl = "http://127.0.0.1:${server!!.address.port}/clip.mp4"
        assertEquals(link, fragment.binding.linkInput.text.toString())
        // The lookup resolves the redirect to the decoded loopback clip URL.
        assertEquals(clipUrl, fragment.viewModel.videoInfo!!.videoUrl)
        assertTrue("c_user=42" in cookies)
        assertEquals(View.VISIBLE, views(fragment).videoInfoCard.visibility)
        assertEquals("clip", views(fragment).titleView.text.toString())
        assertEquals(1, views(fragment).formatsList.adapter!!.itemCount)
        // sizeView fills in after the card appears, so the test waits for it instead of asserting
        // it at once.
        idleUntil { views(fragment).sizeView.text.isNotEmpty() }

        fragment.binding.clearButton.performClick()
        assertEquals("", fragment.viewModel.videoUrl)
    }

    @Test
    fun failedLookupShowsTheMessageAndOpensTheLinkInTheBrowser() {
        // Binds a free port and closes it straight away, so a connection to it is refused.
        val port = ServerSocket(0).use { it.localPort }
        val link = redirect("http://127.0.0.1:$port/clip.mp4")
        val activity = startSearchTab()
        val fragment = activity.searchFragment

        paste(fragment, link)

        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"))
        assertNull(fragment.viewModel.videoInfo)
        // After a failed lookup the app switches to page_2, shows the browser tab and loads the
        // original redirect link in its WebView.
        assertEquals(R.id.page_2, activity.binding.bottomNavigation.selectedItemId)
        assertTrue(activity.browserFragment.isVisible && fragment.isHidden)
        assertEquals(link, activity.browserFragment.viewModel.browserUrl)
        assertEquals(link, shadowOf(activity.browserFragment.binding.webView).lastLoadedUrl)

        // With no video info, the download action in the search fragment's own bar is refused with
        // a toast.
        fragment.binding.bottomNavigation.selectedItemId = R.id.download_video
        assertEquals("This action is not available!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun moduleThatFailsToImportRefusesLookups() {
        // An empty temp directory is set as python.path, and the test expects module
        // initialization to fail.
        System.setProperty("python.path", Files.createTempDirectory("nomodule").toString())
        val activity = startSearchTab()
        val fragment = activity.searchFragment
        assertFalse(fragment.viewModel.isModuleInitialized)
        assertEquals(View.VISIBLE, views(fragment).moduleLayout.visibility)
        // Counting the toasts shown so far proves the paste adds exactly one toast: the
        // initialization failure.
        val shown = ShadowToast.shownToastCount()

        paste(fragment, "https://www.facebook.com/watch/?v=1")

        assertEquals(shown + 1, ShadowToast.shownToastCount())
        assertEquals("Failed to initialize module!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun lookedUpVideoIsDownloadedPlayedCopiedAndCleared() {
        val link = serveClip()
        val activity = startSearchTab()
        val fragment = activity.searchFragment
        paste(fragment, link)
        val clipUrl = fragment.viewModel.videoInfo!!.videoUrl!!
        val bar = fragment.binding.bottomNavigation

        // Each bar action is fired by setting selectedItemId.
        bar.selectedItemId = R.id.download_video
        // Waits until a request is recorded, then checks that it is exactly the clip URL.
        idleUntil { downloads(activity).isNotEmpty() }
        assertEquals(listOf(clipUrl), downloads(activity))

        bar.selectedItemId = R.id.open_player
        // The player launch is read from the activity's started intents, not shown.
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, player.component!!.className)
        assertEquals(clipUrl, player.getStringExtra("videoUrl"))

        bar.selectedItemId = R.id.copy_link
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals(clipUrl, clipboard.primaryClip!!.getItemAt(0).text.toString())

        bar.selectedItemId = R.id.refresh_link_data
        // With no condition, idleUntil runs one 20 ms pass to let the refresh settle.
        idleUntil()
        assertNull(fragment.viewModel.videoInfo)
        assertEquals(View.GONE, views(fragment).videoInfoCard.visibility)
        // Each change of the video info rebinds the list, which keeps a single divider
        assertEquals(1, views(fragment).formatsList.itemDecorationCount)
    }

    @Test
    fun formatRowsAndThumbnailReachTheirHostCalls() {
        // The test WorkManager runs work on a synchronous executor and can be queried by tag.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication())
        val activity = startSearchTab()
        val fragment = activity.searchFragment
        val base = "http://127.0.0.1:9/"
        // As link_parser writes a Facebook lookup: progressive sd/hd files, DASH video and audio streams
        fragment.viewModel.videoInfo = Gson().fromJson(
            """{"videoId":"42","title":"Clip","thumbnail":"${base}thumb.jpg","videoUrl":"${base}hd.mp4",
            "formats":[{"quality":"sd","dimensions":"640x360","url":"${base}sd.mp4"},
            {"formatNote":"DASH video","dimensions":"1280x720","url":"${base}720.mp4"},
            {"formatNote":"DASH video","dimensions":"1920x1080","url":"${base}1080.mp4"},
            {"formatNote":"DASH audio","url":"${base}audio.m4a"}]}""", VideoInfo::class.java
        )
        // Setting videoInfo directly skips the lookup; one pass lets the list bind its rows.
        idleUntil()
        val list = views(fragment).formatsList
        // Scrolls first because findViewHolderForAdapterPosition returns null for rows that are
        // not laid out. It then clicks the row's download button through its data binding.
        fun tapRow(position: Int) {
            list.scrollToPosition(position)
            idleUntil()
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            DataBindingUtil.getBinding<ItemVideoFormatBinding>(row)!!.downloadButton.performClick()
            idleUntil()
        }
        // The rows follow the JSON order: sd at 0, 720p DASH video at 1, 1080p at 2 and DASH audio
        // at 3.
        assertEquals(4, list.adapter!!.itemCount)

        tapRow(0)
        idleUntil { downloads(activity).isNotEmpty() }
        tapRow(3)
        idleUntil { downloads(activity).size == 2 }
        assertEquals(listOf("${base}sd.mp4", "${base}audio.m4a"), downloads(activity))
        // The sd file is downloaded as it is, not merged too
        val work = WorkManager.getInstance(activity)
        // An empty list for the DownloadWorker tag shows that neither the sd tap nor the audio tap
        // scheduled a merge.
        assertTrue(work.getWorkInfosByTag(DownloadWorker::class.java.name).get().isEmpty())

        // 720p DASH video: the merged download; 1080p without pro: the premium gate
        tapRow(1)
        idleUntil { work.getWorkInfosByTag(DownloadWorker::class.java.name).get().isNotEmpty() }
        // The 720p tap schedules a DownloadWorker and opens no fragment tagged reward.
        assertNull(activity.supportFragmentManager.findFragmentByTag("reward"))

        tapRow(2)
        // The 1080p tap opens the fragment tagged reward instead.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("reward"))

        // The card's own download button, outside the rows, records the thumbnail as the third
        // request.
        views(fragment).downloadButton.performClick()
        idleUntil { downloads(activity).size == 3 }
        assertEquals("${base}thumb.jpg", downloads(activity)[2])
    }
}
