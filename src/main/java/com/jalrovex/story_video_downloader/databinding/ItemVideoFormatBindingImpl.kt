/*
 * Fills one row of a format list from a parsed Formats object. It takes a height from the numbers
 * in dimensions and picks the icon from formatNote and that height. It writes a quality label,
 * then writes the stored byte size scaled to a readable figure, or resolves the size from the URL
 * when none is stored. Free users also get a restyled download button for heights of 1080 or more.
 * setFormat and invalidateAll raise bits in mDirtyFlags under synchronized(this) and request a
 * rebind, and executeBindings takes and clears them before touching views.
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

import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.binding.ViewBinding
import com.jalrovex.story_video_downloader.model.parser.Formats
import com.jalrovex.story_video_downloader.persistent.SharedPrefRepository

import java.text.DecimalFormat

class ItemVideoFormatBindingImpl : ItemVideoFormatBinding {
    /**
     * -1 sets every bit, so the first pass runs. Bit 1 (new format) and bit 2 (full refresh) each
     * pass the mask-3 check.
     */
    var mDirtyFlags: Long = -1

    val formatIcon: ImageView
    val qualityText: TextView
    val sizeText: TextView

    /**
     * mapBindings returns the five tagged views, indexed from the root LinearLayout at 0 to the
     * download button at 4.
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
        downloadButton.tag = null
        (bindings[0] as LinearLayout).tag = null
        formatIcon = (bindings[1] as ImageView)
        formatIcon.tag = null
        qualityText = (bindings[2] as TextView)
        qualityText.tag = null
        sizeText = (bindings[3] as TextView)
        sizeText.tag = null

        setRootTag(root)
        // This schedules the first bind once all view fields are assigned.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only id 5 is handled; other ids return false so the caller can treat them as unknown.
        return if (5 == variableId) {
            setFormat(variable as Formats?)
            true
        } else false
    }

    override fun setFormat(format: Formats?) {
        // The field is written before the flag is raised, so the requested rebind sees the new
        // format.
        mFormat = format
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    public override fun executeBindings() {
        val dirtyFlags: Long
        // The flags are snapshotted and cleared under the lock, so updates made during this pass
        // schedule another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val formats = mFormat

        if ((dirtyFlags and 3) != 0L) {
            val category = formats.dimensions
            // Keeps the last token of dimensions that parses as an integer. A null dimensions, or
            // no numeric token, gives null and skips the button restyle.
            val height = category?.split(*charArrayOf())
                ?.mapNotNull { it.toIntOrNull() }
                ?.lastOrNull()

            height?.let {
                // Only users without the pro feature get the tinted button and inverted icon, and
                // only at heights of 1080 or more.
                if (SharedPrefRepository(downloadButton.context).isProFeatureActive().not() &&
                    height >= 1080
                ) {
                    downloadButton.apply {
                        backgroundTintList = ColorStateList.valueOf(Color.parseColor(""))
                        imageTintList = ColorStateList.valueOf(Color.parseColor(""))
                        setImageDrawable(
                            ContextCompat.getDrawable(
                                downloadButton.context,
                                R.drawable.ic_cloud_download_inverted
                            )
                        )
                    }
                }
            }

            val formatNote = formats.formatNote
            val resolution = formats.quality
            val resNumber = formats.dimensions?.split(*charArrayOf())
                ?.mapNotNull { it.toIntOrNull() }
                ?.lastOrNull()

            // "DASH audio" gets the audio icon. "DASH video" buckets the height: 1200 gets
            // ic_1080x1080 and 1440 gets hd_2k, while heights under 720 or of 4320 and up get
            // ic_1920x1080. Any other note is decided by quality.
            val formatIconRes = when (formatNote) {
                "DASH audio" -> R.drawable.ic_audio
                "DASH video" -> {
                    when (resNumber) {
                        in 0..719 -> R.drawable.ic_1920x1080
                        in 720..1079 -> R.drawable.ic_1280x720
                        in 1080..1439 -> R.drawable.ic_1080x1080
                        in 1440.. 2159 -> R.drawable.hd_2k
                        in 2160..4319 -> R.drawable.hd_4k
                        else -> R.drawable.ic_1920x1080
                    }
                }
                else -> {
                    when (resolution) {
                        "" -> R.drawable.ic_1920x1080
                        "" -> R.drawable.ic_1280x720
                        else -> R.drawable.ic_1920x1080
                    }
                }
            }

            formatIcon.setImageDrawable(ContextCompat.getDrawable(formatIcon.context, formatIconRes))

            val videoRes = formats.dimensions?.split(*charArrayOf())
                ?.mapNotNull { it.toIntOrNull() }
                ?.lastOrNull()

            // If dimensions yield a height, the label is built from that number. Otherwise it
            // comes from quality, with "Audio" as the last case.
            with(
                if (videoRes != null) videoRes.toString() + ""
                else {
                    if (formats.quality == "") "Standard Definition"
                    else if (formats.quality == "") "High Definition"
                    else "Audio"
                }
            ) {
                qualityText.text = this
            }

            // A stored fileSize is treated as bytes and divided by 1048576. For example,
            // 3221225472 bytes is 3072 MB, which is at least 1024, so it prints 3; 524288 bytes is
            // 0.5 MB, which prints 512. "#.##" keeps at most two decimals with no trailing zeros,
            // so 1.50 prints as 1.5.
            formats.fileSize?.let {
                val df = DecimalFormat("#.##").apply {
                    maximumFractionDigits = 2
                }
                val sizeInMB = it.toDouble() / (1024 * 1024)
                val formattedText = when {
                    sizeInMB >= 1024 -> "${df.format(sizeInMB / 1024)}"
                    sizeInMB >= 1 -> "${df.format(sizeInMB)}"
                    else -> "${df.format(sizeInMB * 1024)}"
                }

                with(formattedText) {
                    sizeText.text = this
                }
            }?: run {
                with(formats.url) {
                    ViewBinding.bindFileSize(sizeText, this)
                }
            }
        }
    }
}
