/*
 * Shows a bottom drawer for the first detector result, which arrives as JSON under the "data"
 * argument. The user picks a format from a list, and the chosen stream is forwarded to the hosting
 * activity, which must implement VideoDownloaderListener. onCreate parses the arguments into
 * response, and onCreateView must follow it because it reads response and fills binding. When the
 * result has no direct source, onCreateView first derives one from the format list, then binds the
 * item and wires the adapter callback, which picks among premium, merged audio-video and plain
 * downloads.
 */
package com.jalrovex.story_video_downloader.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.IdRunnable
import com.github.heyalex.bottomdrawer.BottomDrawerDialog
import com.github.heyalex.bottomdrawer.BottomDrawerFragment
import com.google.gson.Gson
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.databinding.DialogVideoDownloaderLayoutBinding
import com.jalrovex.story_video_downloader.interfaces.VideoDownloaderListener
import com.jalrovex.story_video_downloader.model.DetectorResponse
import com.jalrovex.story_video_downloader.persistent.SharedPrefRepository
import com.jalrovex.story_video_downloader.view.adapter.DialogFormatsAdapter
import app.dispatch.ActionCallback
import org.koin.android.ext.android.inject

class VideoDownloaderDialog : BottomDrawerFragment() {

    companion object {
        const val defaultMode = 0
    }

    private val prefRepository: SharedPrefRepository by inject()

    /**
     * Set only in onCreate when arguments exist; without arguments, onCreateView throws
     * UninitializedPropertyAccessException when it reads this property.
     */
    lateinit var response: DetectorResponse
    
    lateinit var binding: DialogVideoDownloaderLayoutBinding

    override fun configureBottomDrawer(): BottomDrawerDialog {
        return BottomDrawerDialog.build(requireContext()) {
            theme = R.style.BottomDrawer
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            response = Gson().fromJson(it.getString("data"), DetectorResponse::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogVideoDownloaderLayoutBinding.inflate(inflater, container, false)

        val root = binding.root

        // Only the first entry is shown; a null or empty list leaves the layout unbound and
        // without any listeners.
        response.data?.let {

            if(it.isNotEmpty()){

                val data = it.first()

                if(data.src == null && data.videoFormats.isNotEmpty()){

                    // Takes the first MP4 whose label, with "p" removed, parses below 1080: "720p"
                    // gives 720 and qualifies, while "1080p" and "auto" do not; if none qualifies,
                    // src stays null.
                    val src = data.videoFormats.firstOrNull {
                        it.qualityLabel?.replace("p", "")?.toIntOrNull().let { quality ->
                            it.mimeType == "video/mp4" && quality != null && quality < 1080
                        }
                    }

                    val audioSrc = data.videoFormats.firstOrNull { it.mimeType == "audio/mp4" }

                    // This overwrites any existing videoId with the current time in milliseconds,
                    // so the adapter and thumbnail paths below have a non-null id.
                    data.videoId = System.currentTimeMillis().toString()
                    data.src = src?.baseUrl
                    // The thumbnail reuses the chosen video URL, so it is null whenever src is
                    // null.
                    data.thumbnail = data.src
                    data.audioSrc = audioSrc?.baseUrl

                }

                binding.data = data

                binding.videoList.adapter = DialogFormatsAdapter {


                    if(it.mimeType == "video/mp4"){

                        // Without the pro feature, MP4 formats labelled 1080 or higher, such as
                        // "1080p", are sent to onPremiumDownloadRequested instead of starting a
                        // download.
                        val isProActive = prefRepository.isProFeatureActive()

                        // Labels that do not parse as a number take the else branch. With no
                        // "audio/mp4" format the else branch downloads the video as it is.
                        if(!isProActive && it.qualityLabel?.replace("p", "")?.toIntOrNull()?.let { quality -> quality >= 1080 } == true){
                            val audioSrc = data.videoFormats.firstOrNull { it.mimeType == "audio/mp4" }

                            (activity as VideoDownloaderListener)
                                .onPremiumDownloadRequested(data.videoId!!, it.baseUrl!!, audioSrc?.baseUrl)

                            f()
                        }else{

                            val audioSrc = data.videoFormats.firstOrNull { it.mimeType == "audio/mp4" }

                            // When an audio-only MP4 exists, the video goes to a merged download
                            // together with its quality label, which must then be non-null or the
                            // call throws.
                            if (audioSrc?.baseUrl == null) {
                                (activity as VideoDownloaderListener).onDownloadStarted(data.videoId!!, it.baseUrl!!, ".mp4")
                            } else {
                                (activity as VideoDownloaderListener)
                                    .onMergedDownloadStarted(data.videoId!!, it.baseUrl!!, it.qualityLabel!!, audioSrc.baseUrl!!)
                            }

                            f()

                        }

                    }else{

                        (activity as VideoDownloaderListener)
                            .onDownloadStarted(data.videoId!!, it.baseUrl!!, ".mp3")

                        // Every format that is not video/mp4, including audio/mp4 and other video
                        // types, is passed on with the ".mp3" extension.
                        f()
                    }

                }

                // Tapping the empty-state text downloads the thumbnail through
                // DialogActionListener's default mode.
                binding.emptyText.setOnClickListener(DialogActionListener(this, root, defaultMode, data))

                // An item with both videoId and audioSrc set, such as one derived above where an
                // audio format was found, hides the thumbnail text and disables download, share
                // and copy link.
                if(data.videoId != null && data.audioSrc != null){
                    binding.emptyText.visibility = View.GONE
                    with(binding.bottomNavigation.menu){
                        findItem(R.id.mnuDownload).isEnabled = false
                        findItem(R.id.mnuShare).isEnabled = false
                        findItem(R.id.mnuCopyLink).isEnabled = false
                    }
                }

                // The menu handler receives this dialog and the shown item.
                binding.bottomNavigation.setOnItemSelectedListener(ActionCallback(19, this, data))


            }

        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post(IdRunnable(this, 17))
    }

    fun applyWindowAnimations() {
        // requireDialog throws if the dialog does not exist yet, so call this only after the
        // dialog has been created.
        requireDialog().window!!.attributes.windowAnimations = R.style.BottomDrawer
    }

}
