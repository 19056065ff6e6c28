// Small replacement for the data-binding runtime, which is served at no version: writes bound text into a TextView.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Binding adapter for android:text.
 */
public class TextViewBindingAdapter {

    private TextViewBindingAdapter() {
    }

    /**
     * Sets the text only when it differs from what the view shows, so an unchanged value keeps the
     * cursor, selection and layout as they are. Null counts as empty text. Styled text is set
     * unless it is the very same object, since equal characters may carry other spans.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence current = view.getText();
        if (text == current) {
            return;
        }
        if (text == null) {
            if (current.length() == 0) {
                return;
            }
        } else if (!(text instanceof Spanned) && TextUtils.equals(text, current)) {
            return;
        }
        view.setText(text);
    }
}
