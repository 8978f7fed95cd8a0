/*
 * Tests the activity shell under Robolectric: tab switching, permission prompts, share intents,
 * direct and merged downloads, the premium reward sheet, interstitial pacing in
 * SharedPrefRepository and the ad reload backoff. Most tests launch BaseActivity through start and
 * then call its callbacks directly. The merged-download tests act as the download service by hand.
 * mergedDownload waits for each part's request, writes an ffmpeg-made file to the request's
 * destination and marks the part done, failed or removed, then waits for the merge work to finish.
 * tearDown stops Koin so the next launch can start it again.
 */
package com.jalrovex.story_video_downloader

import android.Manifest
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.webkit.WebView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.WorkManagerTestInitHelper
import com.applovin.mediation.MaxReward
import com.jalrovex.story_video_downloader.helper.ApplovinAdsManager
import com.jalrovex.story_video_downloader.helper.ApplovinAdsManagerListener
import com.jalrovex.story_video_downloader.persistent.SharedPrefRepository
import com.jalrovex.story_video_downloader.view.dialog.RewardDialog
import com.jalrovex.story_video_downloader.view.ui.base.BaseActivity
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShellTest {

    /**
     * Read when JUnit creates the instance for each test; downloads is the service every download
     * assertion inspects through its shadow.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val downloads = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun start(intent: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!): BaseActivity {
        // setup drives the activity to resumed, and one idle runs the work it posted.
        val activity = Robolectric.buildActivity(BaseActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Runs only the looper tasks that are already due and checks the condition before each pass.
     * It fails after 30 s of real time, naming what it waited for.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /**
     * Goes through the browser fragment's view, so that fragment must already have been created.
     */
    private fun lastLoadedUrl(activity: BaseActivity): String? =
        shadowOf(activity.browserFragment.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl

    @Test
    fun bottomNavigationSwitchesTheFourTabs() {
        val activity = start()
        val navigation = activity.binding.bottomNavigation
        val tabs = listOf(activity.browserFragment, activity.searchFragment, activity.galleryFragment, activity.menuFragment)
        // Each pair is a menu item and the index in tabs of the only fragment that must be
        // visible; for example page_4 shows index 2, the gallery.
        for ((item, shown) in listOf(R.id.page_3 to 1, R.id.page_4 to 2, R.id.page_5 to 3, R.id.page_2 to 0)) {
            navigation.selectedItemId = item
            shadowOf(Looper.getMainLooper()).idle()
            tabs.forEachIndexed { i, fragment -> assertEquals("item $item, tab $i", i == shown, fragment.isVisible) }
        }
        // Home reloads the watch page in the browser tab
        navigation.selectedItemId = R.id.page_1
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.browserFragment.isVisible)
        assertEquals("https://m.facebook.com/watch", lastLoadedUrl(activity))
    }

    @Test
    fun notificationPermissionIsAskedAtStartAndARefusalIsToldToTheUser() {
        val activity = start()
        // The POST_NOTIFICATIONS request is made during setup with no user step.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())

        // Robolectric records the request but never answers it, so the refusal is delivered by
        // hand.
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Post notification permission not granted."))
    }

    @Test
    fun aGrantedStorageReadLoadsTheGallery() {
        val activity = start()
        // A file named with the STORY_VID_ prefix in Downloads/StoryVideoDownload must be the only
        // item the gallery lists after the grant.
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "StoryVideoDownload")
        File(folder.apply { mkdirs() }, "STORY_VID_1.jpg").writeBytes(ByteArray(8))
        // The launcher records a permission request, and its result is then delivered through
        // onRequestPermissionsResult.
        activity.storageReadPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED)
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("STORY_VID_1.jpg"), activity.galleryFragment.viewModel.videos.map { it.fileName })
    }

    @Test
    fun aSharedFacebookLinkOpensInTheBrowserAndOtherTextDoesNot() {
        val link = "https://www.facebook.com/watch/?v=1234567890123456"
        val shared = Intent(Intent.ACTION_SEND).setClass(context, BaseActivity::class.java)
            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        // A Facebook link shared as text/plain is loaded in the WebView; other text leaves the
        // default watch page.
        assertEquals(link, lastLoadedUrl(start(shared)))

        val other = Intent(shared).putExtra(Intent.EXTRA_TEXT, "https://example.com/video")
        assertEquals("https://m.facebook.com/watch", lastLoadedUrl(start(other)))
    }

    @Test
    fun aDirectDownloadIsQueuedIntoTheAppFolderAndAnInvalidUrlIsNot() {
        val activity = start()
        // The first call has an unparseable URL and must enqueue nothing.
        activity.onDownloadStarted("42", "not a url", ".mp4")
        activity.onDownloadStarted("1234567890123456", "https://video.example/clip.mp4", ".mp4")
        val shadow = shadowOf(downloads)
        waitFor("the download request") { shadow.requestCount > 0 }
        // The extra sleep gives a late second enqueue time to show up before the count of one is
        // checked.
        Thread.sleep(300)
        assertEquals(1, shadow.requestCount)

        val request = shadowOf(shadow.getRequest(requestIds().single()))
        // The name is STORY_VID_ plus the video id plus the given extension, placed in
        // Downloads/StoryVideoDownload.
        assertEquals("STORY_VID_1234567890123456.mp4", request.title)
        assertEquals("https://video.example/clip.mp4", request.uri.toString())
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "StoryVideoDownload")
        assertEquals(File(folder, "STORY_VID_1234567890123456.mp4").path, request.destination.path)
    }

    /**
     * The last argument is used as the suffix of a temp output file, and that file's path replaces
     * it on the ffmpeg command line. The output is drained before waitFor so a full pipe cannot
     * stall ffmpeg, and a non-zero exit fails the check.
     */
    private fun ffmpeg(vararg args: String): File {
        val out = File.createTempFile("part", args.last())
        val process = ProcessBuilder(listOf("/usr/bin/ffmpeg", "-y", "-loglevel", "error") + args.dropLast(1) + out.path)
            .redirectErrorStream(true).start()
        process.inputStream.readAllBytes()
        check(process.waitFor() == 0)
        return out
    }

    /**
     * Walks a DownloadManager query cursor to list every queued id; completePart indexes into this
     * order, using 0 for the video part and 1 for the audio part.
     */
    private fun requestIds(): List<Long> = downloads.query(DownloadManager.Query()).use { cursor ->
        generateSequence { if (cursor.moveToNext()) cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)) else null }.toList()
    }

    /**
     * With a file, copies it to the request's destination and marks the request successful. With
     * null, marks it failed and writes nothing.
     */
    private fun completePart(index: Int, media: File?) {
        val request = shadowOf(shadowOf(downloads).getRequest(requestIds()[index]))
        if (media == null) {
            request.status = DownloadManager.STATUS_FAILED
        } else {
            media.copyTo(File(request.destination.path!!), overwrite = true)
            request.status = DownloadManager.STATUS_SUCCESSFUL
        }
    }

    private fun mergedDownload(audioPart: File?, cancelled: Boolean = false): WorkInfo.State {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // Granted up front so that the notification assertions in the success test can observe the
        // merge notification.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = start()
        activity.onMergedDownloadStarted("777", "https://video.example/v.mp4", "720", "https://video.example/a.mp4")
        val workManager = WorkManager.getInstance(context)
        // Only ENQUEUED work is looked up, and single() requires exactly one such item.
        val query = WorkQuery.fromStates(WorkInfo.State.ENQUEUED)
        waitFor("the merge work") { workManager.getWorkInfos(query).get().isNotEmpty() }
        val work = workManager.getWorkInfos(query).get().single()
        // The test driver runs the work only once its constraints are declared met.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)

        val shadow = shadowOf(downloads)
        waitFor("the video part") { shadow.requestCount >= 1 }
        completePart(0, ffmpeg("-f", "lavfi", "-i", "testsrc=size=64x48:rate=10", "-t", "1", "-pix_fmt", "yuv420p", ".mp4"))
        waitFor("the audio part") { shadow.requestCount >= 2 }
        // The audio part is removed from the DownloadManager when cancelled. Otherwise it is
        // completed with audioPart, or failed when that is null.
        if (cancelled) downloads.remove(requestIds()[1]) else completePart(1, audioPart)
        waitFor("the end of the work") { workManager.getWorkInfoById(work.id).get()!!.state.isFinished }
        return workManager.getWorkInfoById(work.id).get()!!.state
    }

    @Test
    fun aMergedDownloadFetchesBothPartsAndMergesThemWithFfmpeg() {
        // One second of a 440 Hz sine tone encoded as AAC in an mp4 file.
        val audio = ffmpeg("-f", "lavfi", "-i", "sine=frequency=440", "-t", "1", "-c:a", "aac", ".mp4")
        assertEquals(WorkInfo.State.SUCCEEDED, mergedDownload(audio))
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "StoryVideoDownload")
        val merged = File(folder, "STORY_VID_777.mp4")
        assertTrue(merged.length() > 0)
        // ffprobe prints one codec_type per stream, so a file with one video and one audio stream
        // prints video and then audio.
        val probe = ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", merged.path)
            .start().inputStream.readAllBytes().decodeToString()
        assertEquals(listOf("video", "audio"), probe.lines().filter { it.isNotBlank() })
        // The merge notification was shown and is cleared once FFmpeg returns
        val notifications = context.getSystemService(NotificationManager::class.java)
        assertNotNull(notifications.getNotificationChannel("video_merge_channel"))
        assertEquals(0, notifications.activeNotifications.size)
    }

    @Test
    fun aFailedPartEndsTheMergedDownloadInFailure() {
        assertEquals(WorkInfo.State.FAILED, mergedDownload(null))
    }

    @Test
    fun aCancelledPartEndsTheMergedDownloadInFailure() {
        assertEquals(WorkInfo.State.FAILED, mergedDownload(null, cancelled = true))
    }

    @Test
    fun aPremiumPickOpensTheRewardSheetAndWithoutAnAdNothingDownloads() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val activity = start()
        activity.onPremiumDownloadRequested("555", "https://video.example/v1080.mp4", "https://video.example/a.mp4")
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is found by type and must be the only RewardDialog.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<RewardDialog>().single()
        assertEquals("555", sheet.videoId)

        // Pressing OK with no rewarded ad loaded must toast, close the sheet and enqueue no work.
        sheet.requireView().findViewById<android.view.View>(R.id.okButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.showedToast("No video ad available right now. Please try again later."))
        assertTrue(activity.supportFragmentManager.fragments.none { it is RewardDialog })
        assertTrue(WorkManager.getInstance(context).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get().isEmpty())
    }

    @Test
    fun interstitialsComeOnEverySixthCallAtMostTwentyFiveADayAndTheCapResetsNextDay() {
        val prefs = SharedPrefRepository(context)
        // Of seven calls only the sixth returns true, so the interstitial comes once per six
        // calls.
        assertEquals(listOf(false, false, false, false, false, true, false), List(7) { prefs.shouldShowInterstitialAd() })

        val stored = context.getSharedPreferences("facebook_video_downloader", Context.MODE_PRIVATE)
        // With 25 already shown today, the call that the click counter would otherwise allow is
        // refused.
        stored.edit().putInt("interstitialAdsShown", 25).putInt("interstitialClicks", 5).commit()
        assertFalse(prefs.shouldShowInterstitialAd())

        // A new day clears the daily count before it is checked
        stored.edit().putLong("lastAdResetDate", System.currentTimeMillis() - Duration.ofDays(1).toMillis()).commit()
        assertTrue(prefs.shouldShowInterstitialAd())
        // After the reset, the allowed ad makes the stored daily count 1.
        assertEquals(1, stored.getInt("interstitialAdsShown", -1))
    }

    @Test
    fun aFailedAdLoadIsRetriedAfterAGrowingDelay() {
        // A plain Activity is enough to host the ads manager.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ApplovinAdsManager(activity, object : ApplovinAdsManagerListener { override fun onUserRewarded(reward: MaxReward) {} })
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        // Both ads fail to load (the stand-in never fills): the reloads wait 2 s, then 4 s, then 8 s
        for (seconds in listOf(2L, 4L, 8L)) {
            // The next scheduled task time minus the current uptime gives the pending reload
            // delay. Idling that long runs the reload, whose failure schedules the next one at
            // double the delay.
            assertEquals(seconds * 1000, looper.nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis())
            looper.idleFor(Duration.ofSeconds(seconds))
        }
    }
}
