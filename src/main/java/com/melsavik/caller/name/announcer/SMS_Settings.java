/*
 * Settings screen for spoken SMS announcements. Each switch mirrors a boolean in the
 * "SpeakCallerName" preferences, and three dialogs edit the text spoken before and after the
 * sender name and the name used for unknown numbers. onCreate binds views and starts ad loads
 * through initializecomponents, then opens the preferences and sets each switch from its stored
 * value; because the switches already carry listeners, a restore that flips a switch runs
 * onCheckedChanged and writes the value back. Tapping a label toggles its switch, so
 * onCheckedChanged is the single place where boolean settings are stored and labels recolored. The
 * sender-name switch also depends on notification-listener access: showNotificationAccessAlert
 * sends the user to system settings, and onResume, with the isLayoutClick flag, re-syncs the
 * switch when they return.
 */
package com.melsavik.caller.name.announcer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.melsavik.caller.name.announcer.Utils.Shared;

import java.util.List;

/**
 * The activity is itself the click listener and the checked-change listener for every bound row.
 * Both callbacks dispatch on view id, so a new row needs its id added to the matching switch as
 * well as a listener registration in initializecomponents.
 */
public class SMS_Settings extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * These are label views for each setting. Tapping most of them toggles the switch beside them,
     * while before_sms_sender_name_txtview, after_sms_sender_name and specify_name_4_unknown_sms
     * open text-entry dialogs. mediavolume_alert is made visible only by gettingmedia.
     */
    TextView announce_sms_sender_name_txtview, announce_sms_content_textview, specify_name_4_unknown_sms, specify_name_4_unknown_txtview_sms, stop_sms_announcemnt_in_volume_txtview, stop_on_shake_txtview, before_sms_sender_name_txtview, after_sms_sender_name, announce_silent_txtview, announce_vibrate_txtview,mediavolume_alert;
    /**
     * Each switch mirrors one boolean preference key, which is written in onCheckedChanged and
     * read back in onCreate.
     */
    SwitchCompat announce_sms_sender_name_switch, announce_sms_content_switch, specific_name_4_unknown_switch, stop_sms_announcemnt_in_volume_switch, stop_on_shake_switch, announce_silent_switch, announce_vibrate_switch;
    /**
     * This is opened in onCreate after initializecomponents. It must be set before any setChecked
     * call there, because those calls can reach onCheckedChanged, which writes through it.
     */
    private SharedPreferences sharedPreferences;
    /**
     * A fresh editor replaces this before every write and is committed straight away, so no edits
     * are batched between calls.
     */
    private SharedPreferences.Editor prefEditor;
    /**
     * This is set when the user turns on sender-name announcing without notification access and
     * the access alert is shown. onResume reads it on return and clears it on every resume.
     */
    boolean isLayoutClick = false;
    /**
     * It is created and first requested in initializecomponents; onBackPressed shows it only if it
     * has finished loading.
     */
    InterstitialAd interstitialAd;

    /**
     * Order matters here: views must be bound by initializecomponents and preferences opened
     * before any switch is set. setChecked calls onCheckedChanged only when the state actually
     * changes. A restore that flips a switch therefore rewrites its key and may run side effects,
     * while one that leaves the switch as laid out writes nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms__settings);

        // The action bar colour is applied only from API 11 upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B7BA85")));
        }
        initializecomponents();
        // This is a private preferences file opened by name. The same keys are read here and
        // written in onCheckedChanged and in the dialog handlers of onClick.
        sharedPreferences = getSharedPreferences("SpeakCallerName", MODE_PRIVATE);
        // Sender-name announcing is shown as on only when notification-listener access exists and
        // the stored "sms" flag (default true) holds. Without access the switch is forced off
        // whatever the stored value is.
        if (hasNotificationAccess()) {


            if (sharedPreferences.getBoolean("sms",true)) {
                announce_sms_sender_name_switch.setChecked(true); //will be true by default
                announce_sms_sender_name_txtview.setTextColor(Color.BLACK);
            } else {
                announce_sms_sender_name_switch.setChecked(false);
                announce_sms_sender_name_txtview.setTextColor(getResources().getColor(R.color.color_text_chkbx));
                // With sender names off, the content switch and its label are disabled, so content
                // announcing cannot be turned on by itself. The content switch can still show its
                // stored checked state, which is set below.
                announce_sms_content_switch.setEnabled(false);
                announce_sms_content_textview.setEnabled(false);
            }


        } else {
            // This path writes "sms" = false only if the switch was checked as laid out, since
            // setChecked(false) notifies only on a change.
            announce_sms_sender_name_switch.setChecked(false);
            announce_sms_sender_name_txtview.setTextColor(getResources().getColor(R.color.color_text_chkbx));
            announce_sms_content_switch.setEnabled(false);
            announce_sms_content_textview.setEnabled(false);
        }
        // Content announcing defaults to off. The other defaults are volume-key stop on, shake
        // stop off, silent and vibrate modes off, and the unknown-number switch on.
        if (sharedPreferences.getBoolean("smsContent", false)) {
            announce_sms_content_switch.setChecked(true);
            announce_sms_content_textview.setTextColor(Color.BLACK);
        } else {
            announce_sms_content_switch.setChecked(false);
            announce_sms_content_textview.setTextColor(getResources().getColor(R.color.color_text_chkbx));
        }
        if (sharedPreferences.getBoolean("volumeUpDown", true)) {
            stop_sms_announcemnt_in_volume_switch.setChecked(true);
            stop_sms_announcemnt_in_volume_txtview.setTextColor(Color.BLACK);
        } else {
            stop_sms_announcemnt_in_volume_switch.setChecked(false);
            stop_sms_announcemnt_in_volume_txtview.setTextColor(getResources().getColor(R.color.color_text_chkbx));
        }
        if (sharedPreferences.getBoolean("shake_sms_device", false)) {
            stop_on_shake_switch.setChecked(true);
            stop_on_shake_txtview.setTextColor(Color.BLACK);
        } else {
            stop_on_shake_switch.setChecked(false);
            stop_on_shake_txtview.setTextColor(getResources().getColor(R.color.color_text_chkbx));
        }
        // When a restore flips the silent or vibrate switch on, onCheckedChanged also mirrors the
        // value through Shared.
        if (sharedPreferences.getBoolean("AnnouncewhileSilentModesms", false)) {
            announce_silent_switch.setChecked(true);
            announce_silent_txtview.setTextColor(Color.BLACK);
        }
        else {
            announce_silent_switch.setChecked(false);
            announce_silent_txtview.setTextColor(getResources().getColor(R.color.color_text_chkbx));
        }
        if (sharedPreferences.getBoolean("AnnouncewhileVibrationModesms", false)) {
            announce_vibrate_switch.setChecked(true);
            announce_vibrate_txtview.setTextColor(Color.BLACK);
        }
        else {
            announce_vibrate_switch.setChecked(false);
            announce_vibrate_txtview.setTextColor(getResources().getColor(R.color.color_text_chkbx));
        }
        // When the unknown-number switch is off, the custom-name row is disabled, so its edit
        // dialog in onClick cannot be opened.
        if (sharedPreferences.getBoolean("Announce_unknow_pref_switch_sms",true)) {
            specific_name_4_unknown_switch.setChecked(true);
            specify_name_4_unknown_sms.setTextColor(Color.BLACK);
            specify_name_4_unknown_txtview_sms.setTextColor(Color.BLACK);
        } else {
            specific_name_4_unknown_switch.setChecked(false);
            specify_name_4_unknown_sms.setEnabled(false);
            specify_name_4_unknown_sms.setTextColor(getResources().getColor(R.color.color_text_chkbx));
            specify_name_4_unknown_txtview_sms.setTextColor(getResources().getColor(R.color.color_text_chkbx));
        }
        // The media volume is checked once per creation.
        gettingmedia();
    }

    /**
     * Reads the secure setting that lists enabled notification listeners as one string and looks
     * for this app's package name in it. Matching is by substring, so any listed entry containing
     * the package name counts. A null setting gives false.
     */
    boolean hasNotificationAccess() {


        String enabled_notification_listeners = Settings.Secure.getString(SMS_Settings.this.getContentResolver(),
                "enabled_notification_listeners");
        String myPackageName = getPackageName();
        if (enabled_notification_listeners != null
                && enabled_notification_listeners.contains(myPackageName)) {

            return true;
        } else {
            return false;
        }

    }

    /**
     * The dialog is non-cancelable, so the user must pick one of its two buttons. DON'T ALLOW
     * unchecks the switch directly, while ALLOW leaves the app for system settings and lets
     * onResume decide the switch state on return.
     */
    private void showNotificationAccessAlert() {
        AlertDialog alertDialog = new AlertDialog.Builder(SMS_Settings.this).create();
        alertDialog.setTitle("Notification Access");
        alertDialog.setCancelable(false);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "DON'T ALLOW", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Unchecking runs the off branch of onCheckedChanged, which stores "sms" = false
                // and turns off and disables the content switch.
                announce_sms_sender_name_switch.setChecked(false);
                dialog.dismiss();


            }
        });
        alertDialog.setMessage("In order to blink the flash on SMS and other installed apps, Our app needs READ NOTIFICATION permissions.");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "ALLOW", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                // Opens the system screen where the user grants notification-listener access.
                // Nothing is granted here; the result is read in onResume.
                Intent active_notification = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                active_notification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(active_notification);

                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Binds the asset views of an inflated content-ad layout, fills them from the ad, and then
     * attaches the ad. The view lookups must come before the getters below, which return exactly
     * the views registered here. The casts require the layout to use TextView and ImageView for
     * those ids.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        //If your template has different IDs for the components, make sure you look them up
        //instead if using the ones from this sample.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        // Some assets are guaranteed to be in every NativeContentAd.
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        // Only the first image is shown; with an empty list, the image view keeps whatever the
        // layout gave it.
        List<NativeAd.Image> images = nativeContentAd.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Some aren't guaranteed, however, and should be checked.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        // A missing logo is hidden with INVISIBLE, which keeps its space so the rest of the layout
        // does not shift.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        //Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Requests a native content ad for the placeholder whose view id is passed in and swaps it in
     * on success. It serves as the fallback from loading_native_advance_ad, and both use the
     * R.string.native_advance ad unit. A failed load is ignored, leaving the placeholder as it
     * was, and this request carries no test-device entry.
     */
    private void loading_content_ad(int fl_adplaceholder) {
        AdLoader.Builder builder_native = new AdLoader.Builder(this, getResources().getString(R.string.native_advance));
        final FrameLayout frameLayout =
                findViewById(fl_adplaceholder);
        // Only content ads are requested here, so the inflated layout must be a
        // NativeContentAdView for the cast in the callback to hold.
        builder_native.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                                        @Override
                                        public void onContentAdLoaded(NativeContentAd ad) {
                                            // Show the ad.
                                            NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                                                    .inflate(R.layout.ad_content_native_advance, null);
                                            populateContentAdView(ad, adView);
                                            // Clearing first keeps only the new ad in the
                                            // placeholder if it already held views.
                                            frameLayout.removeAllViews();
                                            frameLayout.addView(adView);

                                        }
                                    }

        );
        AdLoader adLoader_native_content = builder_native.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Visibility is raised only on a successful load, so a placeholder that starts
                // hidden stays hidden after a failure.
                frameLayout.setVisibility(View.VISIBLE);
            }
        }).build();

        adLoader_native_content.loadAd(new AdRequest.Builder().build());


    }

    /**
     * Shows mediavolume_alert when the STREAM_MUSIC volume is exactly 0. It runs only from
     * onCreate and never hides the alert, so a later volume change is not reflected until the
     * activity is created again. It relies on initializecomponents having bound mediavolume_alert.
     */
    private void gettingmedia() {
        AudioManager audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
        int media=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (media==0){
            mediavolume_alert.setVisibility(View.VISIBLE);
            mediavolume_alert.setText("Alert ! Media volume is OFF");
        }
    }

    /**
     * Follows the same pattern as populateContentAdView for app-install ads, adding a choice
     * between video and image and optional price and rating views.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        // Get the video controller for the ad. One will always be provided, even if the ad doesn't
        // have a video asset.
        VideoController vc = nativeAppInstallAd.getVideoController();


        // The callback only delegates to the default onVideoEnd, so the end of a video needs no
        // handling here.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Some assets are guaranteed to be in every NativeAppInstallAd.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

        // Any exception while setting the icon, such as from a null getIcon, is swallowed, and the
        // icon view stays as laid out.
        try {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        } catch (Exception e) {

        }
        // Some aren't guaranteed, however, and should be checked.


        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        // Only one of the media view and the image view is registered and shown; the other is set
        // GONE so it takes no space.
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);
        // Apps can check the VideoController's hasVideoContent property to determine if
        // the NativeAppInstallAd has a video asset.
        if (vc.hasVideoContent()) {
            // With video content, the MediaView is registered as the ad's media view, so the video
            // asset goes to it.
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);

        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            // An empty image list throws on get(0); that is caught, and the image view is left
            // without an ad image.
            try {
                mainImageView.setImageDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());
            } catch (Exception e) {

            }
        }

        // A missing price collapses its view with GONE, while a missing rating below uses
        // INVISIBLE and keeps its space.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());

        // getStarRating returns a Double, which is converted to float for RatingBar.setRating.
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * This is the first-choice native ad for the fl_adplaceholder frame; it asks only for
     * app-install ads. If that load fails, the AdListener falls back to loading_content_ad on the
     * same placeholder. The content ad is requested only after a failure, so the two loaders do
     * not compete for the frame.
     */
    private void loading_native_advance_ad() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_advance));

        final FrameLayout frameLayout =
                findViewById(R.id.fl_adplaceholder);
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install_internal_activities, null);
                populateAppInstallAdView(nativeAppInstallAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        // Starting muted only matters for app-install ads with video, which are shown in the
        // MediaView chosen by populateAppInstallAdView.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        // The options must be set on the builder before build() for them to apply to this loader.
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fall back to a content ad in the same placeholder.
                loading_content_ad(R.id.fl_adplaceholder);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                frameLayout.setVisibility(View.VISIBLE);
            }
        }).build();


        // This request, the banner request and the interstitial request all mark one device as a
        // test device; the content-ad fallback request does not.
        adLoader.loadAd(new AdRequest.Builder()
                .addTestDevice("A8BB8AEB69BF610A80EC8C21AACF3E20")
                .build());
    }

    /**
     * Loads the interstitial. interstitialAd must already have its ad unit id, so this is called
     * only after setAdUnitId in initializecomponents.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("A8BB8AEB69BF610A80EC8C21AACF3E20")
                .build();

        interstitialAd.loadAd(adRequest);
    }

    /**
     * Starts the three ad loads, then binds every setting view and wires its listener. It is
     * called from onCreate before preferences are read, so the listeners registered here are
     * already active when onCreate restores the switches.
     */
    private void initializecomponents() {
        // The native ad load starts before the setting views are bound; it only looks up
        // fl_adplaceholder, and its callbacks arrive later.
        loading_native_advance_ad();
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("A8BB8AEB69BF610A80EC8C21AACF3E20")
                .build();

        final AdView adView = findViewById(R.id.adView);
        // This is bound here because gettingmedia, run at the end of onCreate, uses it.
        mediavolume_alert= findViewById(R.id.mediavolume_alert);
        adView.loadAd(adRequest);

        // The listener is registered after loadAd. The load completes asynchronously and its
        // callbacks run later on the main thread, so they still reach this listener. The banner
        // hides with GONE on failure and shows on success.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        // The interstitial must exist with its unit id before requestNewInterstitial runs and
        // before onBackPressed touches it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intrestitial_ad));

        requestNewInterstitial();

        announce_sms_sender_name_txtview = findViewById(R.id.announce_sms_name_textview);
        announce_sms_content_textview = findViewById(R.id.announce_sms_content_also_txtview);
        stop_sms_announcemnt_in_volume_txtview = findViewById(R.id.stop_announce_with_volume_textview);
        specify_name_4_unknown_sms = findViewById(R.id.specific_name_4_unknown_sms);
        specify_name_4_unknown_txtview_sms = findViewById(R.id.specific_name_4_unknown_txtview_sms);
        stop_on_shake_txtview = findViewById(R.id.stop_sms_announcment_when_shake_txtview);
        before_sms_sender_name_txtview = findViewById(R.id.before_sms_sender_name_textview);
        after_sms_sender_name = findViewById(R.id.after_sms_sender_name_textview);
        announce_silent_txtview = findViewById(R.id.announce_sms_in_silent_mode_txtview);
        announce_vibrate_txtview = findViewById(R.id.announce_sms_in_vibrate_mode_txtview);
        announce_sms_sender_name_switch = findViewById(R.id.announce_sms_name_switch);
        announce_sms_content_switch = findViewById(R.id.announce_sms_content_also_switch);
        stop_sms_announcemnt_in_volume_switch = findViewById(R.id.stop_announce_with_volume_switch);
        stop_on_shake_switch = findViewById(R.id.stop_sms_announcment_when_shake_switch);
        announce_silent_switch = findViewById(R.id.announce_sms_in_silent_mode_switch);
        announce_vibrate_switch = findViewById(R.id.announce_sms_in_vibrate_mode_switch);
        specific_name_4_unknown_switch = findViewById(R.id.specific_name_4_unknown_switch_sms);
        // Labels route to onClick: the before and after labels and specify_name_4_unknown_sms open
        // dialogs, and the rest toggle their switch.
        announce_sms_sender_name_txtview.setOnClickListener(this);
        specify_name_4_unknown_sms.setOnClickListener(this);
        specify_name_4_unknown_txtview_sms.setOnClickListener(this);
        announce_sms_content_textview.setOnClickListener(this);
        stop_sms_announcemnt_in_volume_txtview.setOnClickListener(this);
        stop_on_shake_txtview.setOnClickListener(this);
        before_sms_sender_name_txtview.setOnClickListener(this);
        after_sms_sender_name.setOnClickListener(this);
        announce_silent_txtview.setOnClickListener(this);
        announce_vibrate_txtview.setOnClickListener(this);
        // Switches route to onCheckedChanged, which stores each change.
        announce_sms_sender_name_switch.setOnCheckedChangeListener(this);
        announce_sms_content_switch.setOnCheckedChangeListener(this);
        stop_sms_announcemnt_in_volume_switch.setOnCheckedChangeListener(this);
        stop_on_shake_switch.setOnCheckedChangeListener(this);
        announce_silent_switch.setOnCheckedChangeListener(this);
        announce_vibrate_switch.setOnCheckedChangeListener(this);
        specific_name_4_unknown_switch.setOnCheckedChangeListener(this);
    }

    /**
     * A label tap that toggles a switch goes through onCheckedChanged exactly like a tap on the
     * switch, so storage stays in one place. Disabled views get no clicks, which is how the
     * content row and the custom-name row stay locked while their parent switch is off.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.announce_sms_name_textview:
                if (announce_sms_sender_name_switch.isChecked()) announce_sms_sender_name_switch.setChecked(false);
                else announce_sms_sender_name_switch.setChecked(true);
                break;
            case R.id.announce_sms_content_also_txtview:
                if (announce_sms_content_switch.isChecked()) announce_sms_content_switch.setChecked(false);
                else announce_sms_content_switch.setChecked(true);
                break;
            case R.id.stop_announce_with_volume_textview:
                if (stop_sms_announcemnt_in_volume_switch.isChecked())
                    stop_sms_announcemnt_in_volume_switch.setChecked(false);
                else stop_sms_announcemnt_in_volume_switch.setChecked(true);
                break;
            case R.id.stop_sms_announcment_when_shake_txtview:
                if (stop_on_shake_switch.isChecked()) stop_on_shake_switch.setChecked(false);
                else stop_on_shake_switch.setChecked(true);
                break;
            case R.id.announce_sms_in_vibrate_mode_txtview:
                if (announce_vibrate_switch.isChecked()) announce_vibrate_switch.setChecked(false);
                else announce_vibrate_switch.setChecked(true);
                break;
            case R.id.announce_sms_in_silent_mode_txtview:
                if (announce_silent_switch.isChecked()) announce_silent_switch.setChecked(false);
                else announce_silent_switch.setChecked(true);
                break;
            case R.id.specific_name_4_unknown_txtview_sms:
                if (specific_name_4_unknown_switch.isChecked())
                    specific_name_4_unknown_switch.setChecked(false);
                else specific_name_4_unknown_switch.setChecked(true);
                break;
            case R.id.before_sms_sender_name_textview:
                // Each dialog uses a fresh EditText prefilled with the stored text or its default;
                // nothing is saved until OK is pressed.
                final LinearLayout.LayoutParams lparams1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                final EditText input_before = new EditText(SMS_Settings.this);
                input_before.setTextColor(getResources().getColor(R.color.colorAccent));
                input_before.setLayoutParams(lparams1);
                input_before.setText(sharedPreferences.getString("Before_announcment_pref_sms", "You have a message from !"));

                // This dialog is built with the framework AlertDialog rather than the support one
                // used by showNotificationAccessAlert. It is non-cancelable, so only OK or CANCEL
                // closes it.
                new android.app.AlertDialog.Builder(this).setCancelable(false)
                        .setTitle("Text to announce before sms sender name")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                prefEditor = sharedPreferences.edit();
                                // Whatever is typed is stored as is, including an empty string;
                                // commit writes synchronously inside the click handler.
                                prefEditor.putString("Before_announcment_pref_sms", input_before.getText().toString());
                                prefEditor.commit();

                            }
                        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    // CANCEL only closes the dialog and leaves the stored text unchanged.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setView(input_before)
                        .create()
                        .show();
                break;
            case R.id.after_sms_sender_name_textview:
                final LinearLayout.LayoutParams lparams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                // This follows the same flow as the before-text dialog, but for the
                // After_announcment_pref_sms key.
                final EditText input_after = new EditText(SMS_Settings.this);
                input_after.setLayoutParams(lparams2);
                input_after.setTextColor(getResources().getColor(R.color.colorAccent));
                input_after.setText(sharedPreferences.getString("After_announcment_pref_sms", "! and the message is "));
                new android.app.AlertDialog.Builder(this).setCancelable(false)
                        .setTitle("Text to announce after sms sender name")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                prefEditor = sharedPreferences.edit();
                                prefEditor.putString("After_announcment_pref_sms", input_after.getText().toString());
                                prefEditor.commit();

                            }
                        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setView(input_after)
                        .create()
                        .show();
                break;
            // This case is reachable only while the unknown-number switch is on, since that switch
            // enables this view.
            case R.id.specific_name_4_unknown_sms:
                final LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                final EditText specific_name_4_unknow = new EditText(SMS_Settings.this);
                specific_name_4_unknow.setLayoutParams(lparams);
                // Unlike the other two dialogs, this EditText keeps its default text colour.
                specific_name_4_unknow.setText(sharedPreferences.getString("Specific_name_4_unknown_sms", "an unknown"));
                new android.app.AlertDialog.Builder(this).setCancelable(false)
                        .setTitle("Specify name to use for unknown numbers")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                prefEditor = sharedPreferences.edit();
                                prefEditor.putString("Specific_name_4_unknown_sms", specific_name_4_unknow.getText().toString());
                                prefEditor.commit();

                            }
                        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setView(specific_name_4_unknow)
                        .create()
                        .show();
                break;

            default:
                break;
        }
    }

    /**
     * This is the single writer for the boolean settings. Each case recolors the label (black when
     * on, color_text_chkbx when off) and commits its key. It runs for programmatic setChecked
     * calls from onCreate, onResume, onClick and the access alert, not only for taps on the
     * switch.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // Turning sender names on or off also gates the content switch, so content can only be
            // enabled while sender names are on.
            case R.id.announce_sms_name_switch:
                if (isChecked) {
                    announce_sms_sender_name_txtview.setTextColor(Color.BLACK);
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("sms", true);
                    prefEditor.commit();
                    announce_sms_content_switch.setEnabled(true);
                    announce_sms_content_textview.setEnabled(true);
                    // The switch stays on while the alert is up, and isLayoutClick lets onResume
                    // re-check it after a trip to settings.
                    if(!hasNotificationAccess()){
                        isLayoutClick = true;
                        showNotificationAccessAlert();
                    }
                } else {
                    announce_sms_sender_name_txtview.setTextColor(getResources().getColor(R.color.color_text_chkbx));
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("sms", false);
                    prefEditor.commit();
                    // Unchecking the content switch re-enters this method for that switch and
                    // stores "smsContent" = false before the switch is disabled. This way content
                    // announcing never stays stored as on while sender names are off.
                    announce_sms_content_switch.setChecked(false);
                    announce_sms_content_switch.setEnabled(false);
                    announce_sms_content_textview.setEnabled(false);
                }
                // The new state is also passed to Shared.saveBooleanToPreferences under the
                // R.string.sms_sender_name_announce key, for both on and off.
                Shared.getInstance().saveBooleanToPreferences(getString(R.string.sms_sender_name_announce),isChecked,this);
                break;
            case R.id.announce_sms_content_also_switch:
                if (isChecked) {
                    announce_sms_content_textview.setTextColor(Color.BLACK);
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("smsContent", true);
                    prefEditor.commit();
                } else {
                    announce_sms_content_textview.setTextColor(getResources().getColor(R.color.color_text_chkbx));
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("smsContent", false);
                    prefEditor.commit();
                }
                break;
            case R.id.stop_announce_with_volume_switch:
                if (isChecked) {
                    stop_sms_announcemnt_in_volume_txtview.setTextColor(Color.BLACK);
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("volumeUpDown", true);
                    prefEditor.commit();
                } else {
                    stop_sms_announcemnt_in_volume_txtview.setTextColor(getResources().getColor(R.color.color_text_chkbx));
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("volumeUpDown", false);
                    prefEditor.commit();
                }
                break;
            case R.id.stop_sms_announcment_when_shake_switch:
                if (isChecked) {
                    stop_on_shake_txtview.setTextColor(Color.BLACK);
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("shake_sms_device", true);
                    prefEditor.commit();
                } else {
                    stop_on_shake_txtview.setTextColor(getResources().getColor(R.color.color_text_chkbx));
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("shake_sms_device", false);
                    prefEditor.commit();
                }
                break;
            case R.id.announce_sms_in_silent_mode_switch:
                if (isChecked) {
                    announce_silent_txtview.setTextColor(Color.BLACK);
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("AnnouncewhileSilentModesms", true);
                    prefEditor.commit();
                } else {
                    announce_silent_txtview.setTextColor(getResources().getColor(R.color.color_text_chkbx));
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("AnnouncewhileSilentModesms", false);
                    prefEditor.commit();
                }
                // Silent and vibrate settings are likewise mirrored through Shared under their
                // string-resource keys; the other switches are stored only in "SpeakCallerName".
                Shared.getInstance().saveBooleanToPreferences(getResources().getString(R.string.pref_silent_key_announcer),isChecked,this);
                break;
            case R.id.announce_sms_in_vibrate_mode_switch:
                if (isChecked) {
                    announce_vibrate_txtview.setTextColor(Color.BLACK);
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("AnnouncewhileVibrationModesms", true);
                    prefEditor.commit();
                } else {
                    announce_vibrate_txtview.setTextColor(getResources().getColor(R.color.color_text_chkbx));
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("AnnouncewhileVibrationModesms", false);
                    prefEditor.commit();
                }
                Shared.getInstance().saveBooleanToPreferences(getResources().getString(R.string.pref_vibrate_key_announcer),isChecked,this);
                break;
            case R.id.specific_name_4_unknown_switch_sms:
                if (isChecked) {
                    specify_name_4_unknown_txtview_sms.setTextColor(Color.BLACK);
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("Announce_unknow_pref_switch_sms", true);
                    prefEditor.commit();
                    // Enabling the custom-name row is what makes its dialog in onClick reachable.
                    specify_name_4_unknown_sms.setEnabled(true);
                    specify_name_4_unknown_sms.setTextColor(Color.BLACK);
                } else {
                    specify_name_4_unknown_txtview_sms.setTextColor(getResources().getColor(R.color.color_text_chkbx));
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("Announce_unknow_pref_switch_sms", false);
                    prefEditor.commit();
                    specify_name_4_unknown_sms.setEnabled(false);
                    specify_name_4_unknown_sms.setTextColor(getResources().getColor(R.color.color_text_chkbx));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Re-syncs the sender switch with notification access on every resume, including the first one
     * after onCreate and the return from the settings screen. With access, the switch is forced on
     * only if the alert had been raised. Without access, it is forced off, which through
     * onCheckedChanged stores "sms" = false and disables content. For example, a user who enables
     * the switch, taps ALLOW, grants nothing and comes back finds the switch off.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (hasNotificationAccess()) {
            if (isLayoutClick)
                announce_sms_sender_name_switch.setChecked(true);


            // The flag is cleared in both branches, so it applies to one return only.
            isLayoutClick = false;

        } else {
            isLayoutClick = false;
            announce_sms_sender_name_switch.setChecked(false);
        }
    }
    /**
     * Shows the interstitial if it has loaded and finishes the activity once the ad is closed;
     * otherwise the activity finishes at once. The close listener is attached right after show(),
     * before the user can close the ad, so onAdClosed still ends the activity.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        });
    }
}
