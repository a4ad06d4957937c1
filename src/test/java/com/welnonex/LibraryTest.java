/*
 * Exercises library classes directly, without a screen: AppearanceTextView's line height, the ad
 * loaders' failure callback, and the providers that build AdSettings. Each load reports through a
 * LoadFailure consumer held in an AtomicReference. The reference is reset to null before the next
 * load, so a stale failure cannot pass the check.
 */
package com.welnonex;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import ads.LoadFailure;
import ads.load.AdLoader;
import ads.reward.RewardedAdLoadTask;
import app.ads.AdSettings;
import app.ads.AdSettingsProvider;
import app.ads.ProviderModule;
import client.RequestParcel;
import request.AdSpec;
import request.SignalsSource;
import settings.SettingsSource;
import ui.text.AppearanceTextView;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void theTextViewTakesTheLineHeightOfItsTextAppearanceUnlessItSetsItsOwn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme lets "@style/CardBodyText" resolve for the views built below.
        activity.setTheme(R.style.AppTheme);
        // CardBodyText's 22sp line height in pixels for this display, e.g. 22 px at a scale of 1.
        int appearanceHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, activity.getResources().getDisplayMetrics());
        AppearanceTextView fromAppearance = new AppearanceTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textAppearance, "@style/CardBodyText").build());
        assertEquals(appearanceHeight, fromAppearance.getLineHeight());
        // An explicit 40px lineHeight wins over the appearance, but a later setTextAppearance
        // applies the appearance's height again.
        AppearanceTextView own = new AppearanceTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textAppearance, "@style/CardBodyText")
                .addAttribute(android.R.attr.lineHeight, "40px").build());
        assertEquals(40, own.getLineHeight());
        own.setTextAppearance(activity, R.style.CardBodyText);
        assertEquals(appearanceHeight, own.getLineHeight());
    }

    @Test
    public void adLoadsRunOnTheAdStandInAndReportNoAd() {
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<LoadFailure> failure = new AtomicReference<>();
        // With nothing to serve, a load reports a "No fill" failure.
        AdLoader.load(context, new AdSpec(), new SignalsSource(new RequestParcel()), failure::set);
        assertEquals("No fill", failure.get().getMessage());

        failure.set(null);
        new RewardedAdLoadTask(context, "unit", new SignalsSource(new RequestParcel()), failure::set).run();
        assertEquals("No fill", failure.get().getMessage());
        failure.set(null);
        // A SignalsSource built on null makes the rewarded task report no failure and throw
        // nothing.
        new RewardedAdLoadTask(context, "unit", new SignalsSource(null), failure::set).run();
        assertNull("the refused load is reported, not thrown", failure.get());

        SettingsSource source = new SettingsSource();
        // The built settings hold the very context and source objects the suppliers gave, and two
        // modules give two distinct objects.
        AdSettings settings = AdSettingsProvider.create(() -> context, () -> source).b();
        assertSame(context, settings.context);
        assertSame(source, settings.source);
        assertNotSame(ProviderModule.create().b(), ProviderModule.create().b());
    }
}
