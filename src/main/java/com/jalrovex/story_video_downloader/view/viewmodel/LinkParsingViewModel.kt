package com.jalrovex.story_video_downloader.view.viewmodel

import android.view.View
import androidx.databinding.Bindable
import androidx.lifecycle.viewModelScope
import com.chaquo.python.PyException
import com.chaquo.python.PyObject
import com.chaquo.python.Python
import com.jalrovex.story_video_downloader.model.parser.VideoInfo
import com.jalrovex.story_video_downloader.utils.DownloaderUtils
import com.skydoves.bindables.BindingViewModel
import com.skydoves.bindables.bindingProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class LinkParsingViewModel : BindingViewModel() {

    /**
     * Stays null when the import throws PyException.
     */
    var pyModule: PyObject? = null

    @get:Bindable
    var toast: String? by bindingProperty(null)
        private set

    @get:Bindable
    var isLoading: Boolean by bindingProperty(false)

    @get:Bindable
    var isModuleInitialized: Boolean by bindingProperty(false)
        private set

    @get:Bindable
    var moduleMessage: String? by bindingProperty(null)
        private set

    @get:Bindable
    var videoUrl: String? by bindingProperty(null)

    @get:Bindable
    var videoInfo: VideoInfo? by bindingProperty(null)

    init {
        Timber.d("injection DashboardViewModel")
        viewModelScope.launch {
            // The Python module is imported on the IO dispatcher so the import does not block the
            // main thread; the bindable properties below are set only after control returns to
            // viewModelScope.
            val isInitialized: Boolean = withContext(Dispatchers.IO) {
                var initializedFlag = false

                try {
                    pyModule = Python.getInstance().getModule("link_parser")
                    initializedFlag = true
                } catch (e: PyException) {
                    // The module could not be loaded; the flag stays false
                }

                // Return the flag
                initializedFlag
            }


            if (isInitialized) {
                isModuleInitialized = true
                moduleMessage = "Module initialized successfully!"
            } else {
                isModuleInitialized = false
                moduleMessage = "Failed to initialize module!"
            }

            // A toast is shown for both success and failure.
            showToast(moduleMessage)
        }
    }


    // Resets the toast first so the same message is shown again
    fun showToast(message: String?) {
        toast = null
        toast = message
    }

    fun downloadThumbnail(view: View) {
        val thumbnail = videoInfo?.thumbnail
        // A lookup with only DASH streams has no videoUrl.
        val videoUrl = videoInfo?.videoUrl

        // When the thumbnail equals the video URL (both null with no lookup), no download is
        // launched and only a toast is shown.
        if (thumbnail == videoUrl) {
            showToast("Thumbnail: Cannot download!")
        } else {
            showToast("Thumbnail: Starting download!")

            viewModelScope.launch {
                DownloaderUtils.downloadFile(
                    view.context,
                    videoInfo?.title!!,
                    videoInfo?.thumbnail!!,
                    ".jpg"
                )
            }
        }

    }
}
