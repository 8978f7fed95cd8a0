/*
 * Robolectric tests for the screens reached from the menu (About, How to download, Q&A and Intro)
 * and for VideoPlayerActivity. Most tests call openFromMenu to get the intent a menu row really
 * starts, then build the target activity from it, so each screen is tested as the menu opens it.
 * Other tests build an activity from a plain intent. Helpers build system-bar insets, walk a view
 * tree level by level, and find views by visible text or content description. The player tests
 * render a real MP4 with ffmpeg into a temporary folder, and poll the shadow DownloadManager for
 * the queued request.
 */
package com.jalrovex.story_video_downloader

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.os.Looper.getMainLooper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.jalrovex.story_video_downloader.databinding.ActivityAboutBindingImpl
import com.jalrovex.story_video_downloader.databinding.ActivityHowToDownloadBindingImpl
import com.jalrovex.story_video_downloader.view.adapter.HowToDownloadAdapter
import com.jalrovex.story_video_downloader.view.adapter.MenuAdapter
import com.jalrovex.story_video_downloader.view.adapter.QAndAChildVH
import com.jalrovex.story_video_downloader.view.adapter.QAndAParentVH
import com.jalrovex.story_video_downloader.view.ui.activities.AboutActivity
import com.jalrovex.story_video_downloader.view.ui.activities.HowToDownloadActivity
import com.jalrovex.story_video_downloader.view.ui.activities.IntroActivity
import com.jalrovex.story_video_downloader.view.ui.activities.QAndAActivity
import com.jalrovex.story_video_downloader.view.ui.activities.VideoPlayerActivity
import com.jalrovex.story_video_downloader.view.ui.base.BaseActivity
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The same application context provides package names, strings, colours, preferences, the
     * permission shadow and the DownloadManager shadow.
     */
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Stops the global Koin context so the next test's activities can start it again without a
        // clash.
        stopKoin()
    }

    /** Launches the app, opens the Menu tab, taps the row titled [title] and returns the intent it starts. */
    private fun openFromMenu(title: Int): Intent {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val base = Robolectric.buildActivity(BaseActivity::class.java, launch).setup().get()
        base.binding.bottomNavigation.selectedItemId = R.id.page_5
        // Switching tabs posts fragment work, and idling runs it so the menu list is attached and
        // laid out.
        idleMainLooper()
        val list = base.menuFragment.binding.menuList
        val position = (list.adapter as MenuAdapter).items.indexOfFirst { it.title == context.getString(title) }
        // The row is scrolled into view and laid out so that a view holder exists for its
        // position.
        list.scrollToPosition(position)
        idleMainLooper()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return shadowOf(base).nextStartedActivity
    }

    /**
     * Only the systemBars type is set, so each screen's insets handling sees exactly these four
     * numbers.
     */
    private fun insetsOf(left: Int, top: Int, right: Int, bottom: Int) = WindowInsetsCompat.Builder()
        .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(left, top, right, bottom)).build()

    @Test
    fun aboutShowsTheVersionAndItsButtonsOpenWhatTheirKindsOpen() {
        val intent = openFromMenu(R.string.title_about)
        assertEquals(AboutActivity::class.java.name, intent.component!!.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
        val binding = about.binding as ActivityAboutBindingImpl
        assertEquals("Version 3.2.4", binding.aboutText.text.toString())

        // The close button starts the application-details settings screen for this package.
        binding.closeButton.performClick()
        val settings = shadowOf(about).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${context.packageName}", settings.dataString)
        binding.privacyButton.performClick()
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", shadowOf(about).nextStartedActivity.dataString)
        binding.rateButton.performClick()
        // The rate button views the store details link for this package.
        assertEquals("http://play.google.com/store/apps/details?id=${context.packageName}", shadowOf(about).nextStartedActivity.dataString)

        ViewCompat.dispatchApplyWindowInsets(binding.rootLayout, insetsOf(1, 2, 3, 4))
        // The root layout takes the bar insets as its padding one to one: inset (1, 2, 3, 4) gives
        // padding left 1, top 2, right 3, bottom 4.
        assertEquals(listOf(1, 2, 3, 4), binding.rootLayout.run { listOf(paddingLeft, paddingTop, paddingRight, paddingBottom) })

        binding.backButton.performClick()
        // Back finishes the activity rather than starting anything.
        assertTrue(about.isFinishing)
    }

    @Test
    fun howToListsSixStepsWithTheirIcons() {
        val intent = openFromMenu(R.string.title_how_to_download_1)
        val activity = Robolectric.buildActivity(HowToDownloadActivity::class.java, intent).setup().get()
        val binding = activity.binding as ActivityHowToDownloadBindingImpl
        val list = binding.recyclerView
        assertTrue(list.adapter is HowToDownloadAdapter)
        // Six steps, and the first begins with its step number and uses the first how-to image.
        assertEquals(6, list.adapter!!.itemCount)
        val first = (list.findViewHolderForAdapterPosition(0) as HowToDownloadAdapter.ItemViewHolder).binding
        assertTrue(first.descriptionText.text.startsWith("1. Open Facebook"))
        // createdFromResId tells which drawable resource the image view was loaded from.
        assertEquals(R.drawable.ic_how_to_1, shadowOf(first.photoView.drawable).createdFromResId)

        ViewCompat.dispatchApplyWindowInsets(binding.listContainer, insetsOf(5, 6, 7, 8))
        // From insets (5, 6, 7, 8) only the top value is checked: the list container takes 6 as
        // its top padding.
        assertEquals(6, binding.listContainer.paddingTop)
        binding.backButton.performClick()
        assertTrue(activity.isFinishing)
    }

    /** The corner radii of an answer card's RoundRectShape (null: square). */
    private fun QAndAChildVH.corners() = RoundRectShape::class.java.getDeclaredField("mOuterRadii")
        .apply { isAccessible = true }.get((itemView.background as ShapeDrawable).shape).let { (it as FloatArray?)?.toList() }

    @Test
    fun qAndAExpandsAndCollapsesAQuestionWithItsArrowAndDividers() {
        val intent = openFromMenu(R.string.title_qanda)
        val activity = Robolectric.buildActivity(QAndAActivity::class.java, intent).setup().get()
        val list = activity.binding.expandableList
        // Collapsed, the list holds one item per question: eight items.
        assertEquals(8, list.adapter!!.itemCount)
        val question = list.findViewHolderForAdapterPosition(0) as QAndAParentVH
        assertTrue(question.binding.questionText.text.startsWith("I copied a link from Facebook"))

        question.itemView.performClick()
        // Half a second lets the expand animation and its posted item changes finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
        // Expanding the first question inserts its five answers right after it, at positions 1 to
        // 5, giving 13 items.
        assertEquals(8 + 5, list.adapter!!.itemCount)
        val arrow = question.binding.arrowImage
        // The open state turns the arrow to -180 degrees, tints it black and recolours its shape
        // background.
        assertEquals(-180f, arrow.rotation)
        assertEquals(context.getColor(R.color.blackColor), arrow.imageTintList!!.defaultColor)
        assertEquals(-15306779, (arrow.background as ShapeDrawable).paint.color)

        fun corners(position: Int) = (list.findViewHolderForAdapterPosition(position) as QAndAChildVH).corners()
        // RoundRectShape radii run top-left, top-right, bottom-right, bottom-left, as x and y
        // pairs. So the first answer rounds only its top corners, a middle one has none, and the
        // last rounds only the bottom.
        assertEquals(listOf(20f, 20f, 20f, 20f, 0f, 0f, 0f, 0f), corners(1))
        assertNull(corners(2))
        assertEquals(listOf(0f, 0f, 0f, 0f, 20f, 20f, 20f, 20f), corners(5))
        val lm = list.layoutManager!!
        // The decoration adds 12 px above the question and above its first answer, but none
        // between answers.
        assertEquals(listOf(12, 12, 0), (0..2).map { lm.getTopDecorationHeight(list.findViewHolderForAdapterPosition(it)!!.itemView) })
        val lines = mutableListOf<Float>()
        // This canvas records the y of every line drawn, so the divider count can be read without
        // rendering.
        val canvas = object : Canvas() {
            override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
                lines += startY
            }
        }
        list.getItemDecorationAt(0).onDrawOver(canvas, list, RecyclerView.State())
        // Four divider lines are drawn over the list while this question is open.
        assertEquals(4, lines.size)

        question.itemView.performClick()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
        // A second click collapses it: the five answers are removed, and the arrow returns to 0
        // degrees with its closed background colour.
        assertEquals(8, list.adapter!!.itemCount)
        assertEquals(0f, arrow.rotation)
        assertEquals(-855310, (arrow.background as ShapeDrawable).paint.color)
    }

    @Test
    fun qAndAGivesALoneAnswerAllFourCorners() {
        // Built from a plain intent, not through the menu, since only the Q&A behaviour is under
        // test.
        val activity = Robolectric.buildActivity(QAndAActivity::class.java, Intent(context, QAndAActivity::class.java)).setup().get()
        val list = activity.binding.expandableList
        // Position 1 is the second question. Its single answer is inserted at position 2.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
        val child = list.findViewHolderForAdapterPosition(2) as QAndAChildVH
        assertTrue(child.binding.answerText.text.startsWith("Ensure the link is valid"))
        // When one card is both the first and the last answer, all eight radii are 20.
        assertEquals(List(8) { 20f }, child.corners())
    }

    // Slide two's GifImageView decodes through ShadowGifInfoHandle: android-gif-drawable's native
    // library is built for Android only.
    private fun startIntro(intent: Intent) = Robolectric.buildActivity(IntroActivity::class.java, intent).setup().get()

    /**
     * Each sequence step is the list of all children of the previous level. ifEmpty turns an empty
     * level into null, which ends the sequence, and flatten yields every view from the root down.
     */
    private fun View.controls() = generateSequence(listOf(this)) { level ->
        level.flatMap { (it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null }
    }.flatten()

    @Test
    fun introHasFourSlidesInTheAppColoursAndSkipFinishes() {
        val intent = openFromMenu(R.string.title_to_intro_screen)
        assertEquals(IntroActivity::class.java.name, intent.component!!.className)
        val intro = startIntro(intent)
        val root = intro.findViewById<View>(android.R.id.content)
        // single() makes the test fail unless exactly one ViewPager is in the tree.
        val pager = root.controls().filterIsInstance<ViewPager>().single()
        assertEquals(4, pager.adapter!!.count)
        // FragmentPagerAdapter creates slide fragments through getItem; index 1 must be IntroTwo.
        assertEquals(IntroActivity.IntroTwo::class.java, (pager.adapter as FragmentPagerAdapter).getItem(1).javaClass)
        // Slide two shows the time since 2021-05-27 and plays its GIF
        assertTrue(Regex("\\d+y \\d+m \\d+d").matches(root.findViewById<TextView>(R.id.introTitleText).text))
        // The GIF on slide two must be playing once setup completes.
        assertTrue((root.findViewById<GifImageView>(R.id.introGifView).drawable as GifDrawable).isPlaying)
        // The Skip control is found by its content description and must show the app's main
        // colour.
        val skip = root.findViewsByDescription("Skip") as TextView
        assertEquals(context.getColor(R.color.main_color), skip.currentTextColor)
        // Indicator dots are the views with a GradientDrawable background, one per slide. The
        // first dot has the selected colour because the pager starts at slide 0.
        val dots = root.controls().filter { it.background is GradientDrawable }.toList()
        assertEquals(4, dots.size)
        assertEquals(context.getColor(R.color.dot_color_selected_transparent), (dots[0].background as GradientDrawable).color!!.defaultColor)

        skip.performClick()
        // Skip finishes the intro.
        assertTrue(intro.isFinishing)
    }

    @Test
    fun introBelowApi33AsksForStorageCountsRefusalsAndOpensSettingsPastOne() {
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is a static final field, so it is changed by reflection to steer the activity
        // onto its pre-33 storage path. The finally block restores it so later tests see the real
        // level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
        try {
            val intro = startIntro(Intent(context, IntroActivity::class.java))
            val root = intro.findViewById<View>(android.R.id.content)
            // Jumping to the last slide puts the Done control in place of Next.
            root.controls().filterIsInstance<ViewPager>().single().currentItem = 3
            root.findViewsByDescription("Done").performClick()
            val request = shadowOf(intro).lastRequestedPermission
            // Done asks for READ_EXTERNAL_STORAGE alone, with request code 1, and the intro stays
            // open while it waits.
            assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
            assertEquals(1, request.requestCode)
            assertFalse(intro.isFinishing)
            // Clears anything started so far, so the settings check below sees only what a refusal
            // starts.
            shadowOf(intro).clearNextStartedActivities()

            val prefs = context.getSharedPreferences("facebook_video_downloader", Context.MODE_PRIVATE)
            val refused = intArrayOf(PackageManager.PERMISSION_DENIED)
            // Each of the first two refusals shows the long toast and adds one to the
            // permissionRequest count kept in preferences, which reaches 2.
            repeat(2) { intro.onRequestPermissionsResult(1, request.requestedPermissions, refused) }
            assertEquals("Permission is disabled. Please enable it to download and manage video files.", ShadowToast.getTextOfLatestToast())
            assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
            assertEquals(2, prefs.getInt("permissionRequest", 0))
            assertNull(shadowOf(intro).nextStartedActivity)
            // The third refusal opens the app's settings page in a new, cleared task instead. The
            // stored count stays at 2.
            intro.onRequestPermissionsResult(1, request.requestedPermissions, refused)
            val settings = shadowOf(intro).nextStartedActivity
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
            assertEquals("package:${context.packageName}", settings.dataString)
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, settings.flags)
            assertEquals(2, prefs.getInt("permissionRequest", 0))

            // From API 29 only read is asked for, so its grant alone ends the intro
            shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            // Once the shadow reports the permission as granted, a granted result finishes the
            // intro.
            intro.onRequestPermissionsResult(1, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            assertTrue(intro.isFinishing)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    private fun mp4(): File {
        val file = File(folder.root, "clip.mp4")
        // ffmpeg must be installed at this fixed path on the test machine. It renders lavfi's test
        // pattern for 1 s at 64x48 and 10 fps into clip.mp4.
        val ffmpeg = ProcessBuilder(
            "/usr/bin/ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=1:size=64x48:rate=10",
            "-pix_fmt", "yuv420p", file.path
        ).redirectErrorStream(true).start()
        // A non-zero exit code means no usable clip, so the test stops here.
        assertEquals(0, ffmpeg.waitFor())
        return file
    }

    /**
     * Missing values are put as null extras, which lets tests pass an empty or absent id or name.
     */
    private fun playerIntent(id: String?, url: String?, name: String? = null) =
        Intent(context, VideoPlayerActivity::class.java).putExtra("videoId", id).putExtra("videoUrl", url).putExtra("videoName", name)

    @Test
    fun videoPlayerPlaysTheUrlAndSharesTheVideoLink() {
        val url = "file://" + mp4().path
        // The controller is kept so the test can drive pause and resume through the activity
        // lifecycle.
        val controller = Robolectric.buildActivity(VideoPlayerActivity::class.java, playerIntent("123", url)).setup()
        val activity = controller.get()
        val view = activity.binding.videoPlayerView
        // With no name given, the title is built from the id: "123" gives STORY_VID_123.mp4.
        assertTrue(view.shows("STORY_VID_123.mp4"))
        val player = view.N
        // The player's current item must point at exactly the file URL from the intent.
        assertEquals(url, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
        // Pausing the activity clears playWhenReady, and resuming sets it again.
        controller.pause()
        assertFalse(player.playWhenReady)
        controller.resume()
        assertTrue(player.playWhenReady)

        view.findViewsByDescription("Share").performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the Facebook video page link built from the id 123, not the file URL
        // being played.
        assertEquals("https://www.facebook.com/video.php?v=123", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun videoPlayerShowsTheGivenNameAndDownloadsTheUrl() {
        val url = "http://127.0.0.1:9/v/clip.mp4"
        val activity = Robolectric.buildActivity(VideoPlayerActivity::class.java, playerIntent("456", url, "My clip.mp4")).setup().get()
        val view = activity.binding.videoPlayerView
        // A given name replaces the built name: the default STORY_VID_ text must not appear
        // anywhere.
        assertTrue(view.shows("My clip.mp4") && !view.shows("STORY_VID_"))

        view.findViewsByDescription("Download").performClick()
        // The toast shows as soon as Download is clicked.
        assertEquals("Video: Starting download!", ShadowToast.getTextOfLatestToast())
        val manager = shadowOf(context.getSystemService(DownloadManager::class.java))
        val deadline = System.currentTimeMillis() + 10_000
        // The request is not always recorded by the time the click returns. The test polls every
        // 20 ms for up to 10 s before reading it.
        while (manager.requestCount == 0 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val request = shadowOf(manager.getRequest(0))
        assertEquals(url, request.uri.toString())
        // The saved file still takes its name from the id, not the given name: "456" gives
        // STORY_VID_456.mp4 in the StoryVideoDownload folder under Download.
        assertTrue(request.destination.path!!.endsWith("Download/StoryVideoDownload/STORY_VID_456.mp4"))
    }

    @Test
    fun videoPlayerWithAnEmptyIdNeitherSharesNorDownloads() {
        // An empty id is the case under test here.
        val activity = Robolectric.buildActivity(VideoPlayerActivity::class.java, playerIntent("", "http://127.0.0.1:9/clip.mp4")).setup().get()
        val view = activity.binding.videoPlayerView
        // No default name is built from an empty id.
        assertFalse(view.shows("STORY_VID_"))
        view.findViewsByDescription("Share").performClick()
        view.findViewsByDescription("Download").performClick()
        // Share starts no chooser, and Download neither shows its toast nor queues anything.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(ShadowToast.showedToast("Video: Starting download!"))
    }

    /**
     * TextView's findViewsWithText matches a case-insensitive substring, so a prefix such as
     * STORY_VID_ is enough to find a title.
     */
    private fun View.shows(text: String) =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    /**
     * single() throws unless exactly one view has this content description, so the name used must
     * be unique in the tree.
     */
    private fun View.findViewsByDescription(description: String): View =
        ArrayList<View>().also { findViewsWithText(it, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single()
}
