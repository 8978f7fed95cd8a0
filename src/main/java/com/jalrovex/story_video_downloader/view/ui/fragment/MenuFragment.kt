/*
 * Builds a menu screen: a list of icon-and-title rows whose taps open help screens, a rating
 * prompt, a share sheet, a prefilled feedback email, a store page, a cookie-clearing confirmation
 * or an about screen. onCreateView binds the view model to the layout. onViewCreated then fills
 * the adapter and sets a click handler that picks each action by comparing the tapped row's title
 * with the same string resources used to build the rows. The promotional cards depend on a flag
 * read from the injected preference repository. That flag is applied once the view is posted, and
 * outside callers can apply it again through the companion object.
 */
package com.jalrovex.story_video_downloader.view.ui.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.Toast

import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels

import app.callbacks.DownloadClickRouter
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.databinding.FragmentMenuBinding
import com.jalrovex.story_video_downloader.persistent.SharedPrefRepository
import com.jalrovex.story_video_downloader.utils.Constants
import com.jalrovex.story_video_downloader.view.adapter.MenuAdapter
import com.jalrovex.story_video_downloader.view.dialog.ConfirmDialog
import com.jalrovex.story_video_downloader.view.dialog.DialogActionListener
import com.jalrovex.story_video_downloader.view.ui.activities.AboutActivity
import com.jalrovex.story_video_downloader.view.ui.activities.HowToDownloadActivity
import com.jalrovex.story_video_downloader.view.ui.activities.IntroActivity
import com.jalrovex.story_video_downloader.view.ui.activities.QAndAActivity
import com.jalrovex.story_video_downloader.view.viewmodel.BaseViewModel
import com.skydoves.bindables.BindingFragment

import org.koin.android.ext.android.inject

/**
 * Extends the bindables BindingFragment, which inflates fragment_menu and exposes it as binding.
 */
class MenuFragment : BindingFragment<FragmentMenuBinding>(R.layout.fragment_menu) {

    /**
     * Scoped to this fragment through viewModels, and public so the layout variable set in
     * onCreateView can read it.
     */
    val baseViewModel by viewModels<BaseViewModel>()
    /**
     * Resolved lazily from Koin on first access, which here happens inside updateProUI.
     */
    private val sharedPrefRepo by inject<SharedPrefRepository>()

