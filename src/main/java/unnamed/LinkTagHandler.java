/*
 * Acts as the Html.TagHandler for the agreement text. On an opening tag it records the current
 * output length. On the closing tag it colours the text in between with linkColor and makes it
 * clickable to open the user agreement. start is shared between the two calls, so each closing tag
 * uses the latest opening.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import org.xml.sax.XMLReader;

/**
 * Turns the text of an unknown HTML tag in the agreement line into a link: shown in linkColor,
 * a tap opens the user agreement.
 */
public class LinkTagHandler implements Html.TagHandler {
    public final Context context;
    public int linkColor;
    public int start;

    public LinkTagHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (opening) {
            start = output.length();
            return;
        }
        // For example, with "Agree to <a>Terms</a>" the tag opens at length 9 and closes at 14, so
        // both spans cover 9 to 14.
        int end = output.length();
        // A tag with no text inside (end equal to start) gets no span.
        if (end <= start) {
            return;
        }
        output.setSpan(new ForegroundColorSpan(linkColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        output.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ViewUtils.showLicense(context);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
