/*
 * Fills one video-format row in a dialog from a VideoFormats value. It shows an icon based on the
 * MIME type and the numeric quality label, the quality text, and a file size looked up from the
 * format's URL. For users without the pro feature, it also restyles the download button on MP4
 * formats of 1080 or more. setFormat and invalidateAll raise bits in mDirtyFlags under
 * synchronized(this) and request a rebind. executeBindings then takes and clears those bits before
 * it writes any view.
 */
package com.jalrovex.story_video_downloader.databinding

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter

import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.binding.ViewBinding
import com.jalrovex.story_video_downloader.model.VideoFormats
import com.jalrovex.story_video_downloader.persistent.SharedPrefRepository

class ItemDialogVideoFormatLayoutBindingImpl : ItemDialogVideoFormatLayoutBinding {

    /**
     * Bit 1 marks a new format and bit 2 a full refresh. Starting at -1 sets every bit, so
     * hasPendingBindings reports true before the first pass.
     */
    var mDirtyFlags: Long = -1L
    val formatIcon: ImageView
    val qualityText: TextView
    val sizeText: TextView

    /**
     * mapBindings gathers the layout's five tagged views into an array: index 0 is the root
     * LinearLayout, 1 to 3 are the icon and two texts, and 4 is the download button.
     */
    constructor(root: View, bindingComponent: DataBindingComponent) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null)
    )

    private constructor(bindingComponent: DataBindingComponent, root: View, bindings: Array<Any>) : super(
        bindingComponent,
        root,
        bindings[4] as AppCompatImageButton
    ) {
        downloadButton.setTag(null)
        (bindings[0] as LinearLayout).setTag(null)
        formatIcon = (bindings[1] as ImageView).also { it.setTag(null) }
        qualityText = (bindings[2] as TextView).also { it.setTag(null) }
        sizeText = (bindings[3] as TextView).also { it.setTag(null) }
        setRootTag(root)
        // Tags are cleared once the views are captured, and this call schedules the first bind so
        // the row is filled even before setFormat runs.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, but executeBindings tests bits 1 and 2 together
            // through mask 3, so either bit leads to a full pass.
            mDirtyFlags = 2
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Only variable id 5, the format, is accepted; any other id returns false. A value that is
        // not a VideoFormats makes the cast throw.
        if (5 == variableId) {
            setFormat(variable as VideoFormats?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setFormat(format: VideoFormats?) {
        // The format is stored before the flag is raised, so the rebind requested below reads the
        // new value.
        this.mFormat = format
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    /**
     * No observable fields are bound here, so field changes never trigger a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    public override fun executeBindings() {
        var flag: Long
        var qualityMissing = 0
        var label: String? = null
        var formatUrl: String? = null
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setFormat that arrives during
            // this pass raises a fresh bit and is not lost.
            flag = mDirtyFlags
            mDirtyFlags = 0
        }
        var identifier1 = mFormat
        var formatDirty = flag and 3
        if (formatDirty != 0L && identifier1 != null) {
            label = identifier1.qualityLabel
            formatUrl = identifier1.baseUrl
        }
        if (formatDirty != 0L) {
            // A format without a qualityLabel is shown as "Audio".
            if (label == null) {
                qualityMissing = 1
            }
            flag = flag or (if (qualityMissing != 0) 8L else 4L)
            if (qualityMissing != 0) {
                label = "Audio"
            }
            // On MP4 video, free users get tinted colours and the inverted download icon when the
            // label parses as a whole number of 1080 or more. Labels that don't parse leave the
            // button unchanged.
            if (identifier1.mimeType == "video/mp4") {// process if format is for pro or not for free users
                if (!SharedPrefRepository(downloadButton.context).isProFeatureActive()) {
                    identifier1.qualityLabel?.let { qualityLabel ->
                        val string = qualityLabel.replace("", "")
                        val filteredOrdinality = string.toIntOrNull()
                        if (filteredOrdinality != null && filteredOrdinality >= 1080) {
                            downloadButton.apply {
                                backgroundTintList =
                                    ColorStateList.valueOf(Color.parseColor(""))
                                imageTintList =
                                    ColorStateList.valueOf(Color.parseColor(""))
                                setImageDrawable(
                                    ContextCompat.getDrawable(
                                        downloadButton.context,
                                        R.drawable.ic_cloud_download_inverted
                                    )
                                )
                            }
                        }
                    }
                }
            }

            // audio/mp4 always gets the audio icon. Otherwise the label's number is bucketed: 800
            // lands in 720..<1080 and gets ic_1280x720, 2160 gets hd_4k, and values under 720 or
            // of 4320 and up get ic_1920x1080. A label that doesn't parse gets the audio icon.
            var drawableRes: Int
            if (identifier1?.mimeType == "audio/mp4")
                drawableRes = R.drawable.ic_audio
            else {
                val qualityLabel = identifier1?.qualityLabel
                val quality = qualityLabel?.let { it.replace("", "") }?.toIntOrNull()
                drawableRes = when {
                    (quality == null) -> R.drawable.ic_audio
                    (quality in (0..<720)) -> R.drawable.ic_1920x1080
                    (quality in (720..<1080)) -> R.drawable.ic_1280x720
                    (quality in (1080..<1440)) -> R.drawable.ic_1080x1080
                    (quality in (1440..<2160)) -> R.drawable.hd_2k
                    (quality in (2160..<4320)) -> R.drawable.hd_4k
                    else -> R.drawable.ic_1920x1080
                }
            }

            formatIcon.setImageDrawable(ContextCompat.getDrawable(formatIcon.context, drawableRes))
            TextViewBindingAdapter.setText(qualityText, label)
            // The size text is not stored on the format; ViewBinding.bindFileSize derives it from
            // the format's URL.
            ViewBinding.bindFileSize(sizeText, formatUrl)
        }
    }
}
