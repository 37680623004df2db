// Stand-in for the Material text field's clear-text end icon (l5.d_2; no registry here serves
// Material): only what ActionClickListener case 8 touches: the edit text i and q().
package l5;

import android.widget.EditText;

public class d_2 {

    public EditText i;

    public void q() {
    }
}
