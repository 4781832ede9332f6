/*
 * Shows a Google native ad as a splash screen, then starts the Flutter MainActivity. onCreate
 * registers this activity in MainActivity.Companion and builds an AdLoader with two listeners. The
 * native-ad listener stores the ad, binds each asset to cached views and schedules navigation. The
 * AdListener starts MainActivity at once if the load fails. Every start goes through
 * launchMainActivity, which posts to one main-looper handler; onDestroy clears that handler and
 * unregisters the activity. The splash never finishes itself: MainActivity finishes it through
 * FinishActivityTask once its Flutter UI is displayed.
 */
package com.ly.dialectical_prescribing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import io.flutter.Log;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.util.HashMap;

public final class GoogleSplashActivity extends Activity {
    /**
     * The ad handed to the native-ad listener, or null until one loads; the listener reads it back
     * through getNativeAd, and onDestroy destroys it.
     */
    private UnifiedNativeAd nativeAd;

    public GoogleSplashActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold every id later read through getCachedView. A missing id yields
        // null, and the first setVisibility or setText on it throws.
        this.setContentView(R.layout.activity_google_splash);
        // Registered before the ad request so that FinishActivityTask, run from MainActivity, can
        // later finish this splash.
        MainActivity.Companion.setActivity(this);


        // These video options are wrapped into the native-ad options that are passed to the loader
        // below.
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.c(false);
        videoOptionsBuilder.b(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();

        NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder();
        nativeAdOptionsBuilder.setVideoOptions(videoOptions);
        NativeAdOptions adOptions = nativeAdOptionsBuilder.build();
        // Both listeners and the options are attached before build(); loadAd then sends the
        // request, and results arrive through those listeners.
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, this.getAdUnitId());
        loaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            // The ad is stored first because every later step reads it back through getNativeAd
            // rather than through the parameter.
            public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                Log.d(getTag(GoogleSplashActivity.this), "forUnifiedNativeAd");
                setNativeAd(GoogleSplashActivity.this, unifiedNativeAd);
                // Every asset view is registered on the UnifiedNativeAdView before its setNativeAd.
                // That is why setNativeAd is the last call in this listener.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) GoogleSplashActivity.this.getCachedView(R.id.adView);
                adView.setIconView((ImageView) GoogleSplashActivity.this.getCachedView(R.id.ad_app_icon));
                adView.setHeadlineView((TextView) GoogleSplashActivity.this.getCachedView(R.id.ad_headline));
                adView.setAdvertiserView((TextView) GoogleSplashActivity.this.getCachedView(R.id.ad_advertiser));
                adView.setStarRatingView((RatingBar) GoogleSplashActivity.this.getCachedView(R.id.ad_stars));
                adView.setBodyView((TextView) GoogleSplashActivity.this.getCachedView(R.id.ad_body));
                adView.setMediaView((MediaView) GoogleSplashActivity.this.getCachedView(R.id.ad_media));
                adView.setPriceView((TextView) GoogleSplashActivity.this.getCachedView(R.id.ad_price));
                adView.setStoreView((TextView) GoogleSplashActivity.this.getCachedView(R.id.ad_store));
                adView.setCallToActionView((Button) GoogleSplashActivity.this.getCachedView(R.id.ad_call_to_action));
                ImageView iconView;
                // A missing icon hides the icon view; otherwise its drawable is set directly on
                // the view.
                if (getNativeAd(GoogleSplashActivity.this).getIcon() == null) {
                    iconView = (ImageView) GoogleSplashActivity.this.getCachedView(R.id.ad_app_icon);
                    iconView.setVisibility(View.GONE);
                } else {
                    ((ImageView) GoogleSplashActivity.this.getCachedView(R.id.ad_app_icon)).setImageDrawable(getNativeAd(GoogleSplashActivity.this).getIcon().getDrawable());
                }

                TextView headlineView;
                // Text assets share one rule: null or an empty string hides the view (GONE), and
                // any other text is shown. For example, a headline of "" takes the inner else
                // branch and hides the headline view.
                if (getNativeAd(GoogleSplashActivity.this).getHeadline() != null) {
                    if (getNativeAd(GoogleSplashActivity.this).getHeadline().length() != 0) {
                        headlineView = (TextView) GoogleSplashActivity.this.getCachedView(R.id.ad_headline);
                        headlineView.setText(getNativeAd(GoogleSplashActivity.this).getHeadline());
                    } else {
                        headlineView = (TextView) GoogleSplashActivity.this.getCachedView(R.id.ad_headline);
                        headlineView.setVisibility(View.GONE);
                    }
                } else {
                    headlineView = (TextView) GoogleSplashActivity.this.getCachedView(R.id.ad_headline);
                    headlineView.setVisibility(View.GONE);
                }

