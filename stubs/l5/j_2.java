// Stand-in for the Material text field's dropdown end icon (l5.j_2; no registry here serves
// Material): only what MenuClickListener and GestureTouchListener's default cases touch: the last
// touch time o, the flag m and u().
package l5;

public class j_2 {

    public long o;
    public boolean m;

    public void u() {
    }
}
