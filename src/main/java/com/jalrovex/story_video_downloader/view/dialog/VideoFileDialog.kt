/*
 * Shows a bottom drawer for one VideoFile, read from the "videoFile" parcelable argument and bound
 * to the layout. Menu selections go to a VideoFileDialogActionHandler, and a separate handler
 * instance receives the result of any intent sender launched through deleteRequestLauncher.
 * onCreate must run before onCreateView; with no argument, videoFile stays null and the layout is
 * left unbound.
 */
package com.jalrovex.story_video_downloader.view.dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import app.callbacks.IdRunnable
import com.github.heyalex.bottomdrawer.BottomDrawerDialog
import com.github.heyalex.bottomdrawer.BottomDrawerFragment
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.databinding.DialogVideoFileLayoutBinding
import com.jalrovex.story_video_downloader.model.VideoFile

class VideoFileDialog : BottomDrawerFragment() {

    companion object {
        const val defaultMode = 0
    }

    /**
     * Registered as a property initializer, because a fragment must register for activity results
     * before it is created.
     */
    val deleteRequestLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), VideoFileDialogActionHandler(this))

    lateinit var binding: DialogVideoFileLayoutBinding

    var videoFile: VideoFile? = null

    override fun configureBottomDrawer(): BottomDrawerDialog {
        return BottomDrawerDialog.build(requireContext()) {
            theme = R.style.BottomDrawer
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {

            // API 33 adds the type-checked getParcelable overload; older versions fall back to the
            // deprecated untyped call.
            videoFile = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                it.getParcelable("videoFile", VideoFile::class.java)
            }else {
                 it.getParcelable("videoFile")
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogVideoFileLayoutBinding.inflate(inflater, container, false)

        videoFile?.let {
            binding.video = it
        }

        // This handler is a new instance, separate from the one given to deleteRequestLauncher.
        binding.bottomNavigation.setOnItemSelectedListener(VideoFileDialogActionHandler(this))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post(IdRunnable(this, 18))
    }

    fun applyWindowAnimations() {
        // requireDialog throws before the dialog exists, and the window is forced non-null.
        requireDialog().window!!.attributes.windowAnimations = R.style.BottomDrawer
    }

}
