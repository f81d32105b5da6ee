/*
 * Shows a rating dialog that cannot be cancelled: a GIF plays once, then the row of five stars
 * appears, or sooner if the GIF is tapped. Tapping a star sets a rating from 1 to 5 and fills that
 * many stars. Submit with a rating opens the app's store page, and Submit or Later dismisses the
 * dialog and notifies the listener. Views are looked up in onCreate, so the view fields stay null
 * until the dialog is first shown. A non-null listener must be a StartRateDialogCallback, because
 * it is cast to that type before being notified.
 */
package app.ui;

import app.listeners.StartRateDialogCallback;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.rentatro.nighrcamhdphotovidnew.R;

public class RateDialog extends Dialog implements View.OnClickListener {

    // Dialog listener.
    public final RateListener listener;
    // Constraint layout for star rating.
    public ConstraintLayout starLayout;
    /**
     * Star views in left-to-right order; a star shows the pressed image when its position is at
     * most the current rating.
     */
    public ImageView star1, star2, star3, star4, star5;
    // Submit and later buttons.
    public ImageView submitButton;
    public ImageView laterButton;
    // Rating count.
    public int rating;
    /**
     * Holds the intro GIF; it is hidden when the animation ends or when it is tapped, and
     * starLayout is revealed at the same moment.
     */
    public ImageView gifView;
    /**
     * Used by Glide to load the GIF into this dialog.
     */
    public Context context;

    /**
     * Uses a transparent theme; the listener may be null, in which case closing the dialog
     * notifies nobody.
     */
    public RateDialog(Context context, RateListener rateListener) {
        super(context, R.style.Theme_Transparent);
        this.listener = rateListener;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Handle click events on views.
        final int id = view.getId();
        // Submit with rating 0 shows a toast and returns early, leaving the dialog open.
        if (id == R.id.ivSubmit) {
            // Submit button clicked.
            if (rating == 0) {
                Toast.makeText(getContext(), "Please rate first to submit", Toast.LENGTH_SHORT).show();
                return;
            }
            // Within this class rating only takes the values 0 to 5, so every nonzero rating
            // passes this check and opens the store.
            if (rating <= 5) {
                Uri marketUri = Uri.parse("market://details?id=" + getContext().getPackageName());
                Intent rateApp = new Intent(Intent.ACTION_VIEW, marketUri);

                // NO_HISTORY stops the store activity from staying in the back stack once the user
                // leaves it, and the other two flags let it open in a task of its own.
                rateApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // When no app handles market links, the same details page is opened over HTTP
                // instead.
                try {
                    getContext().startActivity(rateApp);
                } catch (ActivityNotFoundException e) {

                    getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                }
            }
            // The dialog is dismissed before the listener is told, and a rated submit reports
            // onRateLater just as the Later button does.
            dismiss();
            if (listener != null) {
                ((StartRateDialogCallback) listener).onRateLater();
            }
        } else if (id == R.id.ivLater) {
            // Later button clicked.
            dismiss();
            if (listener != null) {
                ((StartRateDialogCallback) listener).onRateLater();
            }
        } else {
            // Star rating clicked.
            if (id == R.id.s1) {
                rating = 1;
            } else if (id == R.id.s2) {
                rating = 2;
            } else if (id == R.id.s3) {
                rating = 3;
            } else if (id == R.id.s4) {
                rating = 4;
            } else if (id == R.id.s5) {
                rating = 5;
            } else {
                // Any other view id resets the rating to 0, which clears every star below.
                rating = 0;
            }
            // Update star rating view based on clicked rating.

            star1.setImageResource(rating >= 1 ? R.drawable.new_rate_press_star : R.drawable.new_rate_unpress_star);
            // Every star is reassigned on each tap: with rating 3, stars one to three get the
            // pressed image and four and five the unpressed one, so lowering the rating clears the
            // higher stars.
            star2.setImageResource(rating >= 2 ? R.drawable.new_rate_press_star : R.drawable.new_rate_unpress_star);
            star3.setImageResource(rating >= 3 ? R.drawable.new_rate_press_star : R.drawable.new_rate_unpress_star);
            star4.setImageResource(rating >= 4 ? R.drawable.new_rate_press_star : R.drawable.new_rate_unpress_star);
            // Testing rating == 5 gives the same result as rating >= 5, since rating never exceeds
            // 5 here.
            star5.setImageResource(rating == 5 ? R.drawable.new_rate_press_star : R.drawable.new_rate_unpress_star);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called when the dialog is created.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);
        // Back presses and taps outside do not close the dialog, so it closes only through Submit,
        // Later or a dismiss call from code.
        setCancelable(false);
        starLayout = findViewById(R.id.starContainer);
        // Get references to views.
        submitButton = findViewById(R.id.ivSubmit);
        laterButton = findViewById(R.id.ivLater);

        star1 = findViewById(R.id.s1);
        star2 = findViewById(R.id.s2);
        star3 = findViewById(R.id.s3);
        star4 = findViewById(R.id.s4);
        star5 = findViewById(R.id.s5);
        // Set click listeners for views.
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);

        gifView = findViewById(R.id.rate_gif);
        // Glide loads the GIF asynchronously; the listener below sets up the decoded drawable
        // before it is displayed.
        Glide.with(context)
                .asGif()
                .load(R.drawable.rate)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // On failure no end callback is registered, so the stars can be revealed
                        // only through the GIF tap handler below.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Play the GIF once and show the stars when it ends.
                        resource.setLoopCount(1);
                        AnimationEndListener animationCallback =
                                new AnimationEndListener(RateDialog.this);
                        resource.registerAnimationCallback(animationCallback);

                        // Returning false lets Glide go on to put the drawable into gifView as
                        // usual.
                        return false;
                    }
                })
                .into(gifView);
        // A tap skips the animation and does the same as the end callback: hides the GIF and shows
        // the stars.
        gifView.setOnClickListener(v -> {
            gifView.setVisibility(View.INVISIBLE);
            starLayout.setVisibility(View.VISIBLE);
        });

    }

    /**
     * Told when the dialog closes through submit or later.
     */
    public interface RateListener {
        void onRateLater();
    }
}
