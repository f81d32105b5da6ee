/*
 * Toggles the brightness panel on the camera screen, after first closing the thermal options and
 * the timer bar and resetting their buttons; at most one of these three panels is open after a
 * click.
 */
package app.listeners;

import android.view.View;

import com.rentatro.nighrcamhdphotovidnew.R;
import com.rentatro.nighrcamhdphotovidnew.activities.MainActivity;

public class BrightnessToggleListener implements View.OnClickListener {
    public final MainActivity activity;

    public BrightnessToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {

        // The other two panels are closed on every click, including the click that hides the
        // brightness panel.
        activity.findViewById(R.id.thermal_opts).setVisibility(View.GONE);
        activity.thermalButton.setImageResource(R.drawable.thermal_unpressed);

        activity.findViewById(R.id.bottom_bar_3).setVisibility(View.GONE);
        activity.timerButton.setImageResource(R.drawable.timer_unpressed);
        // The button image follows the panel: pressed when it becomes visible, unpressed when it
        // is hidden; a panel left INVISIBLE counts as open and gets hidden.
        if (activity.brightnessLayout.getVisibility() == View.GONE){
            activity.brightnessLayout.setVisibility(View.VISIBLE);
            activity.brightnessButton.setImageResource(R.drawable.brightness_pressed);
        }else{
            activity.brightnessLayout.setVisibility(View.GONE);
            activity.brightnessButton.setImageResource(R.drawable.brightness_unpressed);
        }
    }
}
