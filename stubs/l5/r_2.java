// Stand-in for the Material text field's password toggle end icon (l5.r_2; no registry here serves
// Material): only what ActionClickListener's default case touches: the edit text f and q().
package l5;

import android.widget.EditText;

public class r_2 {

    public EditText f;

    public void q() {
    }
}
