package app.vpn.ui.actions.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of one server_list_row, in the order ServerListAdapter looks them up.
 */
public final class ServerRowBinding {
    public final LinearLayout rootView;
    public final TextView cityName;
    public final AppCompatImageView flagThumb;
    public final ImageView imvChecked;
    public final ConstraintLayout layItemitem;
    public final TextView name;

    public ServerRowBinding(LinearLayout rootView, TextView cityName, AppCompatImageView flagThumb, ImageView imvChecked, ConstraintLayout layItemitem, TextView name) {
        this.rootView = rootView;
        this.cityName = cityName;
        this.flagThumb = flagThumb;
        this.imvChecked = imvChecked;
        this.layItemitem = layItemitem;
        this.name = name;
    }
}
