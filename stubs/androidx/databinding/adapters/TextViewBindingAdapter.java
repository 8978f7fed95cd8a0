// Stand-in for the unserved androidx.databinding runtime (databinding-adapters), written from this
// app's callers: the generated bindings call setText.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

/** Binding adapters for TextView. */
public class TextViewBindingAdapter {
    /**
     * Sets the text unless the view already shows the same characters (null and empty count as the
     * same), so the cursor and any watcher stay untouched by a rebind that changes nothing.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        CharSequence newText = text == null ? "" : text;
        if (oldText == null) {
            oldText = "";
        }
        if (newText == oldText) {
            return;
        }
        if (newText instanceof Spanned ? newText.equals(oldText) : TextUtils.equals(newText, oldText)) {
            return;
        }
        view.setText(text);
    }
}
