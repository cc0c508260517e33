/*
 * AppCompatTextView with only the XML-inflation constructor, adding no behavior of its own.
 */
package common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextViewRegular extends AppCompatTextView {

    public MyTextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
