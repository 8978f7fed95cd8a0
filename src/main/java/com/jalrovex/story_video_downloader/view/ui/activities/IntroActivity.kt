/*
 * Runs a four-slide onboarding flow and asks for the storage permissions that the running Android
 * version needs before it closes. Both Done and Skip call requestStoragePermissions, which
 * finishes the activity at once when nothing is missing, or otherwise requests permissions with
 * code 1. After a grant, onRequestPermissionsResult checks again; after a denial it counts denials
 * in private preferences and opens the app settings once the count passes 1. The IntroTwo slide
 * shows the years, months and days elapsed from a fixed start date to today.
 */
package com.jalrovex.story_video_downloader.view.ui.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import java.text.ParseException
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.github.appintro.AppIntro
import com.github.appintro.AppIntroCustomLayoutFragment
import com.github.appintro.AppIntroPageTransformerType
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.databinding.IntroTwoBinding
import com.jalrovex.story_video_downloader.extensions.showLongToast
import com.jalrovex.story_video_downloader.extensions.showShortToast
import com.jalrovex.story_video_downloader.persistent.SharedPrefRepository
import com.skydoves.bindables.BindingFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.joda.time.Period
import org.joda.time.PeriodType
import org.koin.android.ext.android.inject
import pl.droidsonroids.gif.GifDrawable

class IntroActivity : AppIntro() {

    /**
     * Injected lazily by Koin, so it is resolved on first use, which here happens only on the
     * denial path.
     */
    private val prefRepository: SharedPrefRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        showStatusBar(true)

        // The fade transformer and the main_color tints apply to all slides; the arrows, skip
        // button and done text share one color.
        setTransformer(AppIntroPageTransformerType.Fade)
        setBackArrowColor(ContextCompat.getColor(this, R.color.main_color))
        setNextArrowColor(ContextCompat.getColor(this, R.color.main_color))
        setColorSkipButton(ContextCompat.getColor(this, R.color.main_color))
        setColorDoneText(ContextCompat.getColor(this, R.color.main_color))
        setIndicatorColor(
            ContextCompat.getColor(this, R.color.dot_color_selected_transparent),
            ContextCompat.getColor(this, R.color.dot_color_selected)
        )

        // Add Slides
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.intro_one))
        // This is the only slide with its own code; the other three are static layouts.
        addSlide(IntroTwo())
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.intro_three))
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.intro_four))
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        // Called before super. When permissions are requested instead of finishing, the activity
        // stays open until onRequestPermissionsResult.
        requestStoragePermissions()
        super.onDonePressed(currentFragment)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 is the code that requestStoragePermissions passes. Only grantResults[0] is
        // checked, which is WRITE_EXTERNAL_STORAGE below Q and READ_EXTERNAL_STORAGE from Q on.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After a grant the check runs again, and it finishes the intro once what this
                // version asks for is granted.
                requestStoragePermissions()
            } else {
                showLongToast(this, "Permission is disabled. Please enable it to download and manage video files.")
                with(prefRepository) {
                    // Ask again on the first denials, then send the user to the app settings
                    if (getSharedPreferences("facebook_video_downloader", Context.MODE_PRIVATE).getInt("permissionRequest", 0) <= 1) {
                        // Counter trace: the first denial stores 1 and the second stores 2. From
                        // the third denial on, the stored 2 fails the <= 1 check, so settings open
                        // each time; nothing shown resets the counter.
                        val sharedPreferences = getSharedPreferences("facebook_video_downloader", Context.MODE_PRIVATE)
                        val permissionRequest = sharedPreferences.getInt("permissionRequest", 0)
                        val editor = sharedPreferences.edit()
                        editor.putInt("permissionRequest", permissionRequest + 1)
                        editor.apply()
                    } else {
                        val appSettingsIntent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", packageName, null)
                        )
                        // NEW_TASK with CLEAR_TASK starts the settings screen in a fresh task and
                        // clears any activities already in that task.
                        appSettingsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(appSettingsIntent)
                    }
                }

            }
        }
    }

    override fun onSkipPressed(currentFragment: Fragment?) {
        requestStoragePermissions()
        super.onSkipPressed(currentFragment)
    }

    override fun onUserDeniedPermission(permissionName: String) {
        showShortToast(this, "Permission is required to download and manage video files.")
    }

    override fun onUserDisabledPermission(permissionName: String) {
        showShortToast(this, "Permission is disabled. Please enable it to continue.")
    }

    fun requestStoragePermissions() {
        // On API 33 and up no storage permission is requested, and the intro just finishes.
        val sdkVersion = Build.VERSION.SDK_INT
        if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            finish()
        } else if ((sdkVersion < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Below Q, a missing WRITE or READ grant requests both; from Q up to before TIRAMISU,
            // only READ is checked and requested.
            ActivityCompat.requestPermissions(
                this,
                if (sdkVersion < Build.VERSION_CODES.Q) {
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                } else if (sdkVersion in Build.VERSION_CODES.Q..<Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                } else {
                    arrayOf()
                },
                1
            )
        } else {
            // What this version asks for is already held, so nothing is requested.
            finish()
        }
    }

    class IntroTwo : BindingFragment<IntroTwoBinding>(R.layout.intro_two) {

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // Called first so that binding is inflated before the views below are touched; its
            // return value is replaced by binding.root.
            super.onCreateView(inflater, container, savedInstanceState)

            binding.iconImage.alpha = 0.5f
            binding.logoImage.alpha = 0.5f

            // Formatting today to a day string and parsing it back drops the time of day, so both
            // dates fall at local midnight and the period counts whole days.
            val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().time)
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

            var diff = "0y 0m 0d"
            try {
                val date1: Date = dateFormat.parse("2021-05-27")!!
                val date2: Date? = currentDate?.let { dateFormat.parse(it) }

                val startDate = date1.time
                val endDate = date2!!.time

                // If today were earlier than the start date, the text stays 0y 0m 0d, as it also
                // does when parsing throws ParseException.
                if (startDate <= endDate) {
                    // PeriodType that only supports years, months, and days
                    val yearsMonthsDaysPeriodType = PeriodType.yearMonthDay()
                    // yearMonthDay folds weeks into days: a gap of 3 years, 2 months and 17 days
                    // shows as 3y 2m 17d rather than splitting out 2 weeks.
                    val period = Period(startDate, endDate, yearsMonthsDaysPeriodType)

                    val years: Int = period.years
                    val months: Int = period.months
                    val days: Int = period.days
                    diff = "${years}y ${months}m ${days}d"
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            binding.titleText.text = diff

            // The cast requires the gifView layout to hold a GifDrawable; calling start makes the
            // animation play.
            val gifDrawable = binding.gifView.drawable as GifDrawable
            gifDrawable.start()

            return binding.root

        }
    }
}