                TextView advertiserView;
                // The advertiser follows the same null-or-empty rule as the headline.
                if (getNativeAd(GoogleSplashActivity.this).getAdvertiser() != null) {
                    if (getNativeAd(GoogleSplashActivity.this).getAdvertiser().length() != 0) {
                        advertiserView = (TextView) GoogleSplashActivity.this.getCachedView(R.id.ad_advertiser);
                        advertiserView.setText(getNativeAd(GoogleSplashActivity.this).getAdvertiser());
                    } else {
                        advertiserView = (TextView) GoogleSplashActivity.this.getCachedView(R.id.ad_advertiser);
                        advertiserView.setVisibility(View.GONE);
                    }
                } else {
                    advertiserView = (TextView) GoogleSplashActivity.this.getCachedView(R.id.ad_advertiser);
                    advertiserView.setVisibility(View.GONE);
                }

                RatingBar starsView;
                // The stars are made visible only when a rating exists; with no rating, the view
                // keeps the visibility the layout gives it. A rating of 4.5 is unboxed to a double
                // and cast to 4.5f for setRating.
                if (getNativeAd(GoogleSplashActivity.this).getStarRating() != null) {
                    starsView = (RatingBar) GoogleSplashActivity.this.getCachedView(R.id.ad_stars);
                    starsView.setVisibility(View.VISIBLE);
                    Double stars = getNativeAd(GoogleSplashActivity.this).getStarRating();
                    starsView.setRating((float) (double) stars);
                }

                TextView bodyView;
                // The body uses the same null-or-empty hiding rule.
                if (getNativeAd(GoogleSplashActivity.this).getBody() != null) {
                    if (getNativeAd(GoogleSplashActivity.this).getBody().length() != 0) {
                        bodyView = (TextView) GoogleSplashActivity.this.getCachedView(R.id.ad_body);
                        bodyView.setText(getNativeAd(GoogleSplashActivity.this).getBody());
                    } else {
                        bodyView = (TextView) GoogleSplashActivity.this.getCachedView(R.id.ad_body);
                        bodyView.setVisibility(View.GONE);
                    }
                } else {
                    bodyView = (TextView) GoogleSplashActivity.this.getCachedView(R.id.ad_body);
                    bodyView.setVisibility(View.GONE);
                }

                // Navigation depends on the media. With video, MainActivity starts 2000 ms after
                // the video ends. Without video, it starts 2000 ms after binding. With
                // no media content, it starts immediately. The skip label starts it at once; the
                // first start to run cancels any other that is still pending.
                if (getNativeAd(GoogleSplashActivity.this).getMediaContent() != null) {
                    ((MediaView) GoogleSplashActivity.this.getCachedView(R.id.ad_media)).setMediaContent(getNativeAd(GoogleSplashActivity.this).getMediaContent());
                    // Only video content waits for onVideoEnd. The skip view below is shown for
                    // any media content, with video or without.
                    if (getNativeAd(GoogleSplashActivity.this).getMediaContent().hasVideoContent()) {
                        getNativeAd(GoogleSplashActivity.this).getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {

                            // If a video ends at time t, navigateAfterDelay posts the start, and
                            // MainActivity starts at about t + 2000 ms.
                            public void onVideoEnd() {
                                super.onVideoEnd();
                                GoogleSplashActivity.navigateAfterDelay(GoogleSplashActivity.this, 2000L);
                            }
                        });
                    } else {
                        // Media without video starts MainActivity 2000 ms after this binding,
                        // whether or not the user watches anything.
                        navigateAfterDelay(GoogleSplashActivity.this, 2000L);
                    }

