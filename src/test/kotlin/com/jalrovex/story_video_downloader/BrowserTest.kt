/*
 * Drives the browser tab's WebView through Robolectric's shadow: the test calls its clients and
 * the page script's "FBDownloader" bridge by hand. A local HTTP server stands in for media hosts.
 * Each test checks what the app did in response: URL field and progress, cookie file, opened
 * sheets, and the DownloadManager requests or WorkManager jobs a tap produces. The server starts
 * before and stops after every test, so URLs built from base are valid only inside one test.
 */
package com.jalrovex.story_video_downloader

import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper.getMainLooper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalrovex.story_video_downloader.databinding.ItemDialogVideoFormatLayoutBinding
import com.jalrovex.story_video_downloader.interfaces.WebViewInterface
import com.jalrovex.story_video_downloader.utils.DownloadWorker
import com.jalrovex.story_video_downloader.view.dialog.ImageDownloaderDialog
import com.jalrovex.story_video_downloader.view.dialog.RewardDialog
import com.jalrovex.story_video_downloader.view.dialog.VideoDownloaderDialog
import com.jalrovex.story_video_downloader.view.ui.activities.VideoPlayerActivity
import com.jalrovex.story_video_downloader.view.ui.base.BaseActivity
import com.sun.net.httpserver.HttpServer
import io.getstream.photoview.PhotoView
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    /**
     * Port 0 picks a free port and backlog 0 takes the system default; the real port is read back
     * into base after start.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private lateinit var base: String
    private lateinit var screen: ActivityController<BaseActivity>
    private lateinit var activity: BaseActivity

    @Before
    fun start() {
        // A .png is a 32x32 image; any other file is 1536 bytes, so its size shows as 1.5KB
        server.createContext("/") { exchange ->
            val body = if (!exchange.requestURI.path.endsWith(".png")) ByteArray(1536) else
                ByteArrayOutputStream().also { ImageIO.write(BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
            // Content-Length is set by hand so that HEAD answers carry the size; passing -1 then
            // sends no body.
            exchange.responseHeaders.set("Content-Length", body.size.toString())
            exchange.sendResponseHeaders(200, if (exchange.requestMethod == "HEAD") -1 else body.size.toLong())
            if (exchange.requestMethod != "HEAD") exchange.responseBody.write(body)
            // Each exchange must be closed, or the client waits for the rest of the response.
            exchange.close()
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}/"
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        screen = Robolectric.buildActivity(BaseActivity::class.java, intent).setup()
        activity = screen.get()
        // The tab is selected again and the main looper idled, because showFragment uses an
        // asynchronous commit.
        activity.binding.bottomNavigation.selectedItemId = R.id.page_2
        idle()
    }

    @After
    fun stop() {
        server.stop(0)
        stopKoin()
    }

    /**
     * Runs only tasks already queued on the main looper; work on background threads needs
     * idleUntil.
     */
    private fun idle() = shadowOf(getMainLooper()).idle()

    /**
     * Polls for up to 20 seconds, idling the main looper every 20 ms so that results posted from
     * background threads get delivered. check throws IllegalStateException "timed out" once the
     * deadline passes.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
    }

    /**
     * Getters rather than fields, so each use reads the fragment's current binding.
     */
    private val browser get() = activity.browserFragment.binding
    private val web get() = shadowOf(browser.webView)

    /**
     * A minimal main-frame request with a user gesture, which is all shouldOverrideUrlLoading is
     * given here.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Depth-first in child order; buttons and edit fields count because they are TextViews, and
     * other leaves add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Title and URL of each DownloadManager request, in order */
    private fun downloads(): List<Pair<String, String>> {
        val manager = shadowOf(activity.getSystemService(DownloadManager::class.java))
        // The range runs one past the count and skips ids that have no request, so every request
        // is found whether numbering starts at 0 or 1.
        return (0L..manager.requestCount).mapNotNull { manager.getRequest(it) }
            .map { shadowOf(it).title.toString() to shadowOf(it).uri.toString() }
    }

    /**
     * The object the fragment registered under that JavaScript name; the cast throws if it is of
     * another type.
     */
    private fun bridge() = web.getJavascriptInterface("FBDownloader") as WebViewInterface

    /**
     * Feeds data as the page script would, then idles so that the sheet's show transaction runs.
     * The cast throws if no sheet was opened.
     */
    private fun openVideoSheet(json: String): VideoDownloaderDialog {
        bridge().onDataReceived(json)
        idle()
        return activity.supportFragmentManager.findFragmentByTag("download_video") as VideoDownloaderDialog
    }

    /**
     * True only when the fragment exists, has a dialog and that dialog is on screen; a missing
     * fragment gives false rather than throwing.
     */
    private fun isOpen(tag: String) =
        (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog?.isShowing == true

    @Test
    fun browserTabBrowsesWithUrlFieldProgressFaviconAndHistory() {
        // The start page is loaded during setup.
        assertEquals("https://m.facebook.com/watch", web.lastLoadedUrl)
        for (url in listOf("https://m.facebook.com/watch/?v=1", "https://m.facebook.com/reel/2")) {
            // Each page start rewrites the URL field.
            web.webViewClient.onPageStarted(browser.webView, url, null)
            idle()
            assertEquals(url, browser.urlInput.text.toString())
        }
        // At 40 the bar is visible with that value; at 100 it is gone.
        web.webChromeClient.onProgressChanged(browser.webView, 40)
        assertEquals(40 to View.VISIBLE, browser.progressBar.progress to browser.progressBar.visibility)
        web.webChromeClient.onProgressChanged(browser.webView, 100)
        assertEquals(View.GONE, browser.progressBar.visibility)
        val icon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)
        web.webChromeClient.onReceivedIcon(browser.webView, icon)
        // Compared by identity: the view must hold the very bitmap the client received.
        assertTrue((browser.faviconView.drawable as BitmapDrawable).bitmap === icon)

        // Typing alone updates the view model's URL; the refresh button then loads that URL.
        browser.urlInput.setText("https://m.facebook.com/typed")
        idle()
        assertEquals("https://m.facebook.com/typed", activity.browserFragment.viewModel.browserUrl)
        browser.refreshButton.performClick()
        idle()
        assertEquals("https://m.facebook.com/typed", web.lastLoadedUrl)

        // Two history entries, so back and forward move between a and b.
        web.pushEntryToHistory("https://m.facebook.com/a")
        web.pushEntryToHistory("https://m.facebook.com/b")
        browser.backButton.performClick()
        assertEquals("https://m.facebook.com/a", browser.webView.url)
        browser.forwardButton.performClick()
        assertEquals("https://m.facebook.com/b", browser.webView.url)
    }

    @Test
    fun onlyHttpLinksOpenAndFacebookAppLinksAskToLogIn() {
        val client = web.webViewClient
        // false lets the WebView load the page itself; non-HTTP schemes are taken over and not
        // loaded.
        assertFalse(client.shouldOverrideUrlLoading(browser.webView, request("https://m.facebook.com/watch/?v=1")))
        val logIn = "You need to log in to access this content. Please note that after logging in, " +
            "you won't be able to access higher video resolutions."
        // An intent link is dropped without a message, while an fb link shows the log-in toast.
        assertTrue(client.shouldOverrideUrlLoading(browser.webView, request("intent://open#Intent;end")))
        assertFalse(ShadowToast.showedToast(logIn))
        assertTrue(client.shouldOverrideUrlLoading(browser.webView, request("fb://profile/4")))
        assertTrue(ShadowToast.showedToast(logIn))
    }

    @Test
    fun eachFinishedPageSavesTheFacebookCookiesInNetscapeFormat() {
        val cookies = CookieManager.getInstance()
        val file = File(activity.filesDir, "cookies.txt")
        // The xs cookie's value contains '=', yet the expected file below holds only the header
        // and c_user, so xs must not appear.
        cookies.setCookie("https://m.facebook.com/", "c_user=100")
        cookies.setCookie("https://m.facebook.com/", "xs=a=b")
        web.webViewClient.onPageFinished(browser.webView, "https://m.facebook.com/watch")
        // Tab-separated Netscape fields: domain, subdomain flag, path, secure flag, expiry (0 for
        // a session cookie), name and value.
        assertEquals(listOf("# Netscape HTTP Cookie File", ".facebook.com\tTRUE\t/\tFALSE\t0\tc_user\t100"), file.readLines())
        cookies.setCookie("https://m.facebook.com/", "datr=xyz")
        web.webViewClient.onPageFinished(browser.webView, "https://m.facebook.com/reel/2")
        // A later finished page writes the file again, now ending with the new datr cookie.
        assertEquals(".facebook.com\tTRUE\t/\tFALSE\t0\tdatr\txyz", file.readLines().last())
    }

    @Test
    fun messengerPagesGoBackToWatchOrToTheMessengerApp() {
        // A loaded resource makes the client query the page URL through evaluateJavascript. The
        // test answers in that API's JSON form, hence the quotes.
        web.webViewClient.onLoadResource(browser.webView, "https://www.messenger.com/t/1")
        web.lastEvaluatedJavascriptCallback.onReceiveValue("\"https://www.messenger.com/t/1\"")
        idle()
        assertEquals("https://www.facebook.com/watch", web.lastLoadedUrl)

        web.webViewClient.onPageFinished(browser.webView, "https://m.facebook.com/watch")
        web.lastEvaluatedJavascriptCallback.onReceiveValue("\"https://m.facebook.com/watch\"")
        // The watch page shows no toast; a messages page shows one and leaves the view model on
        // that page.
        assertFalse(ShadowToast.showedToast("Messenger app not available."))
        web.webViewClient.onPageFinished(browser.webView, "https://m.facebook.com/messages/t/9")
        web.lastEvaluatedJavascriptCallback.onReceiveValue("\"https://m.facebook.com/messages/t/9\"")
        assertTrue(ShadowToast.showedToast("Messenger app not available."))
        assertEquals("https://m.facebook.com/messages/t/9", activity.browserFragment.viewModel.browserUrl)
    }

    @Test
    fun goKeyLoadsATypedFacebookLinkAndRejectsOtherText() {
        browser.urlInput.setText("https://www.facebook.com/watch/?v=5")
        // GO runs the same check as the typed text; an accepted link is loaded as it stands.
        browser.urlInput.onEditorAction(EditorInfo.IME_ACTION_GO)
        idle()
        assertEquals("https://www.facebook.com/watch/?v=5", web.lastLoadedUrl)
        // Both empty text and a link to another site are refused, and the last loaded URL stays
        // unchanged.
        for (text in listOf("", "https://example.com/video")) {
            ShadowToast.reset()
            browser.urlInput.setText(text)
            browser.urlInput.onEditorAction(EditorInfo.IME_ACTION_GO)
            idle()
            assertTrue(ShadowToast.showedToast("Invalid Facebook URL!"))
            assertEquals("https://www.facebook.com/watch/?v=5", web.lastLoadedUrl)
        }
    }

    @Test
    fun eachPageGetsTheDetectScriptWhoseCallsOpenTheSheets() {
        web.webViewClient.onPageFinished(browser.webView, "https://m.facebook.com/watch")
        // The script arrives as a javascript: URL that wraps base64 text in window.atob(...). The
        // text between the two markers is decoded and must equal the asset byte for byte.
        val injected = web.lastLoadedUrl
        assertTrue(injected.startsWith("javascript:"))
        val script = String(Base64.decode(injected.substringAfter("window.atob('").substringBefore("')"), Base64.DEFAULT))
        assertEquals(activity.assets.open("detect_video.js").reader().readText(), script)

        // A bridge call with video data opens the video sheet, and one with image data opens the
        // image sheet.
        bridge().onDataReceived("""{"response":true,"data":[{"videoID":"1","src":"${base}v.mp4"}]}""")
        idle()
        assertTrue(isOpen("download_video"))
        bridge().onReceiveImageData("""{"image_id":"2","thumb_url":"${base}i.jpg"}""")
        idle()
        assertTrue(isOpen("download_image"))
    }

    /**
     * Two video qualities and one audio track; the audio entry has no qualityLabel.
     */
    private val formats get() = """[{"mimeType":"video/mp4","qualityLabel":"720p","baseUrl":"${base}720.mp4"},
        {"mimeType":"video/mp4","qualityLabel":"1080p","baseUrl":"${base}1080.mp4"},
        {"mimeType":"audio/mp4","baseUrl":"${base}audio.mp4"}]"""

    private fun tapRow(sheet: VideoDownloaderDialog, quality: String) {
        val list = sheet.binding.videoList
        // Takes the first row whose texts contain the quality; first throws if no row does, and
        // the !! fails if the row is not data-bound with the format layout.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { quality in texts(it) }
        DataBindingUtil.getBinding<ItemDialogVideoFormatLayoutBinding>(row)!!.downloadButton.performClick()
        idle()
    }

    @Test
    fun videoSheetShowsTheFirstVideoAndFormatTapsReachTheHost() {
        // A test WorkManager must exist before the merged download enqueues its work.
        WorkManagerTestInitHelper.initializeTestWorkManager(activity)
        val json = """{"response":true,"data":[{"videoID":"77","src":"${base}hd.mp4","thumbnail":"${base}t.jpg",
            "videoFormats":$formats},{"videoID":"78","src":"${base}other.mp4"}]}"""
        val sheet = openVideoSheet(json)
        // The size comes from the server's 1536-byte body for hd.mp4 and arrives from a background
        // request, so the test waits for it.
        idleUntil { "1.5KB" in texts(sheet.binding.root) }
        // Only the first video, 77, is shown; 78 in the same response is not.
        assertTrue("STORY_VID_77.mp4" in texts(sheet.binding.root))
        val list = sheet.binding.videoList
        // Rows run from best to worst video quality, with Audio last.
        assertEquals(listOf("1080p", "720p", "Audio"), (0 until list.childCount).map { texts(list.getChildAt(it))[0] })

        // Audio goes to DownloadManager with an .mp3 title and closes the sheet.
        tapRow(sheet, "Audio")
        idleUntil { downloads().isNotEmpty() }
        assertEquals(listOf("STORY_VID_77.mp3" to "${base}audio.mp4"), downloads())
        assertFalse(isOpen("download_video"))

        tapRow(openVideoSheet(json), "720p")
        val work = { WorkManager.getInstance(activity).getWorkInfosByTag(DownloadWorker::class.java.name).get() }
        idleUntil { work().isNotEmpty() }
        // WorkInfo exposes no input data, so the input is read from the WorkSpec in WorkManager's
        // own database.
        val input = WorkManagerImpl.getInstance(activity).workDatabase.workSpecDao().getWorkSpec(work()[0].id.toString())!!.input
        // 720p becomes a merge job holding the video id, the 720p URL and the audio URL.
        assertEquals(listOf("77", "${base}720.mp4", "${base}audio.mp4"), listOf("videoId", "videoUrl", "audioUrl").map { input.getString(it) })

        // 1080p opens the reward sheet with its URLs instead of downloading, so the request count
        // stays at 1.
        tapRow(openVideoSheet(json), "1080p")
        val reward = activity.supportFragmentManager.findFragmentByTag("reward") as RewardDialog
        assertEquals(listOf("77", "${base}1080.mp4", "${base}audio.mp4"), listOf(reward.videoId, reward.videoUrl, reward.audioUrl))
        assertEquals(1, downloads().size)
    }

    @Test
    fun framesPerSecondDoNotRaiseAQualityAndAVideoWithoutAudioIsDownloadedAsItIs() {
        val sheet = openVideoSheet("""{"data":[{"videoID":"77","src":"${base}hd.mp4","videoFormats":[
            {"mimeType":"video/mp4","qualityLabel":"360p60","baseUrl":"${base}360.mp4"},
            {"mimeType":"video/mp4","qualityLabel":"720p","baseUrl":"${base}720.mp4"}]}]}""")
        val list = sheet.binding.videoList
        // Sorted by resolution alone, so 360p60 ranks below 720p even though it carries a
        // frame-rate suffix.
        assertEquals(listOf("720p", "360p60"), (0 until list.childCount).map { texts(list.getChildAt(it))[0] })

        tapRow(sheet, "720p")
        idleUntil { downloads().isNotEmpty() }
        // No audio format exists, so 720p is fetched directly as an .mp4 with no merge.
        assertEquals(listOf("STORY_VID_77.mp4" to "${base}720.mp4"), downloads())
    }

    @Test
    fun aDetectionThatComesAfterTheAppWentToTheBackgroundOpensNoSheet() {
        val json = """{"data":[{"videoID":"77","src":"${base}hd.mp4"}]}"""
        // The bridge is taken while the activity runs, and its calls are made only after pause and
        // stop.
        val bridge = bridge()
        screen.pause().stop()
        bridge.onDataReceived(json)
        bridge.onReceiveImageData("""{"image_id":"2","thumb_url":"${base}i.jpg"}""")
        idle()
        // Neither sheet tag exists, so no sheet was even added.
        assertTrue(activity.supportFragmentManager.fragments.none { it.tag in listOf("download_video", "download_image") })
    }

    @Test
    fun videoSheetThumbnailTextAndBottomBarActions() {
        val json = """{"data":[{"videoID":"77","src":"${base}hd.mp4","thumbnail":"${base}t.jpg"}]}"""
        val sheet = openVideoSheet(json)
        // The empty text acts as the thumbnail link and queues the thumbnail as .jpg.
        sheet.binding.emptyText.performClick()
        idleUntil { downloads().isNotEmpty() }
        assertTrue(ShadowToast.showedToast("Thumbnail: Starting download!"))
        assertEquals("STORY_VID_77.jpg" to "${base}t.jpg", downloads()[0])

        // Play starts the player activity with the id and source URL as extras.
        sheet.binding.bottomNavigation.selectedItemId = R.id.mnuPlay
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, play.component!!.className)
        assertEquals("77" to "${base}hd.mp4", play.getStringExtra("videoId") to play.getStringExtra("videoUrl"))

        // Download queues the source .mp4 as the second request and closes the sheet.
        sheet.binding.bottomNavigation.selectedItemId = R.id.mnuDownload
        idleUntil { downloads().size == 2 }
        assertEquals("STORY_VID_77.mp4" to "${base}hd.mp4", downloads()[1])
        assertFalse(isOpen("download_video"))

        // A new sheet is opened for each remaining action.
        openVideoSheet(json).binding.bottomNavigation.selectedItemId = R.id.mnuCopyLink
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text
        assertEquals("https://www.facebook.com/video.php?v=77", clip)

        // Share sends the same link the copy action put on the clipboard.
        openVideoSheet(json).binding.bottomNavigation.selectedItemId = R.id.mnuShare
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(clip, (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT))

        // Cancel closes the sheet and queues nothing, so the count stays at 2.
        openVideoSheet(json).binding.bottomNavigation.selectedItemId = R.id.mnuCancel
        idle()
        assertFalse(isOpen("download_video"))
        assertEquals(2, downloads().size)
    }

    @Test
    fun withoutSrcTheSheetTakesSrcAudioAndATimeIdFromTheFormats() {
        val before = System.currentTimeMillis()
        val sheet = openVideoSheet("""{"data":[{"videoFormats":$formats}]}""")
        // With no videoID the sheet uses the current time in milliseconds, so the id falls between
        // the two clock readings.
        val id = sheet.binding.data!!.videoId!!.toLong()
        assertTrue(id in before..System.currentTimeMillis())
        assertTrue("STORY_VID_$id.mp4" in texts(sheet.binding.root))
        assertEquals(View.GONE, sheet.binding.emptyText.visibility)
        val menu = sheet.binding.bottomNavigation.menu
        // Only play and cancel are enabled; download, share and copy link are not.
        assertEquals(listOf(true, false, false, false, true),
            listOf(R.id.mnuPlay, R.id.mnuDownload, R.id.mnuShare, R.id.mnuCopyLink, R.id.mnuCancel).map { menu.findItem(it).isEnabled })
        sheet.binding.bottomNavigation.selectedItemId = R.id.mnuPlay
        // The source is the first video format's URL (720p), not the highest quality.
        assertEquals("${base}720.mp4", shadowOf(activity).nextStartedActivity.getStringExtra("videoUrl"))
    }

    @Test
    fun aResponseWithNoVideoOpensAnEmptySheet() {
        // A failed response and an empty object both still open the sheet, with no rows.
        for (json in listOf("""{"response":false,"message":"No video source found","data":[]}""", "{}")) {
            val sheet = openVideoSheet(json)
            assertTrue(isOpen("download_video"))
            assertEquals(0, sheet.binding.videoList.adapter?.itemCount ?: 0)
            // Neither the thumbnail link nor download queues anything.
            sheet.binding.emptyText.performClick()
            sheet.binding.bottomNavigation.selectedItemId = R.id.mnuDownload
            idle()
            assertTrue(downloads().isEmpty())
            sheet.dismiss()
            idle()
        }
    }

    @Test
    fun imageSheetShowsTheImageAndDownloadsOrCancels() {
        for (id in listOf("555", "556")) {
            // Two image sheets in turn: the first is downloaded, the second cancelled.
            bridge().onReceiveImageData("""{"image_id":"$id","thumb_url":"${base}$id.png","media_type":"image","is_story":true}""")
            idle()
            val sheet = activity.supportFragmentManager.findFragmentByTag("download_image") as ImageDownloaderDialog
            // The sheet shows an FB_IMG name, while the request asserted at the end is titled
            // STORY_VID.
            assertTrue("FB_IMG_$id.jpg" in texts(sheet.requireView()))
            val photo = sheet.requireView().findViewById<PhotoView>(R.id.photoView)
            // The image loads in the background, so the test waits for it before acting.
            idleUntil { photo.drawable != null }
            sheet.requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId =
                if (id == "555") R.id.mnuDownload else R.id.mnuCancel
            idle()
            assertFalse(isOpen("download_image"))
        }
        idleUntil { downloads().isNotEmpty() }
        // Gives any request the cancelled image might make time to appear before the final check.
        Thread.sleep(300)
        idle()
        assertEquals(listOf("STORY_VID_555.jpg" to "${base}555.png"), downloads())
    }
}
