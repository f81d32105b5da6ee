package app.vpn.ui.actions.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of activity_dis_connection, in the order DisConnectionActivity looks them up; it keeps the
 * ones the screen uses.
 */
public final class DisConnectionBinding {
    public final ImageView imageView;
    public final ImageView imvBack;
    public final TextView text;
    public final TextView titleTv;
    public final ConstraintLayout topBar;

    public DisConnectionBinding(ConstraintLayout root, ConstraintLayout constraintBack, ImageView imageView, ImageView imvBack, TextView text, TextView titleTv, ConstraintLayout topBar) {
        this.imageView = imageView;
        this.imvBack = imvBack;
        this.text = text;
        this.titleTv = titleTv;
        this.topBar = topBar;
    }
}
