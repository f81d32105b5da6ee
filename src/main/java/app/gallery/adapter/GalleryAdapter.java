/*
 * Shows media paths as rows of a RecyclerView, with empty ad slots mixed in when the ad manager is
 * in use. The constructor builds the row list and a matching list of per-row flags in the
 * NativeAdManager, and the adapter's items becomes that same list object. getItemViewType reads
 * those flags to choose a media row (type 1) or an ad row (type 0); onCreateViewHolder inflates
 * and binds the views for that type, and onBindViewHolder fills them. Media rows get a thumbnail,
 * a duration for .mp4 files, and a click listener. Ad rows show a randomly chosen loaded native
 * ad, or a loading view if none has loaded.
 */
package app.gallery.adapter;

import app.camera.AdVideoCallbacks;
import app.camera.NativeAdManager;
import app.photo.core.ui.BannerAdLayout;
import app.photo.core.ui.ItemBindingAd;
import app.util.scale.ScreenScaler;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.card.MaterialCardView;
import com.rentatro.nighrcamhdphotovidnew.R;
import com.rentatro.nighrcamhdphotovidnew.activities.SplashActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * View type 1 is a media row and type 0 is an ad row; every method below relies on these two
 * values.
 */
public class GalleryAdapter extends RecyclerView.Adapter {
    /**
     * This adapter's own rows, which its ItemClickListeners read. After construction it may also
     * hold empty ad-slot entries.
     */
    public ArrayList<String> items;
    /**
     * Built in the constructor, which passes this adapter to it; its loadingFlags must stay
     * index-aligned with items.
     */
    public NativeAdManager adManager;
    /**
     * These defaults are read from SplashActivity's static fields when the adapter is created, so
     * later changes to those fields do not reach an existing adapter.
     */
    public String adUnitFirst = SplashActivity.extraAdUnit;
    public String adUnitSecond = SplashActivity.secondExtraAdUnit;
    public Context context;
    public OnGalleryActionListener listener;

    /**
     * onPathSelected receives the clicked path, and onItemClick receives the position that
     * ItemClickListener computes for it.
     */
    public interface OnGalleryActionListener {
        void onItemClick(View view, int position);

        void onPathSelected(String path);
    }

    /**
     * Holder for media rows; its three views are looked up once here rather than on every bind.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        public TextView durationText;
        public ImageView thumbnail;
        public ImageView videoIcon;

        public MediaViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.img);
            this.videoIcon = (ImageView) view.findViewById(R.id.iconVideo);
            this.durationText = (TextView) view.findViewById(R.id.txtLength);
            // The metrics and sizes are applied once per holder, not per bind, so a recycled view
            // keeps them.
            ScreenScaler.initMetrics(GalleryAdapter.this.context);
            ScreenScaler.applySize(view.findViewById(R.id.bg_bc), 450, 450, false);
            ScreenScaler.applySize(view.findViewById(R.id.border), 450, 450, false);
            ScreenScaler.applySize(view.findViewById(R.id.iconVideo), 57, 34, false);
        }
    }

    /**
     * The caller's list is not modified; when ad slots are added, a new list replaces it in items.
     */
    public GalleryAdapter(Context context, ArrayList<String> paths, OnGalleryActionListener listener) {
        this.context = context;
        items = paths;
        this.listener = listener;
        // "11" marks the ad units as disabled when there are too few items
        if (paths.size() < SplashActivity.nativeAdInterval) {
            this.adUnitFirst = "11";
            this.adUnitSecond = "11";
        }
        // The manager gets the ad interval and ad count from SplashActivity along with the two
        // unit ids chosen above.
        NativeAdManager nativeAdManager = new NativeAdManager(context, SplashActivity.nativeAdInterval, SplashActivity.nativeAdCount, this, this.adUnitFirst, this.adUnitSecond);
        this.adManager = nativeAdManager;
        // Ad slots are added only if this check passes; otherwise items stays the caller's list
        // and the flags are left alone.
        if (nativeAdManager.isNetworkAvailable() && (!nativeAdManager.nativeAdUnitId.equals("11") || !nativeAdManager.bannerAdUnitId.equals("11"))) {
            // Both lists are rebuilt from scratch so each entry has exactly one flag: TRUE for an
            // ad slot and FALSE for a path.
            nativeAdManager.loadingFlags.clear();
            nativeAdManager.items = new ArrayList<>();
            if (paths.size() > 0) {
                // insert an empty ad slot after every itemPosition entries
                int sinceLastAd = 0;
                // With itemPosition 3 and seven paths p0..p6, the result is p0 p1 p2 "" p3 p4 p5
                // "" p6, which is nine entries and two flags set to TRUE.
                for (int index = 0; index < paths.size(); index++) {
                    // The slot is inserted before the next path, so the list never ends with an ad
                    // slot. If itemPosition is 0, a slot comes before every path.
                    if (sinceLastAd == nativeAdManager.itemPosition) {
                        nativeAdManager.items.add("");
                        nativeAdManager.loadingFlags.add(Boolean.TRUE);
                        sinceLastAd = 0;
                    }
                    nativeAdManager.items.add(paths.get(index));
                    nativeAdManager.loadingFlags.add(Boolean.FALSE);
                    sinceLastAd++;
                }
            }
            // If paths was empty, this is an empty list, so the adapter shows no rows.
            paths = nativeAdManager.items;
        }
        // items and adManager.items now refer to the same list, so positions, counts and flags all
        // use one set of indexes.
        items = paths;
    }

