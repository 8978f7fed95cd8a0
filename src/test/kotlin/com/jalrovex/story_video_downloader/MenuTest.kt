/*
 * Robolectric tests that drive the app's Menu tab and check what each row, dialog, banner and card
 * does. Each test calls openMenu to launch BaseActivity, switch its bottom navigation to the menu
 * page and let the main looper settle. Then it taps things and reads the intent the shadow
 * activity recorded, the latest dialog or toast, cookies, or shared preferences. tapRow finds a
 * row by its title string, uses row to scroll that row into view, clicks it and returns whatever
 * activity the tap started. Koin is stopped after every test so the next test's activity can start
 * it afresh.
 */
package com.jalrovex.story_video_downloader

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.webkit.CookieManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrovex.story_video_downloader.inhouseads.BannerAdsAdapter
import com.jalrovex.story_video_downloader.utils.Constants
import com.jalrovex.story_video_downloader.view.adapter.MenuAdapter
import com.jalrovex.story_video_downloader.view.ui.activities.AboutActivity
import com.jalrovex.story_video_downloader.view.ui.activities.HowToDownloadActivity
import com.jalrovex.story_video_downloader.view.ui.activities.IntroActivity
import com.jalrovex.story_video_downloader.view.ui.activities.QAndAActivity
import com.jalrovex.story_video_downloader.view.ui.base.BaseActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The Robolectric runner is needed because every test inflates real activities, fragments and
 * views against shadowed Android classes.
 */
@RunWith(RobolectricTestRunner::class)
class MenuTest {

    /**
     * One application context serves as the source of the package name, string lookups, shared
     * preferences and the permission shadow in every test.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The expected Play Store details link is built from the running package name, so the share
     * and rate tests follow whatever package the test build uses.
     */
    private val store = "http://play.google.com/store/apps/details?id=" + context.packageName

    @After
    fun tearDown() {
        // Koin keeps a global context, and starting it while one is still live throws, so the
        // context from each test is torn down here.
        stopKoin()
    }

    private fun openMenu(): BaseActivity {
        // The package's launcher intent starts BaseActivity the way the home screen would. The !!
        // fails the test at once if the manifest declares no launcher entry.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(BaseActivity::class.java, intent).setup().get()
        // Selecting the page_5 item is what swaps the menu fragment in; menuRowsOpenTheirScreens
        // checks that it became visible.
        activity.binding.bottomNavigation.selectedItemId = R.id.page_5
        // Fragment transactions and list layout are posted to the main looper, so menuFragment's
        // binding and rows exist only after this idle.
        shadowOf(getMainLooper()).idle()
        // Anything started during launch is dropped here, so a later nextStartedActivity reads
        // only what a tap started.
        shadowOf(activity).clearNextStartedActivities()
        return activity
    }

    // The list scrolls inside the menu page, so a row is brought into view before it is read
    private fun row(activity: BaseActivity, position: Int): RecyclerView.ViewHolder {
        val list = activity.menuFragment.binding.menuList
        list.scrollToPosition(position)
        shadowOf(getMainLooper()).idle()
        // A holder exists only for laid-out positions, so this !! fails if the scroll did not
        // bring the row in; a position of -1 fails here too.
        return list.findViewHolderForAdapterPosition(position)!!
    }

