/*
 * Lets the user view and change caller-name announcement settings kept in the private
 * SharedPreferences file "SpeakCallerName", and fills the screen with a banner ad, two native ad
 * slots and a back-press interstitial. onCreate binds the views, registers this activity as the
 * click and checked-change listener, and restores every switch from its preference. Tapping a row
 * label flips its switch. onCheckedChanged then commits the boolean and colors the label black
 * when on or color_text_chkbx when off. Text and list options open AlertDialogs that commit a
 * string, or a list position together with its value. Each native slot first asks for an
 * app-install ad and, if that fails, asks for a content ad for the same FrameLayout.
 */
package com.melsavik.caller.name.announcer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

/**
 * One instance handles clicks and checked changes for every row by switching on the view id. A new
 * row therefore needs a registration in initialize_components and a case in onClick or
 * onCheckedChanged.
 */
public class Call_Settings extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	
	/**
	 * Each switch mirrors one boolean preference. The keys are allowVolumeLower, call,
	 * announceWhenCallReceived, shake_device, AnnouncewhileSilentMode, AnnouncewhileVibrationMode
	 * and Announce_unknow_pref, all written in onCheckedChanged.
	 */
	SwitchCompat annoucne_in_call_active_switch, annoucne_caller_name_switch, announce_in_silent_mode_switch,
			specific_name_4_unknown_switch,
			announce_in_vibrate_mode_switch, lower_volume_while_announcing_switch, stop_annoucnemnt_on_shake_switch;
	/**
	 * Holds whichever single-choice dialog, repeat or delay, was created last, so that its item
	 * listener can dismiss it. It is reassigned every time one of those dialogs opens.
	 */
	AlertDialog levelDialog;
	/**
	 * Labels beside switches also act as tap targets that flip their switch. The other labels open
	 * dialogs, and mediavolume_alert is only ever shown by gettingmedia.
	 */
	TextView delay_announcment, repeat_annoucment, before_announcment, after_announcment, announce_in_silent_mode,
			announce_vibrate_mode, stop_announcment_onshake_txtview, specify_name_4_unknown, specify_name_4_unknown_txtview,
			lower_volume_while_announcment_txtview, annoucne_caller_name_textview, announce_in_call_active, mediavolume_alert;
	/**
	 * Every handler in this activity reads from and commits to this private preferences file.
	 */
	private SharedPreferences sharedPreferences;
	
	/**
	 * Refilled with a fresh edit() before each write and committed synchronously, so no pending
	 * edits carry over from one handler to the next.
	 */
	private SharedPreferences.Editor prefEditor;
	/**
	 * Loaded only by requestNewInterstitial, which onCreate calls once; nothing reloads it after
	 * it has been shown.
	 */
	InterstitialAd interstitialAd;
	
	/**
	 * Order matters here: the views must be found and wired in initialize_components before the
	 * restore below. sharedPreferences must be assigned before the first setChecked, because a
	 * change of state runs onCheckedChanged, which writes through it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call__settings);
		
		//coloring ActionBar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		
		{
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B7BA85")));
			
		}
		
		
		// All three ad loads are asynchronous. Each result later shows, hides or fills only its
		// own view and never touches preferences.
		loading_banner_ad();
		loading_native_advance_ad();
		loading_native_advance_ad2();
		
		
		
	//Interstitial Ad
		
		
		interstitialAd = new InterstitialAd(Call_Settings.this);
		MobileAds.initialize(Call_Settings.this, getResources().getString(R.string.ad_app_id));
		// The unit id must be set before requestNewInterstitial starts the load.
		interstitialAd.setAdUnitId(getResources().getString(R.string.intrestitial_ad));
		
		requestNewInterstitial();
		
		
		initialize_components();
		
		
		// Assigned after the listeners are registered but before any setChecked below, because a
		// real state change calls onCheckedChanged, and that handler commits through this field.
		sharedPreferences = getSharedPreferences("SpeakCallerName",
				Context.MODE_PRIVATE);
		
		
		// Each restore uses the same default that the rest of the file relies on. Only call and
		// Announce_unknow_pref default to true, so with no stored values those two switches are
		// set on and the others off.
		if (sharedPreferences.getBoolean("AnnouncewhileSilentMode", false))
		{
			announce_in_silent_mode_switch.setChecked(true);
			announce_in_silent_mode.setTextColor(Color.BLACK);
			
		}
		else
		{
			announce_in_silent_mode_switch.setChecked(false);
			announce_in_silent_mode.setTextColor(Call_Settings.this
					.getResources().getColor(
							R.color.color_text_chkbx));
		}
		
		
		
		if (sharedPreferences.getBoolean("AnnouncewhileVibrationMode", false))
		{
			announce_in_vibrate_mode_switch.setChecked(true);
			announce_vibrate_mode.setTextColor(Color.BLACK);
			
		}
		else
		{
			announce_in_vibrate_mode_switch.setChecked(false);
			
			announce_vibrate_mode.setTextColor(Call_Settings.this
					.getResources().getColor(
							R.color.color_text_chkbx));
		}
		
		// When setChecked(true) changes this switch, onCheckedChanged also stores count = 1 in
		// addition to call = true.
		if (sharedPreferences.getBoolean("call", true))
		{
			annoucne_caller_name_switch.setChecked(true);
			annoucne_caller_name_textview.setTextColor(Color.BLACK);
			
		}
		else
		{
			annoucne_caller_name_switch.setChecked(false);
			annoucne_caller_name_textview.setTextColor(getResources().getColor(
					R.color.color_text_chkbx));
		}
		if (sharedPreferences.getBoolean("announceWhenCallReceived", false))
		{
			annoucne_in_call_active_switch.setChecked(true);
			announce_in_call_active.setTextColor(Color.BLACK);
			
		}
		else
		{
			annoucne_in_call_active_switch.setChecked(false);
			announce_in_call_active.setTextColor(getResources().getColor(
					R.color.color_text_chkbx));
		}
		
		if (sharedPreferences.getBoolean("allowVolumeLower", false))
		{
			lower_volume_while_announcing_switch.setChecked(true);
			lower_volume_while_announcment_txtview.setTextColor(Color.BLACK);
			
		}
		else
		{
			lower_volume_while_announcing_switch.setChecked(false);
			lower_volume_while_announcment_txtview.setTextColor(getResources()
					.getColor(R.color.color_text_chkbx));
		}
		
		if (sharedPreferences.getBoolean("shake_device", false))
		{
			stop_annoucnemnt_on_shake_switch.setChecked(true);
			stop_announcment_onshake_txtview.setTextColor(Color.BLACK);
			
		}
		else
		{
			stop_annoucnemnt_on_shake_switch.setChecked(false);
			stop_announcment_onshake_txtview.setTextColor(getResources()
					.getColor(R.color.color_text_chkbx));
		}
		
		// Besides the switch, this key enables or disables the specify_name_4_unknown view. A
		// disabled view delivers no clicks, so the name dialog can only be opened while the option
		// is on.
		if (sharedPreferences.getBoolean(
				"Announce_unknow_pref", true))
		{
			specific_name_4_unknown_switch.setChecked(true);
			specify_name_4_unknown_txtview.setTextColor(Color.BLACK);
			specify_name_4_unknown.setEnabled(true);
			specify_name_4_unknown.setTextColor(Color.BLACK);
			
		}
		else
		{
			specific_name_4_unknown_switch.setChecked(false);
			specify_name_4_unknown_txtview.setTextColor(getResources()
					.getColor(R.color.color_text_chkbx));
			specify_name_4_unknown.setEnabled(false);
			specify_name_4_unknown.setTextColor(getResources()
					.getColor(R.color.color_text_chkbx));
		}
		
		
		// The media-volume check runs only once, here. The alert is not refreshed or hidden again
		// while the screen stays open.
		gettingmedia();
		
	}
	
	/**
	 * Starts the banner request. The listener removes the banner from the layout with GONE when
	 * loading fails and makes it VISIBLE when an ad arrives.
	 */
	private void loading_banner_ad()
	{
		final AdView adView=Call_Settings.this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("A8BB8AEB69BF610A80EC8C21AACF3E20")
				.build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				adView.setVisibility(View.GONE);
			}
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * Looks up every row and switch by id and registers this activity for both clicks and checked
	 * changes. onCreate depends on these registrations being in place before it restores switch
	 * states.
	 */
	private void initialize_components()
	{
		before_announcment = findViewById(R.id.before_caler_name_textview);
		after_announcment = findViewById(R.id.after_caler_name_textview);
		delay_announcment = findViewById(R.id.delayAnnounce_txtview);
		repeat_annoucment = findViewById(R.id.repeatAnnounce_txtview);
		lower_volume_while_announcment_txtview = findViewById(R.id.allow_volume_lower_announcing_txtview);
		announce_in_call_active = findViewById(R.id.announce_in_call_active_txtview);
		annoucne_caller_name_textview = findViewById(R.id.announce_caler_name_textview);
		announce_in_silent_mode = findViewById(R.id.announce_in_silent_mode_txtview);
		announce_vibrate_mode = findViewById(R.id.announce_in_vibrate_mode_txtview);
		stop_announcment_onshake_txtview = findViewById(R.id.stop_announcment_when_shake_txtview);
		specify_name_4_unknown = findViewById(R.id.specific_name_4_unknown);
		specify_name_4_unknown_txtview = findViewById(R.id.specific_name_4_unknown_txtview);
		mediavolume_alert = findViewById(R.id.mediavolume_alert);
		
		stop_annoucnemnt_on_shake_switch = findViewById(R.id.stop_announcment_when_shake_switch);
		lower_volume_while_announcing_switch = findViewById(R.id.allow_volume_lower_announcing_switch);
		annoucne_in_call_active_switch = findViewById(R.id.announce_in_call_active_switch);
		annoucne_caller_name_switch = findViewById(R.id.announce_caller_name_switch);
		announce_in_silent_mode_switch = findViewById(R.id.announce_in_silent_mode_switch);
		announce_in_vibrate_mode_switch = findViewById(R.id.announce_in_vibrate_mode_switch);
		specific_name_4_unknown_switch = findViewById(R.id.specific_name_4_unknown_switch);
		
		// The switches get no click listener; they report through setOnCheckedChangeListener
		// below. mediavolume_alert gets no listener at all.
		after_announcment.setOnClickListener(this);
		before_announcment.setOnClickListener(this);
		delay_announcment.setOnClickListener(this);
		lower_volume_while_announcment_txtview.setOnClickListener(this);
		annoucne_caller_name_textview.setOnClickListener(this);
		announce_in_call_active.setOnClickListener(this);
		stop_announcment_onshake_txtview.setOnClickListener(this);
		announce_in_silent_mode.setOnClickListener(this);
		repeat_annoucment.setOnClickListener(this);
		announce_vibrate_mode.setOnClickListener(this);
		specify_name_4_unknown.setOnClickListener(this);
		specify_name_4_unknown_txtview.setOnClickListener(this);
		
		stop_annoucnemnt_on_shake_switch.setOnCheckedChangeListener(this);
		lower_volume_while_announcing_switch.setOnCheckedChangeListener(this);
		annoucne_in_call_active_switch.setOnCheckedChangeListener(this);
		annoucne_caller_name_switch.setOnCheckedChangeListener(this);
		announce_in_silent_mode_switch.setOnCheckedChangeListener(this);
		announce_in_vibrate_mode_switch.setOnCheckedChangeListener(this);
		specific_name_4_unknown_switch.setOnCheckedChangeListener(this);
	}
	
	
	/**
	 * Each row label either opens a dialog or flips the matching switch. Flipping calls
	 * setChecked, which triggers onCheckedChanged to commit the value and recolor the label, so
	 * the setTextColor calls in some branches repeat what that handler already does.
	 */
	public void onClick(View view)
	{
		
		switch (view.getId())
		{
			
			
			case R.id.delayAnnounce_txtview:
				delaySpeakingOption();
				break;
			case R.id.repeatAnnounce_txtview:
				repeatSpeakingOption();
				break;
			case R.id.before_caler_name_textview:
				
				// A new EditText is built on every tap. It is prefilled with the stored text, or
				// "Hey!" when nothing is stored, and then handed to the dialog through setView.
				final EditText input_before = new EditText(
						Call_Settings.this);
				LayoutParams lp = new LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				input_before.setLayoutParams(lp);
				
				input_before.setText(sharedPreferences.getString(
						"Before_announcment_pref", "Hey!"));
				
				// setCancelable(false) stops back and outside taps from closing the dialog. OK
				// commits whatever the field holds, including an empty string, while CANCEL has an
				// empty handler and leaves the stored value as it was.
				AlertDialog.Builder dialog_before = new AlertDialog.Builder(
						Call_Settings.this)
						.setCancelable(false)
						.setTitle(
								"Text to announce before caller name")
						.setPositiveButton(
								"OK",
								new DialogInterface.OnClickListener()
								{
									
									
									public void onClick(
											DialogInterface dialog, int which)
									{
										prefEditor = sharedPreferences.edit();
										prefEditor
												.putString(
														"Before_announcment_pref",
														input_before
																.getText()
																.toString());
										prefEditor.commit();
										
									}
								})
						.setNegativeButton(
								"CANCEL",
								new DialogInterface.OnClickListener()
								{
									
									
									public void onClick(
											DialogInterface dialog, int which)
									{
										
									}
								}).setView(input_before);
				
				
				dialog_before.create().show();
				
				break;
			
			// Same flow as the before-text dialog, but it uses the After_announcment_pref key and
			// defaults to "is calling you".
			case R.id.after_caler_name_textview:
				final EditText input_after = new EditText(Call_Settings.this);
				LayoutParams lp_a = new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				input_after.setLayoutParams(lp_a);
				
				input_after.setText(sharedPreferences.getString(
						"After_announcment_pref", "is calling you"));
				
				AlertDialog.Builder dialog_after = new AlertDialog.Builder(
						Call_Settings.this)
						.setCancelable(false)
						.setTitle("Text to announce after caller name")
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener()
								{
									
									
									public void onClick(DialogInterface dialog,
														int which)
									{
										
										prefEditor = sharedPreferences.edit();
										prefEditor.putString(
												"After_announcment_pref", input_after
														.getText().toString());
										prefEditor.commit();
										
										
									}
								})
						.setNegativeButton("CANCEL",
								new DialogInterface.OnClickListener()
								{
									
									
									public void onClick(DialogInterface dialog,
														int which)
									{
										
									}
								}).setView(input_after);
				
				
				dialog_after.create().show();
				
				break;
			
			
			// Only the switch is flipped here; onCheckedChanged saves allowVolumeLower and
			// recolors this label.
			case R.id.allow_volume_lower_announcing_txtview:
				if (lower_volume_while_announcing_switch.isChecked())
				{
					lower_volume_while_announcing_switch.setChecked(false);
					
				}
				else
				{
					lower_volume_while_announcing_switch.setChecked(true);
				}
				
				
				break;
			case R.id.announce_caler_name_textview:
				if (annoucne_caller_name_switch.isChecked())
				{
					annoucne_caller_name_switch.setChecked(false);
					annoucne_caller_name_textview
							.setTextColor(Call_Settings.this.getResources()
									.getColor(R.color.color_text_chkbx));
					
				}
				else
				{
					annoucne_caller_name_switch.setChecked(true);
					annoucne_caller_name_textview.setTextColor(Color.BLACK);
					
					
				}
				
				
				break;
			case R.id.announce_in_call_active_txtview:
				if (annoucne_in_call_active_switch.isChecked())
				{
					annoucne_in_call_active_switch.setChecked(false);
					announce_in_call_active.setTextColor(Call_Settings.this.getResources().getColor(R.color.color_text_chkbx));
					
				}
				else
				{
					annoucne_in_call_active_switch.setChecked(true);
					announce_in_call_active.setTextColor(Color.BLACK);
				}
				
				
				break;
			
			
			// Only the switch is flipped here; onCheckedChanged commits shake_device and updates
			// the label color.
			case R.id.stop_announcment_when_shake_txtview:
				if (stop_annoucnemnt_on_shake_switch.isChecked())
				{
					
					stop_annoucnemnt_on_shake_switch.setChecked(false);
					
				}
				else
				{
					stop_annoucnemnt_on_shake_switch.setChecked(true);
					
				}
				
				
				break;
			
			
			case R.id.announce_in_silent_mode_txtview:
				if (announce_in_silent_mode_switch.isChecked())
				{
					
					announce_in_silent_mode_switch.setChecked(false);
					announce_in_silent_mode.setTextColor(Call_Settings.this.getResources().getColor(R.color.color_text_chkbx));
					
				}
				else
				{
					announce_in_silent_mode_switch.setChecked(true);
					announce_in_silent_mode.setTextColor(Color.BLACK);
					
				}
				
				
				break;
			case R.id.announce_in_vibrate_mode_txtview:
				if (announce_in_vibrate_mode_switch.isChecked())
				{
					
					announce_in_vibrate_mode_switch.setChecked(false);
					announce_vibrate_mode.setTextColor(Call_Settings.this.getResources().getColor(R.color.color_text_chkbx));
					
				}
				else
				{
					announce_in_vibrate_mode_switch.setChecked(true);
					announce_vibrate_mode.setTextColor(Color.BLACK);
					
				}
				
				
				break;
			// Reachable only while this view is enabled, which onCreate and onCheckedChanged tie
			// to Announce_unknow_pref. OK stores the replacement name under
			// Specific_name_4_unknown, which defaults to "an unknown".
			case R.id.specific_name_4_unknown:
				final EditText specific_name_4_unknow = new EditText(
						Call_Settings.this);
				LayoutParams lp_sp = new LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				specific_name_4_unknow.setLayoutParams(lp_sp);
				
				specific_name_4_unknow.setText(sharedPreferences.getString(
						"Specific_name_4_unknown", "an unknown"));
				
				AlertDialog.Builder dialog_unknown = new AlertDialog.Builder(
						Call_Settings.this)
						.setCancelable(false)
						.setTitle(
								"Specify name to use for unknown numbers")
						.setPositiveButton(
								"OK",
								new DialogInterface.OnClickListener()
								{
									
									public void onClick(
											DialogInterface dialog, int which)
									{
										
										prefEditor = sharedPreferences.edit();
										prefEditor
												.putString(
														"Specific_name_4_unknown",
														specific_name_4_unknow
																.getText().toString());
										prefEditor.commit();
										
										
									}
								})
						.setNegativeButton(
								"CANCEL",
								new DialogInterface.OnClickListener()
								{
									
									public void onClick(
											DialogInterface dialog, int which)
									{
										
									}
								}).setView(specific_name_4_unknow);
				
				
				dialog_unknown.create().show();
				
				break;
			
			// Flipping the switch lets onCheckedChanged commit Announce_unknow_pref and enable or
			// disable the name row together with it.
			case R.id.specific_name_4_unknown_txtview:
				if (specific_name_4_unknown_switch.isChecked())
				{
					
					specific_name_4_unknown_switch.setChecked(false);
					
					
				}
				else
				{
					specific_name_4_unknown_switch.setChecked(true);
					
					
				}
				
				
				break;
			
			
			
			
			
			default:
				break;
		}
		
	}
	
	/**
	 * Reads the media stream level through AudioManager. Only a level of exactly 0 shows the
	 * warning; any higher level leaves the alert in its state from the layout.
	 */
	private void gettingmedia()
	{
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		int myVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (myVolume == 0)
		{
			mediavolume_alert.setVisibility(View.VISIBLE);
			mediavolume_alert.setText("Alert ! Media volume is OFF");
			
		}
		
		
	}
	
	/**
	 * Binds an app-install ad into an inflated layout. Each asset view is registered with the
	 * NativeAppInstallAdView before it is filled, and setNativeAd comes last so that the ad is
	 * attached to fully populated views.
	 */
	private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
										  NativeAppInstallAdView adView) {
		VideoController vc = nativeAppInstallAd.getVideoController();
		
		// This callback only forwards onVideoEnd to the base class and adds no behavior.
		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
				
			}
		});
		
		adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
		adView.setBodyView(adView.findViewById(R.id.appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
		adView.setPriceView(adView.findViewById(R.id.appinstall_price));
		adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
		adView.setStoreView(adView.findViewById(R.id.appinstall_store));
		
		((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
		((TextView)adView.getBodyView()).setText(nativeAppInstallAd.getBody());
		((Button)adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
		// An icon may be absent. A missing icon, or any exception while setting it, is swallowed
		// and the icon view keeps its inflated content.
		try{
			((ImageView)adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());}
		catch(Exception e)
		{}
		MediaView mediaView = adView.findViewById(R.id.appinstall_media);
		ImageView mainImageView = adView.findViewById(R.id.appinstall_image);
		
		// Exactly one of the media view and the static image stays visible. Video content uses the
		// MediaView; otherwise the first image is shown, and an empty image list is absorbed by
		// the catch.
		if (vc.hasVideoContent()) {
			adView.setMediaView(mediaView);
			mainImageView.setVisibility(View.GONE);
		} else {
			adView.setImageView(mainImageView);
			mediaView.setVisibility(View.GONE);
			
			try{
				mainImageView.setImageDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());}
			catch (Exception e){}
		}
		
		// Price and star rating can be null. A missing price is removed with GONE, while a missing
		// rating uses INVISIBLE so that its space in the layout is kept.
		if (nativeAppInstallAd.getPrice() == null) {
			adView.getPriceView().setVisibility(View.GONE);
			
		} else {
			((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
		}
		
		((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
		
		if (nativeAppInstallAd.getStarRating() == null) {
			adView.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {
			((RatingBar) adView.getStarRatingView())
					.setRating(nativeAppInstallAd.getStarRating().floatValue());
			adView.getStarRatingView().setVisibility(View.VISIBLE);
		}
		
		
		adView.setNativeAd(nativeAppInstallAd);
	}
	
	
	
	/**
	 * Requests an app-install native ad for fl_adplaceholder. On success the inflated view
	 * replaces the frame's children and the frame is made visible; on failure loading_content_ad
	 * asks for a content ad for the same frame.
	 */
	private void loading_native_advance_ad() {
		
		
		AdLoader.Builder builder = new AdLoader.Builder(Call_Settings.this,getResources().getString(R.string.native_advance));
		
		final FrameLayout frameLayout =

				Call_Settings.this.findViewById(R.id.fl_adplaceholder);
		
		builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
			@Override
			public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
				// The layout is inflated with a null parent, so its root takes default FrameLayout
				// params when addView attaches it.
				NativeAppInstallAdView adView = (NativeAppInstallAdView) Call_Settings.this.getLayoutInflater()
						.inflate(R.layout.ad_app_install_internal_activities, null);
				populateAppInstallAdView(appInstallAd, adView);
				// Clears any earlier content so that the frame holds only this ad.
				frameLayout.removeAllViews();
				frameLayout.addView(adView);
				
			}
		});
		
		
		
		// Video in these native ads starts muted.
		VideoOptions videoOptions = new VideoOptions.Builder()
				.setStartMuted(true)
				.build();
		
		NativeAdOptions adOptions = new NativeAdOptions.Builder()
				.setVideoOptions(videoOptions)
				.build();
		builder.withNativeAdOptions(adOptions);
		
		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int i) {
				// Fallback path: a failed app-install request is retried once as a content ad for
				// the same frame, and that content request has no further fallback.
				loading_content_ad(R.id.fl_adplaceholder);
				
				
			}
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				
				frameLayout.setVisibility(View.VISIBLE);
			}
		}).build();
		
		
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("A8BB8AEB69BF610A80EC8C21AACF3E20")
				.build();
		adLoader.loadAd(adRequest);
		
		
	}
	
	
	
	/**
	 * Identical to loading_native_advance_ad but for fl_adplaceholder2. It uses the same ad unit
	 * and the same app-install layout, and on failure it falls back to a content ad for this
	 * second frame.
	 */
	private void loading_native_advance_ad2() {
		
		
		AdLoader.Builder builder = new AdLoader.Builder(Call_Settings.this,getResources().getString(R.string.native_advance));
		
		final FrameLayout frameLayout =

				Call_Settings.this.findViewById(R.id.fl_adplaceholder2);
		
		builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
			@Override
			public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
				NativeAppInstallAdView adView = (NativeAppInstallAdView) Call_Settings.this.getLayoutInflater()
						.inflate(R.layout.ad_app_install_internal_activities, null);
				populateAppInstallAdView(appInstallAd, adView);
				frameLayout.removeAllViews();
				frameLayout.addView(adView);
				
			}
		});
		
		
		
		VideoOptions videoOptions = new VideoOptions.Builder()
				.setStartMuted(true)
				.build();
		
		NativeAdOptions adOptions = new NativeAdOptions.Builder()
				.setVideoOptions(videoOptions)
				.build();
		builder.withNativeAdOptions(adOptions);
		
		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int i) {
				loading_content_ad(R.id.fl_adplaceholder2);
				
				
			}
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				
				frameLayout.setVisibility(View.VISIBLE);
			}
		}).build();
		
		
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("A8BB8AEB69BF610A80EC8C21AACF3E20")
				.build();
		adLoader.loadAd(adRequest);
		
		
	}
	
	
	
	/**
	 * Requests a content ad and places it in the FrameLayout with id fl_adplaceholder,
	 * replacing whatever that layout holds.
	 */
	private void loading_content_ad(int fl_adplaceholder) {
		// Uses the same native_advance unit as the app-install requests, but registers a handler
		// only for content ads.
		AdLoader.Builder builder = new AdLoader.Builder(Call_Settings.this,getResources().getString(R.string.native_advance));
		
		final FrameLayout frameLayout =
				Call_Settings.this.findViewById(fl_adplaceholder);
		
		builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
			@Override
			public void onContentAdLoaded(NativeContentAd nativeContentAd) {
				NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
						.inflate(R.layout.ad_content_native_advance, null);
				populateContentAdView(nativeContentAd, adView);
				frameLayout.removeAllViews();
				frameLayout.addView(adView);
				
			}
		});
		
		// onAdFailedToLoad is empty, so after a failure the frame keeps whatever visibility it
		// already had.
		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				
				frameLayout.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAdFailedToLoad(int i) {
				
			}
		}).build();
		
		// Unlike the other ad requests in this file, this request adds no test device.
		AdRequest adRequest = new AdRequest.Builder().build();
		adLoader.loadAd(adRequest);
		
	}
	
	
	
	
	/**
	 * Follows the same order as populateAppInstallAdView: register the asset views, fill them,
	 * then call setNativeAd. Headline, body, call-to-action and advertiser are set without null
	 * checks, while the image and logo are guarded.
	 */
	private void populateContentAdView(NativeContentAd nativeContentAd,
									   NativeContentAdView adView) {
		adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
		adView.setImageView(adView.findViewById(R.id.contentad_image));
		adView.setBodyView(adView.findViewById(R.id.contentad_body));
		adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
		adView.setLogoView(adView.findViewById(R.id.contentad_logo));
		adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
		
		((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
		((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
		((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
		
		List<NativeAd.Image> images = nativeContentAd.getImages();
		// Only the first image is used. With an empty list, the image view keeps its inflated
		// content.
		if (images.size() > 0) {
			((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
		}
		
		
		NativeAd.Image logoImage = nativeContentAd.getLogo();
		
		// A missing logo is hidden with INVISIBLE, which keeps its space in the layout.
		if (logoImage == null) {
			adView.getLogoView().setVisibility(View.INVISIBLE);
		} else {
			((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
			adView.getLogoView().setVisibility(View.VISIBLE);
		}
		
		
		adView.setNativeAd(nativeContentAd);
	}
	
	
	
	
	
	/**
	 * Shows a single-choice list. The chosen position is stored as RepeatSpeakingOption, which
	 * preselects it next time (default 3, the " 4 " entry), and the actual count is stored as
	 * RepeatSpeakCount. Labels and cases must stay in the same order: index 0, the continuous
	 * entry, maps to 100, and indices 1 to 6 map to 1, 2, 4, 5, 8 and 10, so picking " 8 " stores
	 * option 5 and count 8.
	 */
	private void repeatSpeakingOption()
	{
		final CharSequence[] items = { getString(R.string.cont_announce),
				" 1 ", " 2 ", " 4 ", " 5 ", " 8 ", " 10 " };
		
		AlertDialog.Builder builder = new AlertDialog.Builder(
				Call_Settings.this);
		builder.setTitle(R.string.callerNameRepeathelp);
		
		builder.setSingleChoiceItems(items, sharedPreferences.getInt(
				"RepeatSpeakingOption", 3),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{
						// Each case writes both keys in a single commit, so the stored position
						// and count always change together.
						switch (item)
						{
							case 0:
								prefEditor = sharedPreferences.edit();
								prefEditor.putInt("RepeatSpeakingOption", item);
								prefEditor.putInt("RepeatSpeakCount", 100);
								prefEditor.commit();
								break;
							case 1:
								prefEditor = sharedPreferences.edit();
								prefEditor.putInt("RepeatSpeakingOption", item);
								prefEditor.putInt("RepeatSpeakCount", 1);
								prefEditor.commit();
								break;
							case 2:
								prefEditor = sharedPreferences.edit();
								prefEditor.putInt("RepeatSpeakingOption", item);
								prefEditor.putInt("RepeatSpeakCount", 2);
								prefEditor.commit();
								break;
							case 3:
								prefEditor = sharedPreferences.edit();
								prefEditor.putInt("RepeatSpeakingOption", item);
								prefEditor.putInt("RepeatSpeakCount", 4);
								prefEditor.commit();
								break;
							case 4:
								prefEditor = sharedPreferences.edit();
								prefEditor.putInt("RepeatSpeakingOption", item);
								prefEditor.putInt("RepeatSpeakCount", 5);
								prefEditor.commit();
								break;
							case 5:
								prefEditor = sharedPreferences.edit();
								prefEditor.putInt("RepeatSpeakingOption", item);
								prefEditor.putInt("RepeatSpeakCount", 8);
								prefEditor.commit();
								break;
							case 6:
								prefEditor = sharedPreferences.edit();
								prefEditor.putInt("RepeatSpeakingOption", item);
								prefEditor.putInt("RepeatSpeakCount", 10);
								prefEditor.commit();
								break;
							default:
								break;
						}
						
						// Closes through the levelDialog field. Tapping an item saves and closes
						// at once, with no separate OK step.
						levelDialog.dismiss();
					}
				});
		
		
		levelDialog = builder.create();
		levelDialog.show();
	}

	
	/**
	 * Starts an asynchronous interstitial load; isLoaded in onBackPressed stays false until the
	 * load completes.
	 */
	private void requestNewInterstitial() {

		AdRequest adRequest = new AdRequest.Builder()
		.build();
		interstitialAd.loadAd(adRequest);
		
	
		}
	

	/**
	 * Same pattern as repeatSpeakingOption, but for the delay. DelaySpeakingOption keeps the list
	 * position (default 1, the " 2 second " entry) and DelayInMilliSeconds keeps the value. Index
	 * 0 stores 0 and each later index i stores (i + 1) * 1000, so " 4 seconds " at index 3 stores
	 * 4000.
	 */
	private void delaySpeakingOption()
	{
		final CharSequence[] items = { " No delay "," 2 second ", " 3 seconds ",
				" 4 seconds ", " 5 seconds ", " 6 seconds " };
		
		AlertDialog.Builder builder = new AlertDialog.Builder(
				Call_Settings.this);
		builder.setTitle(R.string.callerNameDelayInRepeathelp);
		
		builder.setSingleChoiceItems(items, sharedPreferences.getInt(
				"DelaySpeakingOption", 1),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{
						switch (item)
						{
							case 0:
								prefEditor = sharedPreferences.edit();
								prefEditor.putInt("DelaySpeakingOption", item);
								prefEditor.putInt("DelayInMilliSeconds", 0);
								prefEditor.commit();
								break;
							case 1:
								prefEditor = sharedPreferences.edit();
								prefEditor.putInt("DelaySpeakingOption", item);
								prefEditor.putInt("DelayInMilliSeconds", 2000);
								prefEditor.commit();
								break;
							case 2:
								prefEditor = sharedPreferences.edit();
								prefEditor.putInt("DelaySpeakingOption", item);
								prefEditor.putInt("DelayInMilliSeconds", 3000);
								prefEditor.commit();
								break;
							case 3:
								prefEditor = sharedPreferences.edit();
								prefEditor.putInt("DelaySpeakingOption", item);
								prefEditor.putInt("DelayInMilliSeconds", 4000);
								prefEditor.commit();
								break;
							case 4:
								prefEditor = sharedPreferences.edit();
								prefEditor.putInt("DelaySpeakingOption", item);
								prefEditor.putInt("DelayInMilliSeconds", 5000);
								prefEditor.commit();
								break;
							case 5:
								prefEditor = sharedPreferences.edit();
								prefEditor.putInt("DelaySpeakingOption", item);
								prefEditor.putInt("DelayInMilliSeconds", 6000);
								prefEditor.commit();
								break;
							
							default:
								break;
						}
						
						levelDialog.dismiss();
					}
				});
		
		
		levelDialog = builder.create();
		levelDialog.show();
	}
	
	
	
	
	
	/**
	 * The single point where switch state becomes preference state: each case recolors its label
	 * and commits one boolean. It runs for direct taps on a switch, for row taps in onClick, and
	 * for setChecked calls in onCreate, but only when the checked state actually changes.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		
		switch (buttonView.getId())
		{
			
			
			case R.id.allow_volume_lower_announcing_switch:
				if (isChecked)
				{
					
					
					
					lower_volume_while_announcment_txtview
							.setTextColor(Color.BLACK);
					prefEditor = sharedPreferences.edit();
					prefEditor.putBoolean("allowVolumeLower", true);
					prefEditor.commit();
					
					
				}
				else
				{
					lower_volume_while_announcment_txtview
							.setTextColor(Call_Settings.this
									.getResources()
									.getColor(
											R.color.color_text_chkbx));
					prefEditor = sharedPreferences.edit();
					prefEditor.putBoolean("allowVolumeLower", false);
					prefEditor.commit();
					
				}
				break;
			
			case R.id.announce_caller_name_switch:
				if (isChecked)
				{
					
					annoucne_caller_name_textview.setTextColor(Color.BLACK);
					prefEditor = sharedPreferences.edit();
					prefEditor.putBoolean("call", true);
					// Turning caller-name announcement on also stores count = 1. Turning it off
					// leaves count untouched.
					prefEditor.putInt("count", 1);
					prefEditor.commit();
				}
				else
				{
					annoucne_caller_name_textview
							.setTextColor(getResources().getColor(
									R.color.color_text_chkbx));
					prefEditor = sharedPreferences.edit();
					prefEditor.putBoolean("call", false);
					prefEditor.commit();
					
				}
				
				break;
			case R.id.announce_in_call_active_switch:
				if (isChecked)
				{
					
					announce_in_call_active.setTextColor(Color.BLACK);
					prefEditor = sharedPreferences.edit();
					prefEditor.putBoolean("announceWhenCallReceived", true);
					prefEditor.commit();
				}
				else
				{
					announce_in_call_active
							.setTextColor(getResources().getColor(
									R.color.color_text_chkbx));
					prefEditor = sharedPreferences.edit();
					prefEditor.putBoolean("announceWhenCallReceived", false);
					prefEditor.commit();
					
				}
				break;
			
			case R.id.stop_announcment_when_shake_switch:
				if (isChecked)
				{
					
					stop_announcment_onshake_txtview.setTextColor(Color.BLACK);
					prefEditor = sharedPreferences.edit();
					prefEditor.putBoolean("shake_device", true);
					prefEditor.commit();
				}
				else
				{
					stop_announcment_onshake_txtview.setTextColor(Call_Settings.this
							.getResources().getColor(R.color.color_text_chkbx));
					prefEditor = sharedPreferences.edit();
					prefEditor.putBoolean("shake_device", false);
					prefEditor.commit();
					
				}
				break;
			
			case R.id.announce_in_silent_mode_switch:
				if (isChecked)
				{
					
					announce_in_silent_mode.setTextColor(Color.BLACK);
					
					prefEditor = sharedPreferences.edit();
					prefEditor.putBoolean("AnnouncewhileSilentMode", true);
					prefEditor.commit();
				}
				else
				{
					announce_in_silent_mode.setTextColor(getResources().getColor(
							R.color.color_text_chkbx));
					prefEditor = sharedPreferences.edit();
					prefEditor.putBoolean("AnnouncewhileSilentMode", false);
					prefEditor.commit();
					
				}
				break;
			case R.id.announce_in_vibrate_mode_switch:
				if (isChecked)
				{
					
					announce_vibrate_mode.setTextColor(Color.BLACK);
					
					prefEditor = sharedPreferences.edit();
					prefEditor.putBoolean("AnnouncewhileVibrationMode", true);
					
					prefEditor.commit();
				}
				else
				{
					announce_vibrate_mode
							.setTextColor(getResources().getColor(
									R.color.color_text_chkbx));
					prefEditor = sharedPreferences.edit();
					prefEditor.putBoolean("AnnouncewhileVibrationMode", false);
					prefEditor.commit();
					
				}
				break;
			case R.id.specific_name_4_unknown_switch:
				if (isChecked)
				{
					
					specify_name_4_unknown_txtview.setTextColor(Color.BLACK);
					prefEditor = sharedPreferences.edit();
					prefEditor.putBoolean(
							"Announce_unknow_pref", true);
					prefEditor.commit();
					// The name row is enabled only together with the preference, which keeps its
					// dialog unreachable while the option is off.
					specify_name_4_unknown.setEnabled(true);
					specify_name_4_unknown.setTextColor(Color.BLACK);
				}
				else
				{
					specify_name_4_unknown_txtview
							.setTextColor(getResources().getColor(
									R.color.color_text_chkbx));
					prefEditor = sharedPreferences.edit();
					prefEditor.putBoolean(
							"Announce_unknow_pref", false);
					prefEditor.commit();
					specify_name_4_unknown.setEnabled(false);
					specify_name_4_unknown
							.setTextColor(getResources().getColor(
									R.color.color_text_chkbx));
					
				}
				break;
			
			
			
			default:
				break;
		}
		
	}

	
	
	/**
	 * If the interstitial has finished loading it is shown, and the activity stays open until the
	 * ad closes; otherwise the screen closes at once.
	 */
	@Override
	public void onBackPressed()
	{
		if (interstitialAd.isLoaded())
		{
			interstitialAd.show();
		}
		else
		{
			finish();
			
			
		}
		
		// A close listener is attached on every back press, replacing any earlier one, and it
		// finishes the activity when the shown ad is dismissed.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				finish();
			}
		});
		
	}
}