    @Override
    public int getItemCount() {
        // The count includes ad slots, so it can be larger than the number of paths passed in.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        NativeAdManager nativeAdManager = this.adManager;
        // A row is treated as media unless the flags list is non-empty and its entry at this
        // position is TRUE. When no ad slots were built, every row is therefore type 1.
        return (nativeAdManager == null || nativeAdManager.loadingFlags.size() == 0 || !this.adManager.loadingFlags.get(position)) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Must agree with onCreateViewHolder: type 1 always gets a MediaViewHolder, so the cast
        // below holds.
        if (getItemViewType(position) == 1) {
            MediaViewHolder mediaViewHolder = (MediaViewHolder) viewHolder;
            String path = items.get(position);
            // The check is case-sensitive, so only names ending in lowercase .mp4 get the video
            // icon and a duration. Every other path hides both views, so a recycled video row does
            // not keep them.
            if (path.endsWith(".mp4")) {
                mediaViewHolder.videoIcon.setVisibility(View.VISIBLE);
                mediaViewHolder.durationText.setVisibility(View.VISIBLE);
                try {
                    // This is set before opening, so a video that fails to open or a duration that
                    // fails to parse shows 00:00, not a recycled row's old duration.
                    mediaViewHolder.durationText.setText("00:00");
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(GalleryAdapter.this.context, Uri.parse(path));
                    // The duration is in milliseconds.
                    String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    mediaMetadataRetriever.release();
                    // For 3,725,000 ms: totalSeconds 3725, hours 1, minutes (3725 − 3600) / 60 =
                    // 2, seconds 3725 − 3720 = 5, giving 01:02:05.
                    long totalSeconds = Long.parseLong(duration) / 1000;
                    long hours = totalSeconds / 3600;
                    long hourSeconds = 3600 * hours;
                    long minutes = (totalSeconds - hourSeconds) / 60;
                    long seconds = totalSeconds - (60 * minutes + hourSeconds);
                    // Minutes and seconds are padded to two digits by hand. Locale.US keeps the
                    // digits ASCII whatever the device locale is.
                    String minutesText = minutes < 10 ? String.format(Locale.US, "0%d", minutes) : String.valueOf(minutes);
                    String secondsText = seconds < 10 ? String.format(Locale.US, "0%d", seconds) : String.valueOf(seconds);
                    // Under an hour the hours field is left out, so 75,000 ms shows as 01:15.
                    if (hours == 0) {
                        mediaViewHolder.durationText.setText(minutesText + ":" + secondsText);
                    } else {
                        mediaViewHolder.durationText.setText(String.format(Locale.US, "%02d", hours) + ":" + minutesText + ":" + secondsText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mediaViewHolder.videoIcon.setVisibility(View.GONE);
                mediaViewHolder.durationText.setVisibility(View.GONE);
            }
            // Glide loads the thumbnail from the path for both images and videos.
            Glide.with(GalleryAdapter.this.context).load(path).into(mediaViewHolder.thumbnail);
            // The listener keeps this bind's position and the shared items list. On click,
            // ItemClickListener looks up the path there and reports its index in ImageStore's
            // list.
            mediaViewHolder.itemView.setOnClickListener(new ItemClickListener(this.listener, items, position));
        } else if (NativeAdManager.adType == 1) {
            NativeAdManager.NativeAdHolder nativeAdHolder = (NativeAdManager.NativeAdHolder) viewHolder;
            // With no native ads loaded yet, the slot shows its loading view instead; a later bind
            // can show an ad once one has loaded.
            if (this.adManager.nativeAds.size() > 0) {
                nativeAdHolder.itemBinding.loadingView.setVisibility(View.INVISIBLE);
                nativeAdHolder.itemBinding.adContent.setVisibility(View.VISIBLE);
                // A new random ad is picked on every bind, so scrolling a slot away and back can
                // show a different ad.
                int adIndex = new Random().nextInt(this.adManager.nativeAds.size());
                NativeAdManager nativeAdManager = this.adManager;
                NativeAd nativeAd = nativeAdManager.nativeAds.get(adIndex);
                ItemBindingAd itemBindingAd = nativeAdHolder.itemBinding;
                NativeAdView headlineHost = itemBindingAd.adView;
                // Each asset view is registered with the NativeAdView before it is filled, because
                // the getters below return these registered views.
                headlineHost.setHeadlineView(headlineHost.findViewById(R.id.ad_headline));
                NativeAdView bodyHost = itemBindingAd.adView;
                bodyHost.setBodyView(bodyHost.findViewById(R.id.ad_body));
                NativeAdView callToActionHost = itemBindingAd.adView;
                callToActionHost.setCallToActionView(callToActionHost.findViewById(R.id.ad_call_to_action));
                NativeAdView iconHost = itemBindingAd.adView;
                iconHost.setIconView(iconHost.findViewById(R.id.ad_icon));
                NativeAdView starsHost = itemBindingAd.adView;
                starsHost.setStarRatingView(starsHost.findViewById(R.id.ad_stars));
                NativeAdView advertiserHost = itemBindingAd.adView;
                advertiserHost.setAdvertiserView(advertiserHost.findViewById(R.id.ad_advertiser));
                itemBindingAd.adFrame.setVisibility(View.VISIBLE);
                NativeAdView adView = itemBindingAd.adView;
                // Video lifecycle events of this ad are passed to an AdVideoCallbacks that holds
                // the manager.
                nativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new AdVideoCallbacks(nativeAdManager));
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                NativeAd.Image icon = nativeAd.getIcon();
                // Missing optional assets are hidden with INVISIBLE rather than GONE, so the ad
                // keeps its layout size.
                if (icon == null) {
                    adView.getIconView().setVisibility(View.INVISIBLE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (nativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // Called last, after every registered asset view has been filled in.
                adView.setNativeAd(nativeAd);
            } else {
                // The content is made INVISIBLE rather than GONE, so the slot keeps its size while
                // loading.
                nativeAdHolder.itemBinding.loadingView.setVisibility(View.VISIBLE);
                nativeAdHolder.itemBinding.adContent.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 rows use the gallery item layout; any other type is an ad row, laid out according
        // to the static NativeAdManager.adType.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_gallery, parent, false);
            return new MediaViewHolder(itemView);
        }
        // Any adType other than 1 uses the banner layout.
        if (NativeAdManager.adType != 1) {
            NativeAdManager nativeAdManager = this.adManager;
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_banner, parent, false);
            // missingId always holds the id being checked, so if a lookup finds nothing, the
            // exception below names the first missing view.
            int missingId = R.id.ad_view_container;
            FrameLayout adViewContainer = (FrameLayout) view.findViewById(R.id.ad_view_container);
            if (adViewContainer != null) {
                missingId = R.id.bannerAds;
                TextView bannerLabel = (TextView) view.findViewById(R.id.bannerAds);
                if (bannerLabel != null) {
                    missingId = org.fenvevel.android.client.R.id.layADs;
                    LinearLayout adsLayout = (LinearLayout) view.findViewById(org.fenvevel.android.client.R.id.layADs);
                    if (adsLayout != null) {
                        // The holder classes are inner classes of NativeAdManager, so they are
                        // created through that manager instance; the root view is cast to
                        // ConstraintLayout.
                        return nativeAdManager.new AdBannerHolder(new BannerAdLayout((ConstraintLayout) view, adViewContainer, bannerLabel, adsLayout));
                    }
                }
            }
            // This is reached only when one of the three banner views is missing from the inflated
            // layout.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        NativeAdManager nativeAdManager = this.adManager;
        // For native ads, all twelve child views must be present in the layout before the holder
        // is built.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_small_native, parent, false);
        int missingId = R.id.ad_advertiser;
        TextView advertiserView = (TextView) view.findViewById(R.id.ad_advertiser);
        if (advertiserView != null) {
            missingId = R.id.ad_attribution;
            TextView attributionView = (TextView) view.findViewById(R.id.ad_attribution);
            if (attributionView != null) {
                missingId = R.id.ad_body;
                TextView bodyView = (TextView) view.findViewById(R.id.ad_body);
                if (bodyView != null) {
                    missingId = R.id.ad_call_to_action;
                    AppCompatButton callToActionButton = (AppCompatButton) view.findViewById(R.id.ad_call_to_action);
                    if (callToActionButton != null) {
                        missingId = R.id.ad_headline;
                        TextView headlineView = (TextView) view.findViewById(R.id.ad_headline);
                        if (headlineView != null) {
                            missingId = R.id.ad_icon;
                            ImageView iconView = (ImageView) view.findViewById(R.id.ad_icon);
                            if (iconView != null) {
                                missingId = R.id.ad_stars;
                                RatingBar starsView = (RatingBar) view.findViewById(R.id.ad_stars);
                                if (starsView != null) {
                                    missingId = R.id.ad_view;
                                    NativeAdView adView = (NativeAdView) view.findViewById(R.id.ad_view);
                                    if (adView != null) {
                                        missingId = R.id.adsContiner;
                                        MaterialCardView adsCard = (MaterialCardView) view.findViewById(R.id.adsContiner);
                                        if (adsCard != null) {
                                            missingId = R.id.flNativeAds;
                                            FrameLayout nativeAdsFrame = (FrameLayout) view.findViewById(R.id.flNativeAds);
                                            if (nativeAdsFrame != null) {
                                                missingId = R.id.ll;
                                                LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.ll);
                                                if (contentLayout != null) {
                                                    missingId = R.id.nativeBackground;
                                                    LinearLayout backgroundLayout = (LinearLayout) view.findViewById(R.id.nativeBackground);
                                                    if (backgroundLayout != null) {
                                                        missingId = R.id.txtLoading;
                                                        TextView loadingText = (TextView) view.findViewById(R.id.txtLoading);
                                                        if (loadingText != null) {
                                                            // Every required view was found, so they are wrapped
                                                            // in an ItemBindingAd for binding in
                                                            // onBindViewHolder.
                                                            return nativeAdManager.new NativeAdHolder(new ItemBindingAd((ConstraintLayout) view, advertiserView, attributionView, bodyView, callToActionButton, headlineView, iconView, starsView, adView, adsCard, nativeAdsFrame, contentLayout, backgroundLayout, loadingText));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup in the chain above returns null, and names that view's resource
        // id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
