/*
 * Builds a centered confirmation dialog from an inflated layout, with setters for its title,
 * message and two buttons. The constructor only creates the styled Dialog. initView must run next,
 * because it binds the text views that every setter dereferences with !!, so a setter called
 * earlier throws. The cancel button dismisses the dialog itself, while the confirm button leaves
 * dismissal to the caller through dismissDialog.
 */
package com.jalrovex.story_video_downloader.view.dialog

import android.app.Dialog
import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.view.ui.fragment.CancelListener

class ConfirmDialog(private val context: Context) {
    /**
     * Never shown by this class; the caller shows it after initView and the setters.
     */
    val dialog: Dialog
    val window: Window?
    private var titleView: TextView? = null
    private var cancelView: TextView? = null
    private var confirmView: TextView? = null
    private var messageView: TextView? = null

    init {
        val displayManager =
            ContextCompat.getSystemService(
                context,
                DisplayManager::class.java
            )
        val display = displayManager!!.getDisplay(Display.DEFAULT_DISPLAY)!!
        dialog = Dialog(context, R.style.dialog)
        window = dialog.window
    }

    fun initView() {
        val view: View = LayoutInflater.from(context).inflate(
            R.layout.dialog_confirm,
            null,
            false
        )
        val parentPanel = view.findViewById<View>(R.id.parentPanel) as LinearLayout
        val idDialog = view.findViewById<View>(R.id.dialog_layout) as LinearLayout
        val icon = view.findViewById<View>(R.id.icon) as ImageView
        titleView = view.findViewById<View>(R.id.alertTitle) as TextView
        messageView = view.findViewById<View>(R.id.message) as TextView
        confirmView = view.findViewById<View>(R.id.btn_confirm) as TextView
        val neutralView = view.findViewById<View>(R.id.btn_neutral) as TextView
        cancelView = view.findViewById<View>(R.id.btn_cancel) as TextView
        dialog.setContentView(view)
        // Panel width is 80% of the screen width, truncated; a 1080 px screen gives 864 px.
        val width = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
        parentPanel.layoutParams = FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT)
        window!!.setGravity(Gravity.CENTER)
    }

    fun setTitle(title: String?) {
        // Only an empty string gets the placeholder; null is passed to the view unchanged.
        titleView!!.text = if ("" == title) "标题" else title
    }

    fun setMessage(msg: String?) {
        // Invisible keeps the message's space in the layout; null reaches the else branch and
        // shows an empty message.
        if ("" == msg) {
            messageView!!.visibility = View.INVISIBLE
        } else {
            messageView!!.visibility = View.VISIBLE
            titleView!!.gravity = Gravity.BOTTOM
            messageView!!.text = msg
        }
    }

    fun setCancelButton(cancelListener: CancelListener) {
        cancelView!!.text = if ("" == "Cancel") "取消" else "Cancel"
        // Runs the listener before dismissing, so it still sees the dialog open.
        cancelView!!.setOnClickListener {
            cancelListener.onCancel()
            dialog.dismiss()
        }
    }

    fun setConfirmButton(
        content: String?,
        confirmListener: View.OnClickListener?
    ) {
        confirmView!!.text = if ("" == content) "确认" else content
        // A null listener leaves the button doing nothing, and this click never dismisses the
        // dialog.
        confirmView!!.setOnClickListener { confirmListener?.onClick(it) }
    }

    fun dismissDialog() {
        dialog.dismiss()
    }
}
