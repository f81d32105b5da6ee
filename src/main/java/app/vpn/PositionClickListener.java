/*
 * Holds one CountryAdapter row position and, on click, passes it to whichever listener the adapter
 * holds at that moment.
 */
package app.vpn;

import android.view.View;

public class PositionClickListener implements View.OnClickListener {

    public final int position;
    public final CountryAdapter adapter;

    public PositionClickListener(CountryAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemSelected(position);
    }
}