                    TextView skipView = (TextView) GoogleSplashActivity.this.getCachedView(R.id.tv_skip_ad);
                    skipView.setVisibility(View.VISIBLE);
                    // If the user taps skip while a 2000 ms start is pending, a second start is
                    // posted with zero delay. That start runs first and clears the handler, so
                    // MainActivity starts only once.
                    GoogleSplashActivity.this.getCachedView(R.id.tv_skip_ad).setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View view) {
                            launchMainActivity(0L);
                        }
                    });
                } else {
                    // With no media content, the skip view is never shown. MainActivity is posted
                    // with zero delay, and the remaining assets below are still bound.
                    launchMainActivity(0L);
                }

                TextView textView;
                // Price and store reuse the textView variable and follow the same null-or-empty
                // hiding rule.
                if (getNativeAd(GoogleSplashActivity.this).getPrice() != null) {
                    if (getNativeAd(GoogleSplashActivity.this).getPrice().length() != 0) {
                        textView = (TextView) GoogleSplashActivity.this.getCachedView(R.id.ad_price);
                        textView.setText(getNativeAd(GoogleSplashActivity.this).getPrice());
                    } else {
                        textView = (TextView) GoogleSplashActivity.this.getCachedView(R.id.ad_price);
                        textView.setVisibility(View.GONE);
                    }
                } else {
                    textView = (TextView) GoogleSplashActivity.this.getCachedView(R.id.ad_price);
                    textView.setVisibility(View.GONE);
                }

                if (getNativeAd(GoogleSplashActivity.this).getStore() != null) {
                    if (getNativeAd(GoogleSplashActivity.this).getStore().length() != 0) {
                        textView = (TextView) GoogleSplashActivity.this.getCachedView(R.id.ad_store);
                        textView.setText(getNativeAd(GoogleSplashActivity.this).getStore());
                    } else {
                        textView = (TextView) GoogleSplashActivity.this.getCachedView(R.id.ad_store);
                        textView.setVisibility(View.GONE);
                    }
                } else {
                    textView = (TextView) GoogleSplashActivity.this.getCachedView(R.id.ad_store);
                    textView.setVisibility(View.GONE);
                }

                // Unlike the text views above, the call-to-action button is set to VISIBLE
                // explicitly when it has text.
                if (getNativeAd(GoogleSplashActivity.this).getCallToAction() != null) {
                    if (getNativeAd(GoogleSplashActivity.this).getCallToAction().length() != 0) {
                        Button callToActionButton = (Button) GoogleSplashActivity.this.getCachedView(R.id.ad_call_to_action);
                        callToActionButton.setVisibility(View.VISIBLE);
                        callToActionButton.setText(getNativeAd(GoogleSplashActivity.this).getCallToAction());
                    } else {
                        Button callToActionButton = (Button) GoogleSplashActivity.this.getCachedView(R.id.ad_call_to_action);
                        callToActionButton.setVisibility(View.GONE);
                    }
                } else {
                    Button callToActionButton = (Button) GoogleSplashActivity.this.getCachedView(R.id.ad_call_to_action);
                    callToActionButton.setVisibility(View.GONE);
                }

                ((UnifiedNativeAdView) GoogleSplashActivity.this.getCachedView(R.id.adView)).setNativeAd(getNativeAd(GoogleSplashActivity.this));
            }
        });
        loaderBuilder.withNativeAdOptions(adOptions);
        loaderBuilder.withAdListener(new AdListener() {

            // A failed load starts MainActivity with zero delay. No views are bound and nativeAd
            // stays null, so onDestroy skips destroy().
            public void onAdFailedToLoad(int errorCode) {
                Log.d(GoogleSplashActivity.getTag(GoogleSplashActivity.this), "onAdFailedToLoad");
                GoogleSplashActivity.this.launchMainActivity(0L);
            }

            // Only logs; all view binding happens in the native-ad listener.
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(GoogleSplashActivity.getTag(GoogleSplashActivity.this), "onAdLoaded");
            }
        });
        AdLoader adLoader = loaderBuilder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Destroys the ad only if one was loaded and drops any pending start. The Companion reference
     * is cleared so that a later FinishActivityTask finds nothing to finish.
     */
    protected void onDestroy() {
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.handler.removeCallbacksAndMessages(null);

        MainActivity.Companion.setActivity(null);
        super.onDestroy();
        Log.d(this.tag, "onDestroy");
    }

    /**
     * Ad unit id given to AdLoader.Builder in onCreate.
     */
    private final String getAdUnitId() {
        return "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    }

    /**
     * Back presses do nothing, so the back button cannot leave the splash.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * Posts to the main-looper handler, so the start runs on the UI thread delayTime ms later. A
     * delay of 0 runs it on the next loop pass. Every call posts a separate start, and the first
     * one to run removes the others still pending.
     */
    private final void launchMainActivity(long delayTime) {
        this.handler.postDelayed(new Runnable() {

            public final void run() {
                // Clearing the handler first means starts posted earlier with longer delays never
                // fire after this one.
                GoogleSplashActivity.this.handler.removeCallbacksAndMessages(null);
                // A new Flutter engine is created for MainActivity in transparent background mode.
                // This activity is not finished here; it stays until MainActivity runs
                // FinishActivityTask.
                FlutterActivity.NewEngineIntentBuilder intentBuilder = new FlutterActivity.NewEngineIntentBuilder(MainActivity.class);
                intentBuilder.backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent);
                Intent intent = intentBuilder.build(GoogleSplashActivity.this);
                GoogleSplashActivity.this.startActivity(intent);
            }
        }, delayTime);
    }

    /**
     * Looks up each id with findViewById once and reuses the result, creating the map on first
     * use. A null result is stored too, but get then returns null again, so a missing id is looked
     * up on every call. The int id is autoboxed to form the map key.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Id-to-View map used only by getCachedView; it stays null until the first lookup.
     */
    private HashMap viewCache;

    private final String tag = GoogleSplashActivity.class.getSimpleName();
    /**
     * Bound to the main looper, so every start posted by launchMainActivity runs on the UI thread.
     * onDestroy clears this same handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Forwards to launchMainActivity; the video-end callback and the no-video branch call it with
     * 2000 ms.
     */
    public static final void navigateAfterDelay(GoogleSplashActivity activity, long delay) {
        activity.launchMainActivity(delay);
    }

    /**
     * Returns the stored ad, which is null before the native-ad listener has run.
     */
    public static final UnifiedNativeAd getNativeAd(GoogleSplashActivity activity) {
        return activity.nativeAd;
    }

    /**
     * Returns the simple class name used as the log tag.
     */
    public static final String getTag(GoogleSplashActivity activity) {
        return activity.tag;
    }

    /**
     * Stores the loaded ad so that the accessor and onDestroy can reach it.
     */
    public static final void setNativeAd(GoogleSplashActivity activity, UnifiedNativeAd ad) {
        activity.nativeAd = ad;
    }
}
