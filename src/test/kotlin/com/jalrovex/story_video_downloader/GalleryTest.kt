/*
 * Robolectric tests of the gallery tab over real files in the public Downloads folder's
 * StoryVideoDownload directory. Helpers write files with set ages, open the tab and force rows to
 * lay out. The tests then check list order, pull-to-refresh, playback and sharing, the long-press
 * sheet, and deletion. Deletion goes through a fake MediaStore provider that records delete
 * requests and returns a PendingIntent. Each test resets FileProvider's static root cache because
 * Robolectric gives every test new folders.
 */
package com.jalrovex.story_video_downloader

import android.app.Activity
import android.app.PendingIntent
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper.getMainLooper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.exoplayer2.Player
import com.jalrovex.story_video_downloader.databinding.FragmentGalleryBindingImpl
import com.jalrovex.story_video_downloader.model.VideoFile
import com.jalrovex.story_video_downloader.view.adapter.VideoFileAdapter
import com.jalrovex.story_video_downloader.view.dialog.VideoFileDialog
import com.jalrovex.story_video_downloader.view.ui.base.BaseActivity
import com.jalrovex.story_video_downloader.view.ui.fragment.GalleryFragment
import com.potyvideo.library.globalEnums.EnumResizeMode
import java.io.File
import java.time.Duration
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GalleryTest {

    /**
     * A getter, so each use resolves against the current test's storage paths.
     */
    private val folder get() = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "StoryVideoDownload"
    )

    @Before
    fun setUp() {
        // As on a device, Downloads lies in external storage, the FileProvider's root.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath())
        forgetFileProviderRoots()
    }

    @After
    fun tearDown() {
        stopKoin()
        forgetFileProviderRoots()
    }

    /** FileProvider keeps the roots it first read for the whole JVM; Robolectric gives each test new folders. */
    private fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

    /**
     * Ages are minutes before a fixed instant. For example, age 30 gives 1_700_000_000_000 -
     * 1_800_000 = 1_699_998_200_000 ms, so a larger age means an older file.
     */
    private fun file(name: String, age: Long, bytes: ByteArray = byteArrayOf(1, 2, 3)): File =
        File(folder, name).apply {
            folder.mkdirs()
            writeBytes(bytes)
            setLastModified(1_700_000_000_000 - age * 60_000)
        }

    private fun openGallery(): Pair<BaseActivity, GalleryFragment> {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(BaseActivity::class.java, intent).setup().get()
        // page_4 is the gallery tab; idling runs the show transaction and the folder load.
        activity.binding.bottomNavigation.selectedItemId = R.id.page_4
        shadowOf(getMainLooper()).idle()
        return activity to activity.galleryFragment
    }

    /**
     * The cast to the generated implementation throws if the binding is of another class.
     */
    private val GalleryFragment.impl get() = binding as FragmentGalleryBindingImpl

    private fun GalleryFragment.rows(): List<VideoFile> =
        (impl.videoList.adapter as VideoFileAdapter).videoFiles.map { it as VideoFile }

    /**
     * RecyclerView creates no view holders until it is measured and laid out, so this forces a
     * 480x2000 pass. The !! fails if the position is not laid out.
     */
    private fun GalleryFragment.row(position: Int): View {
        val list = impl.videoList
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun texts(view: View): List<String> = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    private fun pullDown(view: View) {
        val time = android.os.SystemClock.uptimeMillis()
        // Down at y 10, a small move, then a long drag to 900 and release, all at the same time
        // stamp, which is enough for the layout to start refreshing.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_MOVE to 900f,
            MotionEvent.ACTION_UP to 900f).forEach { (action, y) ->
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100f, y, 0))
        }
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun galleryTabListsDownloadsNewestFirstAndRefreshes() {
        file("clip.mp4", age = 30)
        file("STORY_VID_1234567890123456.jpg", age = 1)
        file("song.mp3", age = 10, ByteArray(3 * 1048576 / 2))
        // The .txt file is the newest but is not listed.
        file("notes.txt", age = 0)

        val (_, gallery) = openGallery()

        assertTrue(gallery.isVisible)
        // Newest first by modification time: ages 1, 10 and 30 minutes.
        assertEquals(listOf("STORY_VID_1234567890123456.jpg", "song.mp3", "clip.mp4"), gallery.rows().map { it.fileName })
        val mp3 = gallery.rows()[1]
        val context = RuntimeEnvironment.getApplication()
        // A resource URI for the audio row, whose id the next line resolves to its name.
        assertEquals(Uri.parse("android.resource://${context.packageName}/2131231122"), mp3.thumbnail)
        assertEquals("drawable/audio_thumbnail", context.resources.getResourceName(mp3.thumbnail!!.lastPathSegment!!.toInt()).substringAfter(':'))
        assertEquals(Uri.fromFile(File(folder, "clip.mp4")), gallery.rows()[2].thumbnail)
        val row = gallery.row(1)
        // 3 * 1048576 / 2 = 1572864 bytes, shown as 1.50 MB.
        assertEquals(listOf("song.mp3", "1.50 MB",
            java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(File(folder, "song.mp3").lastModified())), texts(row))
        assertEquals(View.VISIBLE, gallery.impl.loadingLayout.visibility)
        assertEquals(View.GONE, gallery.impl.emptyLayout.visibility)
        // The first row becomes the playing item on load.
        assertEquals("STORY_VID_1234567890123456.jpg", gallery.viewModel.playingVideo!!.fileName)

        file("later.mp4", age = 0)
        val swipe = gallery.binding.swipeRefreshLayout
        pullDown(swipe)
        assertTrue(swipe.isRefreshing)
        // Robolectric does not draw the spinner's animation, whose end calls the layout's listener.
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The reload is delayed, so two seconds of fake time are allowed to pass before the new
        // file is expected at the top.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("later.mp4", gallery.rows()[0].fileName)
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun leavingWithinASecondOfAPullDropsTheReload() {
        folder.mkdirs()
        val context = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(BaseActivity::class.java,
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!).setup()
        screen.get().binding.bottomNavigation.selectedItemId = R.id.page_4
        shadowOf(getMainLooper()).idle()
        val swipe = screen.get().galleryFragment.binding.swipeRefreshLayout
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        // The activity is destroyed before the delayed reload runs; idling past the delay must not
        // throw.
        screen.pause().stop().destroy()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(screen.get().galleryFragment.isAdded)
    }

    @Test
    fun emptyFolderShowsTheEmptyLayout() {
        folder.mkdirs()
        val (_, gallery) = openGallery()

        assertEquals(emptyList<VideoFile>(), gallery.rows())
        assertEquals(View.VISIBLE, gallery.impl.emptyLayout.visibility)
        assertEquals(View.GONE, gallery.impl.loadingLayout.visibility)
        // With no files nothing is chosen as playing.
        assertEquals(null, gallery.viewModel.playingVideo)
    }

    private fun mp4(name: String, age: Long): File {
        val out = File(folder, name).apply { folder.mkdirs() }
        // Makes a real 0.4 s, 5 fps, 32x24 test-pattern clip with the system ffmpeg, which must
        // exist at that path. file() then rewrites it to set its age.
        val ffmpeg = ProcessBuilder("/usr/bin/ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i",
            "testsrc=size=32x24:rate=5", "-t", "0.4", "-pix_fmt", "yuv420p", "-y", out.path).start()
        assertEquals(0, ffmpeg.waitFor())
        return file(name, age, out.readBytes())
    }

    /**
     * single throws unless exactly one view has that description.
     */
    private fun View.control(description: String): View = views(this).single { it.contentDescription == description }

    /**
     * Pre-order: the view itself, then each child's subtree in order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun rowTapPlaysVideoOrShowsImageAndControlsActOnIt() {
        val video = mp4("clip.mp4", age = 5)
        file("song.mp3", age = 10)
        file("photo.jpg", age = 1)
        val (activity, gallery) = openGallery()
        val player = gallery.binding.playerView

        // Rows are photo, clip, song by age, so row 1 is the video.
        gallery.row(1).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(View.VISIBLE, player.visibility)
        assertEquals(View.GONE, gallery.binding.photoView.visibility)
        assertEquals(Uri.fromFile(video), player.player.currentMediaItem!!.localConfiguration!!.uri)
        assertTrue(player.player.playWhenReady)
        assertTrue("clip.mp4" in texts(player))
        // Delete stays hidden here, since no MediaStore provider knows the file in this test.
        assertEquals(View.GONE, player.control("Delete").visibility)
        assertEquals("clip.mp4", gallery.viewModel.playingVideo!!.fileName)

        // Each press toggles the resize mode between zoom and fit and swaps the button's icon.
        gallery.binding.settingsButton.performClick()
        assertEquals(EnumResizeMode.ZOOM, player.currResizeMode)
        assertEquals(R.drawable.ic_baseline_zoom_out_24, shadowOf(gallery.binding.settingsButton.drawable).createdFromResId)
        gallery.binding.settingsButton.performClick()
        assertEquals(EnumResizeMode.FIT, player.currResizeMode)
        assertEquals(R.drawable.ic_baseline_zoom_in_24, shadowOf(gallery.binding.settingsButton.drawable).createdFromResId)

        // The toolbar button and the player's Share control both send the file through the
        // FileProvider's content URI.
        for (share in listOf(gallery.binding.downloadButton, player.control("Share"))) {
            share.performClick()
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals(Uri.parse("content://com.jalrovex.story_video_downloader.file_provider/story_video_download/clip.mp4"),
                send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        }

        gallery.row(2).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(Uri.fromFile(File(folder, "song.mp3")), player.player.currentMediaItem!!.localConfiguration!!.uri)

        // Choosing the image stops the player, hides it and shows the photo view.
        gallery.row(0).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(Player.STATE_IDLE, player.player.playbackState)
        assertEquals(View.GONE, player.visibility)
        assertEquals(View.VISIBLE, gallery.binding.photoView.visibility)
        assertEquals("photo.jpg", gallery.viewModel.playingVideo!!.fileName)
    }

    private fun sheet(activity: BaseActivity, gallery: GalleryFragment, position: Int): VideoFileDialog {
        // A long press opens the file sheet under the tag "video_file".
        gallery.row(position).performLongClick()
        shadowOf(getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag("video_file") as VideoFileDialog
    }

    private fun VideoFileDialog.tap(item: Int) {
        // Clicks the bar item's view by id, then idles so the action and any dismissal run.
        binding.bottomNavigation.findViewById<View>(item).performClick()
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun longPressOpensTheFileSheetWithItsActions() {
        val id = "1234567890123456"
        file("STORY_VID_$id.mp4", age = 1)
        file("renamed_clip.mp4", age = 2)
        val (activity, gallery) = openGallery()
        // The named file is newer, so it is row 0 and the renamed one row 1.
        val withId = sheet(activity, gallery, 0)
        assertEquals("STORY_VID_$id.mp4", withId.videoFile!!.fileName)
        assertEquals("STORY_VID_$id.mp4", texts(withId.binding.root)[0])
        assertTrue(withId.dialog!!.isShowing)

        // With no app to open the file, a toast appears and the sheet still closes.
        withId.tap(R.id.video_play)
        assertTrue(ShadowToast.showedToast("No video player app available"))
        assertFalse(withId.isAdded)

        val viewer = Intent(Intent.ACTION_VIEW).setDataAndType(
            Uri.parse("content://com.jalrovex.story_video_downloader.file_provider/story_video_download/STORY_VID_$id.mp4"), "video/*")
        // Registers an app for this exact view intent, so the next play starts it.
        shadowOf(activity.packageManager).addResolveInfoForIntent(viewer, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "player"; name = "Player" }
        })
        shadowOf(activity).clearNextStartedActivities()
        sheet(activity, gallery, 0).tap(R.id.video_play)
        assertEquals(viewer.data, shadowOf(activity).nextStartedActivity.data)

        sheet(activity, gallery, 0).tap(R.id.video_share)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        sheet(activity, gallery, 0).tap(R.id.copy_link)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("https://www.facebook.com/video.php?v=$id", clipboard.primaryClip!!.getItemAt(0).text)

        // For a name not matching STORY_VID_<id>, share and copy link are refused and the
        // clipboard keeps the old link.
        sheet(activity, gallery, 1).tap(R.id.video_share)
        assertTrue(ShadowToast.showedToast("This action is not available for this file!"))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        sheet(activity, gallery, 1).tap(R.id.copy_link)
        assertTrue(ShadowToast.showedToast("Can not copy url: file name maybe modified!"))
        assertEquals("https://www.facebook.com/video.php?v=$id", clipboard.primaryClip!!.getItemAt(0).text)

        val last = sheet(activity, gallery, 1)
        last.tap(R.id.dismiss)
        assertFalse(last.isAdded)
    }

    @Test
    fun deleteOfAFileMediaStoreDoesNotKnowIsRefused() {
        // No fake MediaStore is registered, so the file's path resolves to no row.
        mp4("clip.mp4", age = 1)
        val (activity, gallery) = openGallery()
        gallery.row(0).performClick()

        gallery.binding.playerView.control("Delete").performClick()
        // Both the player's Delete and the sheet's delete are refused; the sheet stays open, no
        // confirmation is launched and the file remains.
        assertTrue(ShadowToast.showedToast("File can't be deleted!'"))
        val sheet = sheet(activity, gallery, 0)
        sheet.tap(R.id.video_delete)
        assertTrue(ShadowToast.showedToast("This action is not available for this file!"))
        assertTrue(sheet.isAdded)
        assertEquals(null, shadowOf(activity).lastIntentSenderRequest)
        assertTrue(File(folder, "clip.mp4").exists())
    }

    /** MediaStore as far as the delete path asks it: the row id of a known path, and the delete request. */
    class FakeMediaStore : ContentProvider() {
        val known = HashMap<String, Long>()
        val requested = ArrayList<Uri>()
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(arrayOf(MediaStore.MediaColumns._ID)).apply { known[args!![0]]?.let { addRow(arrayOf(it)) } }
        override fun call(method: String, arg: String?, extras: Bundle?) = Bundle().apply {
            // Fails the test if the provider is called for anything but a delete request.
            assertEquals("create_delete_request", method)
            requested += extras!!.getParcelable(MediaStore.EXTRA_CLIP_DATA, android.content.ClipData::class.java)!!.getItemAt(0).uri
            // The PendingIntent is returned under "result", where the delete request reads it.
            putParcelable("result", PendingIntent.getActivity(context, 0, Intent("delete"), PendingIntent.FLAG_IMMUTABLE))
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun deleteGoesThroughTheMediaStoreRequestAndReloads() {
        val clip = mp4("clip.mp4", age = 1)
        val other = file("other.mp4", age = 2)
        // Registered under MediaStore's authority, so the app's queries and calls reach this fake.
        val mediaStore = Robolectric.buildContentProvider(FakeMediaStore::class.java).create(MediaStore.AUTHORITY).get()
        mediaStore.known.apply { put(clip.path, 7); put(other.path, 8) }
        val videos = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        val (activity, gallery) = openGallery()
        gallery.row(0).performClick()
        val delete = gallery.binding.playerView.control("Delete")
        assertEquals(View.VISIBLE, delete.visibility)

        delete.performClick()
        val request = shadowOf(activity).lastIntentSenderRequest!!
        // The request names the clip's row id, 7, appended to the external video collection URI.
        assertEquals(listOf(Uri.withAppendedPath(videos, "7")), mediaStore.requested)
        // The test removes the file itself before reporting OK, as the system would on
        // confirmation.
        clip.delete()
        activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, null)
        shadowOf(getMainLooper()).idle()
        assertTrue(ShadowToast.showedToast("File deleted successfully"))
        // After OK the list is reloaded, leaving only other.mp4.
        assertEquals(listOf("other.mp4"), gallery.rows().map { it.fileName })

        val sheet = sheet(activity, gallery, 0)
        sheet.tap(R.id.video_delete)
        val refused = shadowOf(activity).lastIntentSenderRequest!!
        assertEquals(Uri.withAppendedPath(videos, "8"), mediaStore.requested.last())
        // While the request is pending the sheet stays open.
        assertTrue(sheet.isAdded)
        activity.activityResultRegistry.dispatchResult(refused.requestCode, Activity.RESULT_CANCELED, null)
        shadowOf(getMainLooper()).idle()
        // A cancelled request shows a failure toast, closes the sheet and leaves the list
        // unchanged.
        assertTrue(ShadowToast.showedToast("Failed to delete"))
        assertFalse(sheet.isAdded)
        assertEquals(listOf("other.mp4"), gallery.rows().map { it.fileName })
    }
}
