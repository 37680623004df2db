// Stand-in for AndroidX appcompat's AppCompatTextView (no registry here serves AndroidX): a plain
// TextView that layouts can inflate.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppCompatTextView extends TextView {

    public AppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