    private fun tapRow(activity: BaseActivity, title: Int): Intent? {
        // The row is looked up by its title, not a fixed index, so the tests keep working if rows
        // are reordered; a missing title yields index -1.
        val items = (activity.menuFragment.binding.menuList.adapter as MenuAdapter).items
        row(activity, items.indexOfFirst { it.title == activity.getString(title) }).itemView.performClick()
        shadowOf(getMainLooper()).idle()
        // The result is null when the tap showed a dialog or toast instead of starting an
        // activity, as rate and logout do.
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * The button is looked up in whichever dialog was shown last, so after a second tap it refers
     * to the new dialog, not the dismissed one.
     */
    private fun dialogButton(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)

    @Test
    fun menuRowsOpenTheirScreens() {
        val activity = openMenu()
        assertTrue(activity.menuFragment.isVisible)
        val list = activity.menuFragment.binding.menuList
        val titles = listOf(
            R.string.title_to_intro_screen, R.string.title_how_to_download_1, R.string.title_qanda,
            R.string.title_rate_us, R.string.title_share_app, R.string.title_contact_us,
            R.string.title_more_apps, R.string.title_logout_facebook, R.string.title_about
        ).map { activity.getString(it) }
        // This checks the adapter's data order: nine rows, from intro down to about.
        assertEquals(titles, (list.adapter as MenuAdapter).items.map { it.title })
        // The range 0 until 9 covers each of the nine titles. Every row must also be bound with an
        // icon drawable and show its own label.
        val shown = (0 until 9).map {
            val row = (row(activity, it) as MenuAdapter.ItemViewHolder).binding
            assertNotNull(row.iconImage.drawable)
            row.labelText.text.toString()
        }
        assertEquals(titles, shown)

        // Each tapRow call consumes the intent it started, so these checks do not see one
        // another's intents.
        assertEquals(IntroActivity::class.java.name, tapRow(activity, R.string.title_to_intro_screen)!!.component!!.className)
        assertEquals(HowToDownloadActivity::class.java.name, tapRow(activity, R.string.title_how_to_download_1)!!.component!!.className)
        assertEquals(QAndAActivity::class.java.name, tapRow(activity, R.string.title_qanda)!!.component!!.className)
        assertEquals(AboutActivity::class.java.name, tapRow(activity, R.string.title_about)!!.component!!.className)
        assertEquals(
            "https://play.google.com/store/apps/developer?id=ExampleStudio",
            tapRow(activity, R.string.title_more_apps)!!.dataString
        )

        // Sharing is wrapped in a chooser, and the real share intent sits inside its EXTRA_INTENT.
        val chooser = tapRow(activity, R.string.title_share_app)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT))

        // Contact uses SENDTO with a bare mailto scheme, so only mail apps resolve it. The
        // recipients come from Constants, and the body starts with a question template.
        val mail = tapRow(activity, R.string.title_contact_us)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertEquals(Constants.developerEmails.toList(), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Q: What problem did you encounter?"))
    }

    @Test
    fun contactWithoutMailAppShowsTheToast() {
        val activity = openMenu()
        // With activity checking on, starting an intent that no installed activity resolves throws
        // ActivityNotFoundException. The app reacts by showing the toast instead of starting
        // anything.
        shadowOf(context).checkActivities(true)
        assertNull(tapRow(activity, R.string.title_contact_us))
        assertTrue(ShadowToast.showedToast("There are no email apps installed on your device"))
    }

