/*
 * Callback that adapter row click listeners call with the tapped position.
 */
package app.vpn;

public interface ItemSelectListener {
    void onItemSelected(int pos);
}
