package app.vpn.ui.actions.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of activity_list, the server list screen.
 */
public final class ActivityListBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout constraintBack;
    public final ImageView imvBack;
    public final RecyclerView recyclerView;
    public final TextView titleTv;
    public final ConstraintLayout topBar;

    public ActivityListBinding(ConstraintLayout root, ConstraintLayout constraintBack, ImageView imvBack, RecyclerView recyclerView, TextView titleTv, ConstraintLayout topBar) {
        this.root = root;
        this.constraintBack = constraintBack;
        this.imvBack = imvBack;
        this.recyclerView = recyclerView;
        this.titleTv = titleTv;
        this.topBar = topBar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
