package app.gallery.adapter;

import android.view.View;

import app.gallery.ImageStore;

import java.util.ArrayList;

/**
 * The position is fixed when the row is bound. A click reads the adapter's items at that index,
 * then reports the click itself.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final GalleryAdapter.OnGalleryActionListener listener;
    public final ArrayList<String> items;
    public final int position;

    @Override
    public final void onClick(View view) {
        // The path is reported before onItemClick, so a listener handling the click can already
        // rely on the selected path.
        listener.onPathSelected(items.get(position));
        // Ad slots shift the adapter positions, so the click reports the path's index in the
        // store's list, which is the list the viewer pages through.
        listener.onItemClick(view, ImageStore.getInstance().paths.indexOf(items.get(position)));
    }

    public ItemClickListener(GalleryAdapter.OnGalleryActionListener onGalleryActionListener, ArrayList<String> items, int position) {
        this.listener = onGalleryActionListener;
        this.items = items;
        this.position = position;
    }
}
