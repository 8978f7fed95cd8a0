// Stand-in for com.github.skydoves:bindables (not served by any registry), written from this app's
// callers: AboutActivity, HowToDownloadActivity, QAndAActivity, VideoPlayerActivity and BaseActivity
// extend it and read `binding`.
package com.skydoves.bindables

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * An activity whose content is the data-bound layout; `binding` is ready after super.onCreate.
 */
abstract class BindingActivity<T : ViewDataBinding>(
    private val contentLayoutId: Int,
) : AppCompatActivity() {

    val binding: T by lazy(LazyThreadSafetyMode.NONE) {
        DataBindingUtil.setContentView<T>(this, contentLayoutId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the content view now, even when the subclass reads binding only later.
        binding
    }
}
