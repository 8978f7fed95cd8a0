/*
 * Runs one of six click actions, chosen by a selector fixed at construction, and casts the two
 * untyped constructor arguments to the types that action needs. Callers must pair each selector
 * with arguments of the matching types, because a wrong pairing only fails, with a
 * ClassCastException, when the click happens. Any selector other than 0 to 5, negatives included,
 * takes the last branch, which opens the store page.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import com.inmobi.media.W6
import com.inmobi.media.x7
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.inhouseads.BannerAd
import com.jalrovex.story_video_downloader.inhouseads.BannerAdsAdapter
import com.jalrovex.story_video_downloader.view.adapter.HowToDownloadAdapter
import com.jalrovex.story_video_downloader.view.adapter.MenuAdapter
import com.jalrovex.story_video_downloader.view.dialog.ConfirmDialog
import com.jalrovex.story_video_downloader.view.ui.fragment.GalleryFragment
import com.jalrovex.story_video_downloader.view.ui.fragment.MenuFragment
import com.potyvideo.library.globalEnums.EnumResizeMode

/** Click listener that handles one of several click actions, chosen by [selector]. */
class ClickRouter(
    val selector: Int,
    val first: Any,
    val second: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (selector) {
            // The clicked view, which may be null, is forwarded unchanged along with both
            // constructor arguments.
            0 -> x7.a(first as x7, second as W6, view)

            1 -> {
                // The adapter supplies the handler and the ad supplies the data, so one
                // adapter-wide listener serves every ad row.
                val listener = (first as BannerAdsAdapter).itemClickListener
                listener.invoke((second as BannerAd).appLink)
            }

            2 -> {
                (second as HowToDownloadAdapter.ItemViewHolder).layoutPosition
            }

            3 -> {
                val items = (first as MenuAdapter).items
                // The position is read when the click happens rather than when the row was bound,
                // so it follows later moves of the row. A position of -1 (RecyclerView's
                // NO_POSITION) or one past the end of the list makes the index on the next line
                // throw.
                val position = (second as MenuAdapter.ItemViewHolder).layoutPosition
                val item = items[position]
                (first as MenuAdapter).onItemClick.invoke(item)
            }

            // The wrapped listener runs before the dismiss, so its action happens while the dialog
            // is still open.
            4 -> {
                (first as View.OnClickListener).onClick(view)
                (second as ConfirmDialog).dialog.dismiss()
            }

            5 -> {
                val fragment = first as GalleryFragment
                // The second argument is used only for its context, to load the button drawables.
                val v = second as View

                // Toggle between fit and zoom, showing the icon for the other mode
                if (fragment.binding.playerView.currResizeMode == EnumResizeMode.FIT) {
                    fragment.binding.playerView.setResizeMode(EnumResizeMode.ZOOM)
                    fragment.binding.settingsButton.setImageDrawable(
                        ContextCompat.getDrawable(
                            v.context,
                            R.drawable.ic_baseline_zoom_out_24
                        )
                    )
                } else {
                    // Any mode other than FIT switches to FIT, not only ZOOM, so each click leaves
                    // the player in one of these two modes.
                    fragment.binding.playerView.setResizeMode(EnumResizeMode.FIT)
                    fragment.binding.settingsButton.setImageDrawable(
                        ContextCompat.getDrawable(
                            v.context,
                            R.drawable.ic_baseline_zoom_in_24
                        )
                    )
                }
            }

            else -> {
                val fragment = first as MenuFragment
                val dialog = second as ConfirmDialog
                val uri =
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")
                // If no activity can handle the ACTION_VIEW intent, startActivity throws and the
                // dismiss on the next line never runs.
                fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
                dialog.dialog.dismiss()
            }
        }
    }
}
