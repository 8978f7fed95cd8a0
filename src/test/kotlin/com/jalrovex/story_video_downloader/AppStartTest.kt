/*
 * Starts the app through its launcher intent under Robolectric and checks which tab opens first
 * and which fragments are hidden. It then constructs the app-open manager while the process
 * lifecycle reads as started. The global Koin context is stopped after each test.
 */
package com.jalrovex.story_video_downloader

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.jalrovex.story_video_downloader.view.ui.base.BaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() {
        // Clears the global Koin context so that the next test's application can start one again.
        stopKoin()
    }

    @Test
    fun launcherIntentStartsBaseActivityOnTheBrowserTab() {
        val context = RuntimeEnvironment.getApplication()
        // Application resolves to the app's own class in this package, so this checks that
        // Robolectric built it rather than a plain platform application.
        assertTrue(context is Application)
        // Uses the same entry the launcher would; the !! fails if the manifest declares no
        // launcher activity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(BaseActivity::class.java, intent).setup().get()

        val navigation = activity.binding.bottomNavigation
        // Five bar items against four fragments, with page_2 selected and its browser fragment the
        // only one shown.
        assertEquals(5, navigation.menu.size())
        assertEquals(R.id.page_2, navigation.selectedItemId)
        assertTrue(activity.browserFragment.isVisible)
        assertTrue(activity.searchFragment.isHidden && activity.galleryFragment.isHidden && activity.menuFragment.isHidden)
    }

    @Test
    fun anAdSdkThatFinishesWhileTheAppIsShownStartsTheAppOpenManager() {
        val context = RuntimeEnvironment.getApplication() as Application
        // The process lifecycle as it stands once an activity of the app has started
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // ProcessLifecycleOwner is one per process and shared by every test in the JVM, so finally
        // sets the state back.
        process.currentState = Lifecycle.State.STARTED
        try {
            // What the SDK's completion callback runs
            assertFalse(context.AppOpenManager().appOpenAd.isReady)
        } finally {
            process.currentState = Lifecycle.State.CREATED
        }
    }
}
