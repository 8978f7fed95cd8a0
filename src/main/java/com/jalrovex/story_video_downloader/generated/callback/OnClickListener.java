package com.jalrovex.story_video_downloader.generated.callback;

/**
 * Click listener the bindings attach to a view; a click goes to the binding. The Java bindings
 * override onClick() and the Kotlin one _internalCallbackOnClick(), so the interface has both.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;

    public OnClickListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener.onClick();
    }

    public interface Listener {
        default void onClick() {
            _internalCallbackOnClick();
        }

        default void _internalCallbackOnClick() {
        }
    }
}
