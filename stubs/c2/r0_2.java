// Stand-in for ExoPlayer 2.18's playback exception (c2.r0_2), reported to the listeners' k0.
package c2;

public class r0_2 extends Exception {

    public r0_2(String message, Throwable cause) {
        super(message, cause);
    }

    /** Only a parameter type of the metadata entries' h. */
    public static final class a_2 {
    }
}
