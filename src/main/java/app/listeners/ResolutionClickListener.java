/*
 * Handles clicks on a resolution row by type. Type 0 offers an app chooser for the stream link as
 * video; any other type opens the in-app player with the link and the name field's text. The
 * activity is taken from the row view's context, so the row must be shown inside MainActivity.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixnoza.downph.activity.ExoPlayerActivity;
import com.ixnoza.downph.activity.MainActivity;
import com.ixnoza.downph.model.ResolutionModel;

public final class ResolutionClickListener implements View.OnClickListener {
    public ResolutionClickListener(MainActivity.ResolutionAdapter.ResolutionViewHolder holder, ResolutionModel model, int type) {
        this.holder = holder;
        this.model = model;
        this.type = type;
    }

    public final MainActivity.ResolutionAdapter.ResolutionViewHolder holder;
    public final ResolutionModel model;
    public final int type;

    @Override
    public final void onClick(View v) {
        MainActivity a = (MainActivity) holder.itemView.getContext();
        switch (type) {
            case 0:
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(model.getLink()), "video/*");
                a.startActivity(Intent.createChooser(i, "Open with"));
                break;
            default:
                // The interstitial shows when the app is back from the player.
                a.adPendingOnResume = true;
                Intent intent = new Intent(a, ExoPlayerActivity.class);
                intent.putExtra("keyplay", model.getLink());
                // String.valueOf gives "null" instead of throwing when the field has no text.
                intent.putExtra("name_link", String.valueOf(a.nameInput.getText()));
                a.startActivity(intent);
                break;
        }
    }
}