    // Shows the promotional views only while the pro features are not active
    private fun updateProUI() {
        // Any exception thrown in this block, including one from reading the repository or
        // touching the binding, is caught and ignored, so the call never propagates a failure to
        // its caller.
        try {
            if (!sharedPrefRepo.isProFeatureActive()) {
                binding.firstCard.visibility = View.VISIBLE
                // Each ad click passes a string that is parsed as a URI and opened with
                // ACTION_VIEW.
                binding.bannerAdsView.setBannerAds(Constants.bannerAds) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(it)
                    startActivity(intent)
                }
            } else {
                // secondCard is only changed on this branch, so on the other branch it keeps
                // whatever visibility the layout or an earlier call gave it.
                binding.secondCard.visibility = View.GONE
                binding.firstCard.visibility = View.GONE
            }
        } catch (ignore: Exception) {

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The super call must run first because it inflates the binding that the next two lines
        // use. Its returned view is ignored in favour of binding.root.
        super.onCreateView(inflater, container, savedInstanceState)
        binding.viewModel = baseViewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dispatches on the row's display title. A title matching none of the resource strings
        // falls through to the empty else branch, and two rows with the same title would both take
        // the first matching branch.
        val menuItemAdapter = MenuAdapter { menuItem ->
            when {
                menuItem.title == getString(R.string.title_how_to_download_1) -> {
                    requireContext().startActivity(
                        Intent(
                            requireContext(),
                            HowToDownloadActivity::class.java
                        )
                    )
                }

                menuItem.title == getString(R.string.title_qanda) -> {
                    requireContext().startActivity(
                        Intent(
                            requireContext(),
                            QAndAActivity::class.java
                        )
                    )
                }

                menuItem.title == getString(R.string.title_to_intro_screen) -> {
                    requireContext().startActivity(
                        Intent(
                            requireContext(),
                            IntroActivity::class.java
                        )
                    )
                }


                menuItem.title == getString(R.string.title_rate_us) -> {
                    val ctx = requireContext()
                    ConfirmDialog(ctx).apply {
                        initView()
                        // The window is forced non-null here, so initView must have created the
                        // dialog window before this line runs.
                        window!!.setGravity(Gravity.CENTER)
                        setTitle("Are You Enjoying?")
                        dialog.setCancelable(false)
                        setMessage("If you like Insta Video Downloader, please give it a 5 starts rating in Google Play, thank you")
                        setCancelButton {
                        }
                        setConfirmButton("Rate") {
                            try {
                                val intent =
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + ctx.packageName)
                                    )
                                // If starting the store activity throws, dismissDialog is skipped
                                // and the dialog stays open, because the catch below does nothing.
                                startActivity(intent)
                                dismissDialog()
                            } catch (_: Exception) {
                            }
                        }
                    }.dialog.show()
                }

                menuItem.title == getString(R.string.title_share_app) -> {
                    val ctx = requireContext()
                    // The chooser shares the store link for the running package as plain text.
                    val builder = ShareCompat.IntentBuilder(ctx)
                    builder.setType("text/plain")
                    builder.setChooserTitle("Share " + ctx.getString(R.string.app_name) + " with:")
                    builder.setText("http://play.google.com/store/apps/details?id=" + requireContext().packageName)
                    builder.startChooser()
                }

                menuItem.title == getString(R.string.title_contact_us) -> {
                    val ctx = requireContext()
                    val developerEmails = Constants.developerEmails
                    val pm = ctx.packageManager
                    val pName = ctx.packageName
                    // These "Unknown" defaults remain in the email body if the package lookup
                    // below throws NameNotFoundException.
                    var appName = "Unknown"
                    var versionName = "Unknown"
                    var versionCode = "Unknown"
                    var packageInfo: PackageInfo? = null
                    try {
                        packageInfo = pm.getPackageInfo(pName, 0)
                        val appInfo = pm.getApplicationInfo(ctx.packageName, 0)
                        appName = pm.getApplicationLabel(appInfo).toString()
                        // A string template renders a null versionName as the text "null", not
                        // "Unknown".
                        versionName = "${packageInfo.versionName}"
                        // longVersionCode needs API 28 (P) and carries the full 64-bit code. Older
                        // devices fall back to the int versionCode. For example, an app with
                        // versionCode 42 shows "Build: 42" on both paths.
                        versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            "${packageInfo.longVersionCode}"
                        } else {
                            "${packageInfo.versionCode}"
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }
                    val subject = "App Feedback"
                    val deviceType = Build.MODEL
                    val androidVersion = Build.VERSION.SDK_INT
                    // trimIndent strips the common leading whitespace so each line starts at the
                    // left margin. The blank line is kept as an empty line between the question
                    // and the separator.
                    val body = """
                    Q: What problem did you encounter?
                    A: 
                
                    --------------
                    APP: $appName
                    Version: $versionName
                    Build: $versionCode
                    Device: $deviceType
                    System: $androidVersion
                """.trimIndent()
                    try {
                        // ACTION_SENDTO with a bare mailto: URI limits the resolvers to email
                        // apps. When none is installed, startActivity throws
                        // ActivityNotFoundException, and the user sees a toast instead.
                        val intent = Intent(
                            Intent.ACTION_SENDTO,
                            Uri.parse("mailto:")
                        )
                        intent.putExtra(Intent.EXTRA_EMAIL, developerEmails)
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                        intent.putExtra(Intent.EXTRA_TEXT, body)
                        ctx.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(
                            ctx, "There are no email apps installed on your device",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                menuItem.title == getString(R.string.title_more_apps) -> {
                    val uri: Uri =
                        Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")
                    // No catch wraps this launch, unlike the email branch.
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }

                menuItem.title == getString(R.string.title_logout_facebook) -> {
                    val cookieManager = CookieManager.getInstance()
                    val ctx = requireContext()
                    ConfirmDialog(ctx).apply {
                        initView()
                        window!!.setGravity(Gravity.CENTER)
                        setTitle("Are You Sure?")
                        dialog.setCancelable(false)
                        setMessage("This action cannot be undone. Clearing cookies may sign you out of Facebook.")
                        setCancelButton {
                        }
                        setConfirmButton("Yes") {
                            // The confirm click is passed straight to DialogActionListener along
                            // with the shared CookieManager, this fragment and the dialog itself.
                            DialogActionListener(cookieManager, this@MenuFragment, 1, this).onClick(it)
                        }
                    }.dialog.show()
                }

                menuItem.title == getString(R.string.title_about) -> {
                    requireContext().startActivity(
                        Intent(
                            requireContext(),
                            AboutActivity::class.java
                        )
                    )
                }

                else -> {
                }
            }
        }

        binding.run {
            menuList.adapter = menuItemAdapter
        }
        // The order of additions here sets the on-screen order of the rows, which differs from the
        // order of the when branches above. Each title comes from the same resources the click
        // handler compares against, so both must change together.
        val menuItems = arrayListOf<MenuAdapter.MenuItem>().apply {
            requireContext().run {
                add(
                    MenuAdapter.MenuItem(
                        ContextCompat.getDrawable(this, R.drawable.ic_info_1),
                        getString(R.string.title_to_intro_screen)
                    )
                )
                add(
                    MenuAdapter.MenuItem(
                        ContextCompat.getDrawable(this, R.drawable.ic_menu_where_to_save),
                        getString(R.string.title_how_to_download_1)
                    )
                )
                add(
                    MenuAdapter.MenuItem(
                        ContextCompat.getDrawable(this, R.drawable.ic_menu_question_answer),
                        getString(R.string.title_qanda)
                    )
                )
                add(
                    MenuAdapter.MenuItem(
                        ContextCompat.getDrawable(this, R.drawable.ic_menu_white_rate),
                        getString(R.string.title_rate_us)
                    )
                )
                add(
                    MenuAdapter.MenuItem(
                        ContextCompat.getDrawable(this, R.drawable.ic_menu_share),
                        getString(R.string.title_share_app)
                    )
                )
                add(
                    MenuAdapter.MenuItem(
                        ContextCompat.getDrawable(this, R.drawable.ic_menu_contact_us),
                        getString(R.string.title_contact_us)
                    )
                )
                add(
                    MenuAdapter.MenuItem(
                        ContextCompat.getDrawable(this, R.drawable.ic_baseline_more),
                        getString(R.string.title_more_apps)
                    )
                )
                add(
                    MenuAdapter.MenuItem(
                        ContextCompat.getDrawable(this, R.drawable.ic_menu_logout_facebook),
                        getString(R.string.title_logout_facebook)
                    )
                )
                add(
                    MenuAdapter.MenuItem(
                        ContextCompat.getDrawable(this, R.drawable.ic_menu_about),
                        getString(R.string.title_about)
                    )
                )
            }
        }

        // Clearing before adding keeps rows from being duplicated when onViewCreated runs again
        // for a recreated view.
        menuItemAdapter.items.run {
            clear()
            addAll(menuItems)
        }
        // The adapter's backing list was changed directly, so it has to be told to redraw all
        // rows.
        menuItemAdapter.notifyDataSetChanged()

        binding.actionButton.setOnClickListener {
            DownloadClickRouter(this, 10).onClick(it)
        }

        // Posting defers updateProUI until the current main-thread work, including this method,
        // has finished.
        view.post {
            updateProUI()
        }
    }

    companion object {
        const val defaultValue: Int = 0
        /**
         * Lets code holding a MenuFragment reapply the pro-feature visibility from outside. It
         * relies on updateProUI's catch-all when the view is not available.
         */
        fun updateProUI(fragment: MenuFragment) = fragment.updateProUI()
    }
}
