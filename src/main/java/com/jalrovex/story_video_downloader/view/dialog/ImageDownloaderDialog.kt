/*
 * Shows an image-detection result in a bottom drawer. onCreate decodes the result from the JSON
 * string under the "data" argument. onCreateView binds it to the layout, loads its thumbnail and
 * routes navigation selections to an ActionCallback. Arguments must be set before the fragment is
 * created, because response is lateinit and reading it in onCreateView throws otherwise.
 */
package com.jalrovex.story_video_downloader.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dispatch.ActionCallback
import com.bumptech.glide.Glide
import com.github.heyalex.bottomdrawer.BottomDrawerDialog
import com.github.heyalex.bottomdrawer.BottomDrawerFragment
import com.google.gson.Gson
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.databinding.DialogImageDownloaderLayoutBinding
import com.jalrovex.story_video_downloader.model.ImageDetectorResponse

class ImageDownloaderDialog : BottomDrawerFragment() {
    private lateinit var binding: DialogImageDownloaderLayoutBinding
    private lateinit var response: ImageDetectorResponse
    override fun configureBottomDrawer(): BottomDrawerDialog {
        return BottomDrawerDialog.build(requireContext()) {
            theme = R.style.BottomDrawer
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            response = Gson().fromJson(
                it.getString("data"), ImageDetectorResponse::class.java
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogImageDownloaderLayoutBinding.inflate(inflater, container, false)
        val view = binding.root
        binding.data = response
        val url: String? = response.thumbUrl
        // Without a thumbnail URL the photo view keeps whatever the layout gives it.
        if (url != null) {
            Glide.with(view.context).asDrawable().load(url).into(binding.photoView)
        }
        // Passes code 18, the decoded response and this fragment for the callback to act on.
        binding.bottomNavigation.setOnItemSelectedListener(ActionCallback(18, response, this))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so the animation style is applied on a later main-thread pass, after view
        // creation finishes.
        view.post { requireDialog().getWindow()!!.attributes.windowAnimations = R.style.BottomDrawer }
    }

    /**
     * Throws if called while no dialog exists.
     */
    fun applyWindowAnimations() {
        requireDialog().window!!.attributes.windowAnimations = R.style.BottomDrawer
    }
}
