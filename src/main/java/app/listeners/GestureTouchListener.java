/*
 * Turns vertical swipes on the video view into brightness or volume changes, and times touch
 * releases for a second kind of target. For the player, ACTION_DOWN records the start point and
 * clears the mode flags, and the first qualifying ACTION_MOVE locks the gesture into one mode.
 * Later moves set the level from the total distance since the start, and ACTION_UP dismisses the
 * level dialogs. All state lives in the activity's fields, so a gesture's mode persists across
 * moves until the next press.
 */
package app.listeners;

import android.media.AudioManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.common.AppConfig;

import com.ixnoza.downph.R;
import com.ixnoza.downph.activity.ExoPlayerActivity;

public final class GestureTouchListener implements View.OnTouchListener {
    public GestureTouchListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public final int type;
    public final Object target;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (type) {
            case 0:
                ExoPlayerActivity thiz = (ExoPlayerActivity) target;

                float x = event.getX();
                float y = event.getY();

                // Touches on any other view fall through and return false.
                int id = v.getId();

                if (id == R.id.video_view) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Starting values for every move of this gesture; autoPlay is cleared
                            // later if the finger crosses a system bar, which blocks picking a
                            // mode.
                            thiz.touchStartX = x;
                            thiz.touchStartY = y;
                            thiz.isSwiping = false;
                            thiz.autoPlay = true;
                            thiz.isSeeking = false;
                            break;

                        case MotionEvent.ACTION_MOVE:

                            // Calcule a diferença de posição em cada direção
                            float deltaX = x - thiz.touchStartX;
                            float deltaY = y - thiz.touchStartY;
                            float absDeltaX = Math.abs(deltaX);
                            float absDeltaY = Math.abs(deltaY);

                            // Moves over the status bar or the navigation bar are ignored
                            if ((y < thiz.getResources().getDimensionPixelSize(thiz.getResources().getIdentifier("status_bar_height", "dimen", "android"))
                                    || y > thiz.getResources().getDisplayMetrics().heightPixels - thiz.getResources().getDimensionPixelSize(thiz.getResources().getIdentifier("navigation_bar_height", "dimen", "android")))) {

                                // autoPlay stays false until the next press, so no mode can be
                                // chosen afterwards; returning true consumes the move without
                                // changing any level.
                                thiz.autoPlay = false;
                                return true;
                            }

                            // Brightness for swipes starting below 1.2 * screenHeight on the x axis, volume otherwise
                            if (thiz.autoPlay && !thiz.isSwiping && !thiz.isSeeking && ((absDeltaX > 80 || absDeltaY > 80) && absDeltaX < ((80)))) {
                                // The combined test amounts to a vertical move over 80 px with
                                // under 80 px of horizontal drift, e.g. dx 30, dy 120 qualifies
                                // but dx 90, dy 120 does not. It runs only once per gesture, since
                                // setting either flag stops it. Going by the code, isSeeking marks
                                // brightness mode and isSwiping marks volume mode.
                                if (thiz.touchStartX < thiz.screenHeight * 1.2f) {
                                    thiz.isSeeking = true;

                                    float currentBrightness = AppConfig.getWindow(thiz).getAttributes().screenBrightness;

                                    // A negative window brightness means the window follows the
                                    // system setting, so the 0–255 system value is read instead;
                                    // otherwise the 0–1 window value is scaled to the same 0–255
                                    // range.
                                    if (currentBrightness < 0) {
                                        try {
                                            thiz.screenBrightness = Settings.System.getInt(thiz.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                        } catch (Settings.SettingNotFoundException err) {
                                            err.printStackTrace();
                                        }
                                    } else {
                                        thiz.screenBrightness = currentBrightness * 255f;
                                    }
                                } else {
                                    thiz.isSwiping = true;
                                    thiz.systemVolume = thiz.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                }
                            }

                            if (thiz.isSwiping) {

                                // Negated so that an upward swipe, which lowers y, raises the
                                // level.
                                deltaY = -deltaY;

                                int maxVolume = thiz.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                                // The shown percent is the starting volume as a percentage plus
                                // half the swipe as a share of screenHeight: with maxVolume 15,
                                // systemVolume 6, screenHeight 1080 and a 216 px upward swipe,
                                // 6*100/15 = 40 and 216*0.5*100/1080 = 10, giving 50.
                                int finalProgress = (int) (thiz.systemVolume * 100 / maxVolume + (deltaY * 0.5 * 100 / thiz.screenHeight));

                                // Steps to add use the same half-screen scaling: 15*216*0.5/1080 =
                                // 1.5, truncated to 1, so the stream is set to 7. A swipe across
                                // the full screenHeight moves half the volume range.
                                int volumeSet = (int) (maxVolume * deltaY * 0.5 / thiz.screenHeight);

                                // The dialog and its views are inflated once and reused by later
                                // gestures; only show() is repeated.
                                if (thiz.loadingDialog == null) {
                                    View view = LayoutInflater.from(thiz).inflate(R.layout.player_dialog_volume, null);

                                    thiz.gestureIcon = view.findViewById(R.id.volume_image_tip);
                                    thiz.gestureText = view.findViewById(R.id.tv_volume);
                                    thiz.brightnessProgress = view.findViewById(R.id.volume_progressbar);

                                    thiz.loadingDialog = thiz.createProgressDialog(view);
                                }
                                if (!thiz.loadingDialog.isShowing()) thiz.loadingDialog.show();

                                // The icon is picked before clamping, so any result at or below
                                // zero shows the muted image.
                                thiz.gestureIcon.setBackgroundResource(finalProgress <= 0 ? R.drawable.player_close_volume : R.drawable.player_add_volume);

                                if (finalProgress > 100) finalProgress = 100;
                                else if (finalProgress < 0) finalProgress = 0;

                                thiz.gestureText.setText(finalProgress + "%");

                                thiz.brightnessProgress.setProgress(finalProgress);

                                thiz.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, thiz.systemVolume + volumeSet, 0);
                            }

                            if (thiz.isSeeking) {
                                deltaY = -deltaY;

                                // The offset is in 0–255 units and the shown value is a percent:
                                // with screenBrightness 128, screenHeight 1080 and a 432 px upward
                                // swipe, seek = 432*255*0.5/1080 = 51 and newSeek = 20 + 12800/255
                                // ≈ 70.19, shown as 70.
                                int seek = (int) (((deltaY * 255) * 0.5) / thiz.screenHeight);

                                int newSeek = (int) (deltaY * 0.5 * 100 / thiz.screenHeight + (thiz.screenBrightness * 100) / 255);

                                if (thiz.volumeDialog == null) {
                                    View view = LayoutInflater.from(thiz).inflate(R.layout.player_dialog_brightness, null);

                                    thiz.timeText = view.findViewById(R.id.tv_brightness);

                                    thiz.seekProgress = view.findViewById(R.id.brightness_progressbar);

                                    thiz.volumeDialog = thiz.createProgressDialog(view);
                                }

                                if (!thiz.volumeDialog.isShowing()) thiz.volumeDialog.show();

                                if (newSeek > 100) newSeek = 100;
                                else if (newSeek < 0) newSeek = 0;

                                thiz.timeText.setText(newSeek + "%");

                                thiz.seekProgress.setProgress(newSeek);

                                WindowManager.LayoutParams attr = AppConfig.getWindow(thiz).getAttributes();
                                // In that example (128 + 51) / 255 ≈ 0.70. Results at or above 1
                                // are pinned to 1.0, and results at or below 0 become 0.01 instead
                                // of 0.
                                float brightness = (thiz.screenBrightness + seek) / 255f;

                                if (brightness >= 1.0f) {
                                    attr.screenBrightness = 1.0f;
                                } else if (brightness <= 0.0f) {
                                    attr.screenBrightness = 0.01f;
                                } else {
                                    attr.screenBrightness = brightness;
                                }

                                AppConfig.getWindow(thiz).setAttributes(attr);
                            }

                            return true;

                        case MotionEvent.ACTION_UP:

                            // Both dialogs are dismissed on every release, whichever mode ran.
                            if (thiz.volumeDialog != null) thiz.volumeDialog.dismiss();
                            if (thiz.loadingDialog != null) thiz.loadingDialog.dismiss();

                            // The release is consumed after a brightness or volume gesture, or
                            // after a move over a system bar. A plain tap breaks out and returns
                            // false, so the view's own touch handling still runs.
                            if (thiz.isSeeking || thiz.isSwiping || !thiz.autoPlay) {
                                return true;
                            }
                            break;
                    }
                }
                break;
            default:
                // Any type other than 0 comes here; it acts only on ACTION_UP and always returns
                // false.
                l5.j_2 _this = (l5.j_2) target;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    long time = System.currentTimeMillis() - _this.o; // O tempo decorrido desde o último toque
                    // A release within 300 ms of the stored time o leaves m unchanged during u();
                    // a longer gap, or a negative one if the clock went back, clears m first. For
                    // example, 200 ms keeps m and 500 ms clears it. Afterwards m is set true and o
                    // is restamped, so the next release is timed from this one.
                    if (time >= 0 && time <= 300) {
                        // TOQUE CURTO
                    } else {
                        // TOQUE LONGO
                        _this.m = false;
                    }
                    _this.u();
                    _this.m = true;
                    _this.o = System.currentTimeMillis();
                }
                break;
        }

        return false;
    }
}
