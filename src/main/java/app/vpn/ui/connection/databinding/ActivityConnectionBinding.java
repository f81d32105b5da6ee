package app.vpn.ui.connection.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of activity_connection, in the order ConnectionActivity looks them up; it keeps the
 * ones the screen uses.
 */
public final class ActivityConnectionBinding {
    public final ConstraintLayout connectButton;
    public final ConstraintLayout connectedLayout;
    public final TextView connectionState;
    public final ConstraintLayout constraintBack;
    public final ConstraintLayout detailsLayout;
    public final ConstraintLayout disconnectedLayout;
    public final ImageView downloadIc;
    public final ConstraintLayout downloadLayout;
    public final ImageView flag;
    public final ImageView imgConnected;
    public final ImageView imgDisConnected;
    public final ImageView imvBack;
    public final LottieAnimationView imvInnerAnimation;
    public final LottieAnimationView imvOuterAnimation;
    public final TextView ipAddress;
    public final ImageView nextImage;
    public final TextView selectedServer;
    public final ConstraintLayout serverSelectBar;
    public final TextView timerText;
    public final ConstraintLayout topBar;
    public final TextView txtDownloadSpeed;
    public final TextView txtUploadSpeed;
    public final ImageView uploadIc;
    public final ConstraintLayout uploadLayout;

    public ActivityConnectionBinding(ConstraintLayout root, ConstraintLayout connectButton, ConstraintLayout connectedLayout, TextView connectionState, ConstraintLayout constraintBack, ConstraintLayout detailsLayout, ConstraintLayout disconnectedLayout, ImageView downloadIc, ConstraintLayout downloadLayout, ImageView flag, ImageView imgConnected, ImageView imgDisConnected, ImageView imvBack, LottieAnimationView imvInnerAnimation, LottieAnimationView imvOuterAnimation, TextView ipAddress, TextView ipAddressText, ImageView nextImage, TextView selectedServer, ConstraintLayout serverSelectBar, TextView timerText, TextView titleTv, ConstraintLayout topBar, TextView txtDownloadSpeed, TextView txtUploadSpeed, ImageView uploadIc, ConstraintLayout uploadLayout) {
        this.connectButton = connectButton;
        this.connectedLayout = connectedLayout;
        this.connectionState = connectionState;
        this.constraintBack = constraintBack;
        this.detailsLayout = detailsLayout;
        this.disconnectedLayout = disconnectedLayout;
        this.downloadIc = downloadIc;
        this.downloadLayout = downloadLayout;
        this.flag = flag;
        this.imgConnected = imgConnected;
        this.imgDisConnected = imgDisConnected;
        this.imvBack = imvBack;
        this.imvInnerAnimation = imvInnerAnimation;
        this.imvOuterAnimation = imvOuterAnimation;
        this.ipAddress = ipAddress;
        this.nextImage = nextImage;
        this.selectedServer = selectedServer;
        this.serverSelectBar = serverSelectBar;
        this.timerText = timerText;
        this.topBar = topBar;
        this.txtDownloadSpeed = txtDownloadSpeed;
        this.txtUploadSpeed = txtUploadSpeed;
        this.uploadIc = uploadIc;
        this.uploadLayout = uploadLayout;
    }
}
