/*
 * Drives GoogleSplashActivity under Robolectric with a native ad handed to AdLoader.deliverNext,
 * and checks three things: how each asset is bound or hidden, when the activity leaves for
 * MainActivity, and what its destruction releases. Each test goes through show, which queues the
 * ad before the activity is created, so the load made during create picks it up. advance(0) then
 * runs the delivery the loader posted on the main looper. The ad's destroy override records the
 * call in adDestroyed, and started pops the next Intent the activity started.
 */
package com.ly.dialectical_prescribing;

import static com.ly.dialectical_prescribing.AppTest.advance;
import static com.ly.dialectical_prescribing.AppTest.assertStartsMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdSplashTest {
    private ActivityController<GoogleSplashActivity> splash;
    private boolean adDestroyed;

    private GoogleSplashActivity show(String text, Double stars, UnifiedNativeAd.Image icon, MediaContent media) {
        // Every text asset gets the same string, so one value checks, or hides, all six text views
        // at once.
        AdLoader.deliverNext(new UnifiedNativeAd(icon, text, text, text, text, text, text, stars, media) {
            @Override
            public void destroy() {
                adDestroyed = true;
            }
        });
        // Only create() runs here. The ad delivery waits on the main looper until the advance(0)
        // below.
        splash = Robolectric.buildActivity(GoogleSplashActivity.class).create();
        advance(0);
        return splash.get();
    }

    private static Intent started(GoogleSplashActivity activity) {
        // getNextStartedActivity removes the Intent it returns, so a later call gives the next one
        // or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void bindsEveryAsset() {
        ColorDrawable drawable = new ColorDrawable(Color.GREEN);
        GoogleSplashActivity activity = show("Ad", 4.5, new UnifiedNativeAd.Image(drawable), new MediaContent(false));
        for (int id : new int[] {R.id.ad_headline, R.id.ad_advertiser, R.id.ad_body, R.id.ad_price,
                R.id.ad_store, R.id.ad_call_to_action}) {
            TextView view = activity.findViewById(id);
            assertEquals(View.VISIBLE, view.getVisibility());
            assertEquals("Ad", view.getText().toString());
        }
        RatingBar stars = activity.findViewById(R.id.ad_stars);
        assertEquals(View.VISIBLE, stars.getVisibility());
        assertEquals(4.5f, stars.getRating(), 0f);
        assertSame(drawable, ((ImageView) activity.findViewById(R.id.ad_app_icon)).getDrawable());
    }

    @Test
    public void hidesNullAndEmptyAssets() {
        // Both null and "" must count as missing. Each pass builds a fresh activity, and with no
        // rating, icon or media the stars, icon and skip label must be gone as well.
        for (String text : new String[] {null, ""}) {
            GoogleSplashActivity activity = show(text, null, null, null);
            for (int id : new int[] {R.id.ad_app_icon, R.id.ad_headline, R.id.ad_advertiser, R.id.ad_stars,
                    R.id.ad_body, R.id.ad_price, R.id.ad_store, R.id.ad_call_to_action, R.id.tv_skip_ad}) {
                assertEquals(View.GONE, activity.findViewById(id).getVisibility());
            }
        }
    }

    @Test
    public void leavesAtOnceOnFailureNoMediaOrSkip() {
        // No ad was queued, so the stub's load fails with no fill. Running it with advance(0) must
        // start MainActivity at once.
        GoogleSplashActivity failed = Robolectric.buildActivity(GoogleSplashActivity.class).create().get();
        advance(0);
        assertStartsMain(started(failed));
        // An ad that has text but no media content also leaves at once.
        assertStartsMain(started(show("Ad", null, null, null)));
        GoogleSplashActivity skipped = show("Ad", null, null, new MediaContent(false));
        // performClick returns true only when a click listener ran, so this also proves the skip
        // label is wired.
        assertTrue(skipped.findViewById(R.id.tv_skip_ad).performClick());
        advance(0);
        assertStartsMain(started(skipped));
        // Two seconds on, nothing more is started, so the media timer does not start MainActivity
        // a second time after a skip.
        advance(2000);
        assertNull(started(skipped));
    }

    @Test
    public void leavesTwoSecondsAfterMediaOrVideoEnd() {
        // With false the media has no video; with true the stub's VideoController ends the video
        // in the same looper run. Either way, 1999 ms after show nothing is started, and one more
        // millisecond starts MainActivity.
        for (boolean video : new boolean[] {false, true}) {
            GoogleSplashActivity activity = show("Ad", null, null, new MediaContent(video));
            advance(1999);
            assertNull(started(activity));
            advance(1);
            assertStartsMain(started(activity));
        }
    }

    @Test
    public void destroyDestroysAdAndClearsRegistration() {
        show("Ad", null, null, null);
        // After show the activity is registered in MainActivity.Companion. destroy must both
        // destroy the ad and reset that registration to null.
        assertSame(splash.get(), MainActivity.Companion.getActivity());
        splash.destroy();
        assertTrue(adDestroyed);
        assertNull(MainActivity.Companion.getActivity());
    }
}
