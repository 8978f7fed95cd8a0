package com.jalrovex.story_video_downloader

import com.jalrovex.story_video_downloader.view.ui.base.BaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
        stopKoin()
    }

    @Test
    fun launcherIntentStartsBaseActivityOnTheBrowserTab() {
        val context = RuntimeEnvironment.getApplication()
        assertTrue(context is Application)
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(BaseActivity::class.java, intent).setup().get()

        val navigation = activity.binding.bottomNavigation
        assertEquals(5, navigation.menu.size())
        assertEquals(R.id.page_2, navigation.selectedItemId)
        assertTrue(activity.browserFragment.isVisible)
        assertTrue(activity.searchFragment.isHidden && activity.galleryFragment.isHidden && activity.menuFragment.isHidden)
    }
}