    @Test
    fun rateCancelsOrOpensTheStorePage() {
        val activity = openMenu()
        // Rate opens a confirmation dialog rather than an activity, so the tap itself starts
        // nothing.
        assertNull(tapRow(activity, R.string.title_rate_us))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Are You Enjoying?", dialogButton(R.id.alertTitle).text.toString())
        dialogButton(R.id.btn_cancel).performClick()
        assertFalse(dialog.isShowing)
        // Cancel only dismisses the dialog; no store page is opened.
        assertNull(shadowOf(activity).nextStartedActivity)

        tapRow(activity, R.string.title_rate_us)
        dialogButton(R.id.btn_confirm).performClick()
        val rate = shadowOf(activity).nextStartedActivity
        // Confirming views the same store link that sharing sends, then dismisses the dialog.
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals(store, rate.dataString)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun logoutYesClearsCookiesAndReloadsTheBrowser() {
        val activity = openMenu()
        val cookies = CookieManager.getInstance()
        // A session cookie is seeded so the test can tell whether logout cleared it.
        cookies.setCookie("https://m.facebook.com", "c_user=1")

        tapRow(activity, R.string.title_logout_facebook)
        assertEquals("Are You Sure?", dialogButton(R.id.alertTitle).text.toString())
        dialogButton(R.id.btn_cancel).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Cancel must leave the cookie untouched.
        assertEquals("c_user=1", cookies.getCookie("https://m.facebook.com"))

        tapRow(activity, R.string.title_logout_facebook)
        dialogButton(R.id.btn_confirm).performClick()
        // The work after confirming is posted to the main looper, so it runs only once the looper
        // is idled.
        shadowOf(getMainLooper()).idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertNull(cookies.getCookie("https://m.facebook.com"))
        // Besides clearing the cookie, a confirmed logout switches the bottom navigation to
        // page_2, shows the browser fragment, and reloads the mobile Facebook root page in its
        // WebView.
        assertEquals(R.id.page_2, activity.binding.bottomNavigation.selectedItemId)
        assertTrue(activity.browserFragment.isVisible && activity.menuFragment.isHidden)
        assertEquals("https://m.facebook.com/", shadowOf(activity.browserFragment.binding.webView).lastLoadedUrl)
    }

    @Test
    fun notProShowsBannerCarouselAndPremiumCardButBuysNothing() {
        val activity = openMenu()
        val binding = activity.menuFragment.binding
        assertEquals(View.VISIBLE, binding.firstCard.visibility)
        assertEquals(View.VISIBLE, binding.secondCard.visibility)
        // Without pro, both promotional cards are visible and the premium card shows its price
        // text.
        assertEquals("$1.99/", binding.titleText.text.toString())

        val carousel = binding.bannerAdsView.findViewById<RecyclerView>(R.id.carousel_recyclerview)
        val adapter = carousel.adapter as BannerAdsAdapter
        // The carousel holds three banners, and the first is bound with the title and description
        // of Constants.bannerAds[0].
        assertEquals(3, adapter.itemCount)
        val first = carousel.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(Constants.bannerAds[0].title, first.findViewById<TextView>(R.id.titleView).text.toString())
        assertEquals(Constants.bannerAds[0].description, first.findViewById<TextView>(R.id.descriptionView).text.toString())

        // Every 5 s the carousel moves one banner on, wrapping round after the last
        val centred = mutableListOf<Int>()
        repeat(3) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5))
            val lm = carousel.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
            centred.add(lm.findFirstCompletelyVisibleItemPosition())
        }
        // Worked through: it starts on 0, then after 5 s shows 1, after 10 s shows 2, and after 15
        // s wraps back to 0.
        assertEquals(listOf(1, 2, 0), centred)
        val shown = carousel.findViewHolderForAdapterPosition(0)!!.itemView
        // The centred banner is drawn fully opaque.
        assertEquals(1f, shown.alpha)

        shown.performClick()
        // Tapping a banner opens that banner's app link.
        assertEquals(Constants.bannerAds[0].appLink, shadowOf(activity).nextStartedActivity.dataString)

        // With no purchase completed, pressing the buy button leaves the proFeatureActivation flag
        // false and the second card in view.
        binding.actionButton.performClick()
        shadowOf(getMainLooper()).idle()
        assertFalse(context.getSharedPreferences("facebook_video_downloader", 0).getBoolean("proFeatureActivation", false))
        assertEquals(View.VISIBLE, binding.secondCard.visibility)
    }

    @Test
    fun proPurchaseHidesBothCards() {
        val activity = openMenu()
        // testPurchase feeds a purchase of PREMIUM_SKU into the activity's IAP connector. The !!
        // requires the connector to have been created during setup.
        activity.iapConnector!!.testPurchase(BaseActivity.PREMIUM_SKU)
        shadowOf(getMainLooper()).idle()
        val binding = activity.menuFragment.binding
        // Once pro is active, the menu fragment hides both cards with GONE, so they take no space.
        assertEquals(View.GONE, binding.firstCard.visibility)
        assertEquals(View.GONE, binding.secondCard.visibility)
    }
}
