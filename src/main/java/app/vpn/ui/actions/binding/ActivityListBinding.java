package app.vpn.ui.actions.binding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of activity_list, the server list screen.
 */
public final class ActivityListBinding {
    public final RecyclerView recyclerView;

    public ActivityListBinding(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
