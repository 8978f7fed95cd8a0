/*
 * Starts BaseActivity under Robolectric with native graphics, either as the launcher would or with
 * the "link" system property shared in as plain text. It then prints the visible texts of the view
 * tree and renders the decor view into a 1080x1920 PNG. start builds the intent, sets up the
 * activity, drains the main looper, walks the tree through the recursive printTexts, then
 * measures, lays out and draws. tearDown stops Koin after each test, so the next app start can
 * start it again.
 */
package com.jalrovex.story_video_downloader

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalrovex.story_video_downloader.view.ui.base.BaseActivity
import java.io.File
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import android.os.Looper

/**
 * Starts the app as its launcher does (README: the start command), prints the shown screen's
 * texts and saves a screenshot to target/screen.png. -Dlink=<url> shares that link into the app.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val link = System.getProperty("link")
        // A missing or blank property, such as -Dlink= with nothing after it, falls back to the
        // launcher intent.
        val intent = if (link.isNullOrBlank()) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        } else {
            Intent(Intent.ACTION_SEND).setClass(context, BaseActivity::class.java)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        }
        val controller = Robolectric.buildActivity(BaseActivity::class.java, intent).setup()
        // Runs the work that setup posted to the main thread, so the texts below come after it has
        // run.
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        println("Application: ${context.javaClass.name}")
        println("Activity: ${activity.javaClass.name}")
        printTexts(activity.window.decorView, "")
        val root = activity.window.decorView
        // The decor view is forced to exactly 1080x1920, the size of the bitmap it is drawn into.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and outputStream throws if target does
        // not exist.
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun printTexts(view: View, indent: String) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.javaClass.simpleName}: ${view.text}")
        if (view is WebView) println("${indent}WebView: ${view.url}")
        if (view is BottomNavigationView) {
            for (i in 0 until view.menu.size()) {
                val item = view.menu.getItem(i)
                println("${indent}tab: ${item.title}${if (item.itemId == view.selectedItemId) " (selected)" else ""}")
            }
            // Returns here so the navigation view's own children are not walked as well.
            return
        }
        // Each level of depth adds two spaces to the indent.
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), "$indent  ")
    }
}
