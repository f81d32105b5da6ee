package app.vpn.ui.actions.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of activity_connection_detail, in the order ConnectionDetailActivity looks them up; it keeps the
 * ones the screen uses.
 */
public final class ConnectionDetailBinding {
    public final ConstraintLayout constraintDetail;
    public final ConstraintLayout constraintLayout;
    public final ImageView downloadIc;
    public final ConstraintLayout downloadLayout;
    public final ImageView imgFlag;
    public final ImageView imgRightSign;
    public final ImageView imvBack;
    public final ConstraintLayout topBar;
    public final TextView txtDownloadSpeed;
    public final TextView txtServerName;
    public final TextView txtUploadSpeed;
    public final ImageView uploadIc;
    public final ConstraintLayout uploadLayout;

    public ConnectionDetailBinding(ConstraintLayout root, ConstraintLayout constraintBack, ConstraintLayout constraintDetail, ConstraintLayout constraintLayout, ImageView downloadIc, ConstraintLayout downloadLayout, ImageView imgFlag, ImageView imgRightSign, ImageView imvBack, TextView titleTv, ConstraintLayout topBar, TextView txtDownloadSpeed, TextView txtServerName, TextView txtUploadSpeed, ImageView uploadIc, ConstraintLayout uploadLayout) {
        this.constraintDetail = constraintDetail;
        this.constraintLayout = constraintLayout;
        this.downloadIc = downloadIc;
        this.downloadLayout = downloadLayout;
        this.imgFlag = imgFlag;
        this.imgRightSign = imgRightSign;
        this.imvBack = imvBack;
        this.topBar = topBar;
        this.txtDownloadSpeed = txtDownloadSpeed;
        this.txtServerName = txtServerName;
        this.txtUploadSpeed = txtUploadSpeed;
        this.uploadIc = uploadIc;
        this.uploadLayout = uploadLayout;
    }
}
