/*
 * Lets the user paste or type a link and asks a Python module held by LinkParsingViewModel for the
 * video's details. Those details fill the layout bound to the view model and FormatsAdapter. Edits
 * reach viewModel.videoUrl through textWatcher, and getVideoInfo reads that value. A failed lookup
 * switches the activity's bottom navigation to page_2 and posts a BrowserTask, so the browser
 * loads the same link.
 */
package com.jalrovex.story_video_downloader.view.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.callbacks.SearchNavigationListener
import com.chaquo.python.PyException
import com.google.gson.Gson
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.databinding.FragmentSearchBinding
import com.jalrovex.story_video_downloader.extensions.isFacebookUrl
import com.jalrovex.story_video_downloader.model.parser.VideoInfo
import com.jalrovex.story_video_downloader.view.adapter.FormatsAdapter
import com.jalrovex.story_video_downloader.view.ui.base.BaseActivity
import com.jalrovex.story_video_downloader.view.viewmodel.LinkParsingViewModel
import com.skydoves.bindables.BindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchFragment :
    BindingFragment<FragmentSearchBinding>(R.layout.fragment_search) {
    /**
     * Scoped to this fragment by viewModels(). The layout, the adapter and getVideoInfo all share
     * this one instance.
     */
    val viewModel by viewModels<LinkParsingViewModel>()

    /**
     * Two guards run first: the Python module must be initialized, and videoUrl must be non-null
     * and pass isFacebookUrl. Either failure shows a toast and starts no work.
     */
    fun getVideoInfo() {
        if (!viewModel.isModuleInitialized) {
            viewModel.showToast(viewModel.moduleMessage ?: "Please wait while the module is initialized!")
            return
        }
        if (viewModel.videoUrl == null || !viewModel.videoUrl!!.isFacebookUrl) {
            viewModel.showToast("Invalid Facebook URL!")
            return
        }
        // Runs in viewModelScope, so the lookup can outlive this fragment's view. That is why the
        // fallback below checks whether the fragment still has an activity.
        viewModel.viewModelScope.launch {
            viewModel.isLoading = true
            // The previous result is cleared before the new lookup starts.
            viewModel.videoInfo = null
            try {
                val output = withContext(Dispatchers.IO) {
                    // The Python call blocks, so it runs on the IO dispatcher. Its result is read
                    // as a list of success flag, message and JSON payload.
                    viewModel.pyModule!!.callAttr("get_private_info", viewModel.videoUrl).asList()
                }
                // For example, (true, msg, "{...}") fills videoInfo from the JSON, while (false,
                // "Not found") only toasts "Not found" and tries the browser.
                val success = output[0].toBoolean()
                val msg = output[1].toString()
                if (success) {
                    viewModel.videoInfo = Gson().fromJson(
                        output[2].toString(),
                        VideoInfo::class.java
                    )
                } else {
                    viewModel.showToast(msg)
                    // Fall back to the in-app browser with the same link, unless this fragment has
                    // left its activity (the screen was left or rotated) while the lookup ran.
                    val baseActivity = activity as? BaseActivity
                    if (baseActivity != null) {
                        val videoUrl = viewModel.videoUrl!!
                        // The tab is switched first, then the load is posted to the browser
                        // fragment's view so it runs on the UI thread after work already queued
                        // there.
                        baseActivity.binding.bottomNavigation.selectedItemId = R.id.page_2
                        val browserFragment = baseActivity.browserFragment
                        // If the browser fragment has no view, the ?. skips the post and the link
                        // is not loaded.
                        browserFragment.view?.post(BrowserTask(browserFragment, videoUrl))
                    }
                }
            } catch (e: PyException) {
                viewModel.showToast(e.message)
            }
            // Reached after success, failure or a caught PyException, this clears the loading flag
            // set above.
            viewModel.isLoading = false
        }
    }

    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            // Each edit replaces videoUrl with the whole field text.
            viewModel.videoUrl = editable.toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is touched only after the super call has set it up.
        super.onCreateView(inflater, container, savedInstanceState)
        binding.setAdapter(FormatsAdapter(viewModel))
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.clearButton.setOnClickListener {
            // Clearing the field also fires textWatcher, which empties videoUrl.
            binding.linkInput.text = null
        }
        binding.linkInput.addTextChangedListener(textWatcher)

        binding.pasteButton.setOnClickListener {
            // Handling is delegated to a SearchClickListener created on each click.
            SearchClickListener(this, 0).onClick(it)
        }

        binding.bottomNavigation.setOnItemSelectedListener { item ->
            SearchNavigationListener(this, 0).onNavigationItemSelected(item)
        }
    }
}
