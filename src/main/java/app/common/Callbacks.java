/*
 * Receives a row's click with its state, title and file extension.
 */
package app.common;

public interface Callbacks {
    void onClick(int state, String title, String extension);
}
