/*
 * Shows a grid of 24 sounds: tapping a cell plays its raw clip through a shared static
 * MediaPlayer, tapping the playing cell again stops it, and a long press opens SetAsActivity with
 * that clip's title, resource and file name. GridAdapter reads the static playing and pos fields
 * to swap the playing cell's image, so every change to them is followed by notifyDataSetChanged.
 * Each tap or long press also raises a click count kept in a private file, and at counts 11, 23
 * and 40 an interstitial load starts. Failed ad loads fall back between the interstitial, Appnext
 * and Unity Ads providers, and a failed banner is replaced by an Appnext banner. A seek bar
 * mirrors and sets the music stream volume, and the hardware volume keys are routed through it.
 */
package com.valredor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainActivity extends Activity implements IUnityAdsListener {

	/**
	 * Replaced by a new player on each play and released on stop, completion or destroy; calling
	 * stop or release on a player already released throws, which the surrounding catch blocks
	 * absorb.
	 */
	public static MediaPlayer mp = new MediaPlayer();
	public static Boolean playing = false;
	/**
	 * Index of the last started clip; it stays set after playback ends, so readers must also check
	 * playing.
	 */
	public static int pos = 0;
	int[] res;
	String AppName, ShareVia, DeveloperName;
	/**
	 * Entry i is the clip for grid cell i, in the same order as GeneralActivity's 24 titles and
	 * images; playSound indexes it directly with the tapped position.
	 */
	int[] songPos = { R.raw.case1sound,
			R.raw.case2sound, R.raw.case3sound,
			R.raw.case4sound, R.raw.case5sound,
			R.raw.case6sound, R.raw.case7sound, R.raw.case8sound,
			R.raw.case9sound, R.raw.case10sound, R.raw.case11sound, R.raw.case12sound,
			R.raw.case13sound, R.raw.case14sound, R.raw.case15sound, R.raw.case16sound,
			R.raw.case17sound, R.raw.case18sound, R.raw.case19sound, R.raw.case20sound,
			R.raw.case21sound, R.raw.case22sound, R.raw.case23sound, R.raw.case24sound
	};
	private SeekBar volumeSeekbar = null;
	private AudioManager audioManager = null;
	GridAdapter mAdapter;
	InterstitialAd ad;
	RelativeLayout progressLoaderAd;
	RelativeLayout adlayout;
	String InterstitialID, TextAppId;
	private InterstitialAd interstitial;
	Runnable runnable;
	AdRequest interstitialRequest;
	String Text_OnCreate;
	boolean isConnected;
	Interstitial interstitial_AdAppNext;
	BannerView AppnextBanner;
	/**
	 * True while the activity is in front; the ad callbacks check it so an ad that finishes
	 * loading after the user has left is not shown.
	 */
	boolean isUsingApp;

	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mainlayout);
		
		initConnectionStatus();

		Text_OnCreate = getResources().getString(R.string.textoncreate);
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		Toast.makeText(getApplicationContext(),
				getResources().getString(R.string.textoncreate),
				Toast.LENGTH_LONG).show();

		// Once the flag is stored as true, later launches skip this branch.
		if (!prefs.getBoolean("firstTime", false)) {

			// Saving boolean - true/false
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("firstTime", true);

			// Save the changes in SharedPreferences
			editor.commit();
			
		}
		
		// The flag is saved right after the dialog is shown, whichever button is pressed, so the
		// question is asked at most once; runtime permission checks only apply above API 22.
		if (!prefs.getBoolean("phonePermissionDialog", false)) {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
				if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
					AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme));
					builder.setTitle("Grant Phone Permission");
					builder.setMessage("We need Phone permission to stop the sound playing in the background when you receive a call. Grant permission?" +
							"\n\nNote: "+
							"This permission is not necessary for main app functions.");
					builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

						@SuppressLint("NewApi")
						public void onClick(DialogInterface dialog, int which) {
							requestPermissions(new String[]{ Manifest.permission.READ_PHONE_STATE }, 248);
						}
					});
					builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();	
						}
					});
					builder.show();

					// Saving boolean - true/false
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("phonePermissionDialog", true);

					// Save the changes in SharedPreferences
					editor.commit();
				}
			}
		}

		isUsingApp=true;
		// The long-press handler reads each clip's resource id through res.
		res = songPos;
		AppName = getResources().getString(R.string.app_name);
		ShareVia = getResources().getString(R.string.textsharevia);
		DeveloperName = getResources().getString(R.string.developer_name);
		InterstitialID = getResources().getString(R.string.interstitial);
		// Volume keys are also intercepted in onKeyDown, which moves the seek bar for this same
		// stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// volumeSeekbar must be set here before onKeyDown can use it.
		initControls();

		findViewById(R.id.view);
		progressLoaderAd = findViewById(R.id.progressBarLoadAd);
		adlayout = findViewById(R.id.adlayout);
		interstitial = new InterstitialAd(MainActivity.this);
		interstitial.setAdUnitId(InterstitialID);
		// Built once and reused for each click-count load.
		interstitialRequest = new AdRequest.Builder()
				.addTestDevice(
						"1781E0E7622D86539BD8081C865FDD9D")
				.build();

		initConnectionStatus();
		// Offline, no ad will load to hide the loader, so it is hidden now.
		if (!isConnected) {
			progressLoaderAd.setVisibility(View.GONE);
		}

		interstitial.setAdListener(new AdListener() {

			// Loading and showing are one step: the interstitial is shown as soon as it arrives,
			// if the user is still in the app.
			public void onAdLoaded() {

				showInterstitial();
				progressLoaderAd.setVisibility(View.GONE);
			}

			public void onAdFailedToLoad(int errorCode) {

				// Falls back to a Unity video only when the device was online and a fresh check
				// still finds a connection.
				if (isConnected) {
					progressLoaderAd.setVisibility(View.GONE);
					initConnectionStatus();
					if (isConnected) {
						DisplayUnityAd();
					}
				}

			}

		});

		InterstitialConfig config = new InterstitialConfig();
		config.setBackButtonCanClose(true);
		config.setButtonColor("#4CAF50");
		config.setSkipText("Close");
		interstitial_AdAppNext = new Interstitial(MainActivity.this,
				getResources().getString(R.string.AppNextAppId), config);
		// This interstitial is loaded during startup, so it may appear right after launch.
		interstitial_AdAppNext.setOnAdLoadedCallback(new OnAdLoaded() {
			public void adLoaded(String bannerId) {
				if (isUsingApp){
				    interstitial_AdAppNext.showAd();
				progressLoaderAd.setVisibility(View.GONE);
				}	
			}
		});

		interstitial_AdAppNext.setOnAdClickedCallback(new OnAdClicked() {
			public void adClicked() {
			}
		});

		interstitial_AdAppNext.setOnAdClosedCallback(new OnAdClosed() {
			public void onAdClosed() {
			}
		});

		// An Appnext failure falls back to Unity, and a Unity error reloads Appnext, so the two
		// providers can alternate.
		interstitial_AdAppNext.setOnAdErrorCallback(new OnAdError() {
			public void adError(String error) {
				DisplayUnityAd();
			}
		});

		interstitial_AdAppNext.loadAd();

		Handler handler = new Handler();
		runnable = new Runnable() {
			public void run() {
				if (progressLoaderAd.getVisibility() == View.VISIBLE) {
					progressLoaderAd.setVisibility(View.GONE);
				}
			}
		};

		// Hides the loader after 3 seconds if a startup load left it showing; it is posted only
		// here, not for later click-count loads.
		handler.postDelayed(runnable, 3000);

		// This activity receives the Unity callbacks; DisplayUnityAd shows a video only once one
		// is ready.
		UnityAds.initialize(this, getString(R.string.UnityAdID), this);

		final AdView adView = findViewById(R.id.adView);
		AdRequest banner = new AdRequest.Builder()
				.addTestDevice(
						"1781E0E7622D86539BD8081C865FDD9D")
				.build();

		adView.loadAd(banner);
		// On failure the banner is destroyed and hidden, and the Appnext banner takes its place;
		// this relies on AppnextBanner having been assigned further down in onCreate by the time
		// the callback fires.
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				adView.destroy();
				adView.setVisibility(View.GONE);
				if (isUsingApp)
				     AppnextBanner.loadAd(new BannerAdRequest());

			}

			@Override
			public void onAdLoaded() {

			}

		});

		GridView gridView = findViewById(R.id.grid_view);
		// The constructor stores these same arrays back into GeneralActivity's static fields.
		mAdapter = new GridAdapter(this, GeneralActivity.mThumbTxt,
				GeneralActivity.mThumbIds);
		gridView.setAdapter(mAdapter);
		
		ImageButton sharebutton = findViewById(R.id.share);
		sharebutton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				shareApp(
						AppName + " download for free on Google Play",
						"https://play.google.com/store/apps/details?id="
								+ getPackageName());
				stopPlaying();
			}

			private void shareApp(String subject, String txt) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
				sendIntent.putExtra(Intent.EXTRA_TEXT, txt);
				startActivity(Intent.createChooser(sendIntent,
						getResources().getString(R.string.textsharevia)));

			}
		});

		ImageButton moreaps = findViewById(R.id.moreaps);
		moreaps.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					// Searches the store app for the developer name, quoted and URL-encoded; if no
					// app handles market URIs, a toast is shown instead.
					Uri marketUri = Uri.parse("market://search?q=pub:\""
							+ Uri.encode(DeveloperName) + "\"");
					Intent marketIntent = new Intent(Intent.ACTION_VIEW,
							marketUri);
					startActivity(marketIntent);
				} catch (ActivityNotFoundException anfe) {
					Toast.makeText(MainActivity.this, "Error, please try again.",  Toast.LENGTH_SHORT).show();
				}
				stopPlaying();
			}
		});

		ImageButton about = findViewById(R.id.infop);
		about.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent about = new Intent(MainActivity.this, About.class);
				startActivity(about);
				overridePendingTransition(R.anim.flip_horizontal_in,
						R.anim.flip_horizontal_out);
				stopPlaying();
			}
		});
	
		
		gridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> gridview, View v,
					int position, long id) {
				// The tap counts toward the ad thresholds before the sound is toggled.
				clickCountAds();
				playSound(position);
			}
		});
		
		// Playback stops before SetAsActivity opens. For example, position 0 sends NAME
		// "Blackbird", PATH res[0] (case1sound) and FILE "Blackbird.mp3". Returning true consumes
		// the long press, so the item click listener does not also run.
		gridView.setOnItemLongClickListener(new OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				clickCountAds();
				stopPlaying();
				Intent transferIntent = new Intent(MainActivity.this,
						SetAsActivity.class);
				if (transferIntent != null) {
					transferIntent.putExtra("NAME",
							GeneralActivity.mThumbTxt[position]);
					transferIntent.putExtra("PATH", res[position]);
					transferIntent.putExtra("FILE",
							GeneralActivity.mThumbTxt[position] + ".mp3");
					startActivity(transferIntent);
					overridePendingTransition(R.anim.flip_horizontal_in, R.anim.flip_horizontal_out);
				}
				return true;
			}

		});

        // Added to adlayout now but loaded only when the main banner fails; its listener shows
        // adlayout on load and hides it on error.
        AppnextBanner=new BannerView(this);
        AppnextBanner.setPlacementId(getString(R.string.AppNextAppId));
		AppnextBanner.setBannerSize(BannerSize.BANNER);
		adlayout.addView(AppnextBanner);
		AppnextBanner.setBannerListener(new BannerListener(){
			@Override
			public void onError(AppnextError error) {
				super.onError(error);
				adlayout.setVisibility(View.GONE);
			}

			@Override
			public void onAdLoaded(String bannerId) {
				super.onAdLoaded(bannerId);
				adlayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void adImpression() {
				super.adImpression();
			}

			@Override
			public void onAdClicked() {
				super.onAdClicked();
			}
		});


	}


	
	/**
	 * If no video is ready, nothing is shown and no retry is scheduled.
	 */
	public void DisplayUnityAd(){
		if (UnityAds.isReady()) {
			UnityAds.show(this, "video");
		}

		
	}
	

	/**
	 * Refreshes isConnected: true when there is an active network that is connected or connecting.
	 * It is called again before each ad decision because connectivity can change.
	 */
	private void initConnectionStatus() {
		final ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		isConnected = networkInfo != null
				&& networkInfo.isConnectedOrConnecting();
	}

	/**
	 * The seek bar spans 0 to the stream's maximum and starts at the current volume; every
	 * progress change, from touch or from onKeyDown, sets the stream volume with no flags, so no
	 * system volume panel appears. Any exception is printed and swallowed, which can leave
	 * volumeSeekbar null.
	 */
	private void initControls() {
		try {
			volumeSeekbar = findViewById(R.id.sbsz);
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			volumeSeekbar.setMax(audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			volumeSeekbar.setProgress(audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC));

			volumeSeekbar
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							audioManager.setStreamVolume(
									AudioManager.STREAM_MUSIC, progress,
									0);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Volume keys move the seek bar by one step, and its listener applies the new volume; SeekBar
	 * clamps the value, so pressing down at 0 stays at 0. Returning true consumes the key so the
	 * system does not change the volume a second time.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean status = true;

		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			int index = volumeSeekbar.getProgress();
			volumeSeekbar.setProgress(index + 1);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			int index = volumeSeekbar.getProgress();
			volumeSeekbar.setProgress(index - 1);
		} else {
			status = super.onKeyDown(keyCode, event);
		}
		return status;
	}
	/**
	 * Clearing isUsingApp keeps pending ad loads from showing while the activity is in the
	 * background.
	 */
	@Override
	public void onPause(){
		super.onPause();
	      isUsingApp=false;
		  stopPlaying();
	}
	@Override
	public void onResume(){
		super.onResume();
		isUsingApp=true;
	}
	/**
	 * The player may already be released, for example by the completion listener, so the exception
	 * is ignored.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onDestroy() {
		super.onDestroy();
		isUsingApp=false;
		try{
		playing = false;
		mp.stop();
		mp.release();
		} catch (Exception e) {}
	}

	/**
	 * Tapping the cell that is playing stops it; any other tap stops the current clip, records the
	 * new position, refreshes the grid so that cell shows its "change" image, then creates and
	 * starts a player. For example, with clip 3 playing, tapping 5 stops it and starts songPos[5]
	 * (case6sound). On completion the player releases itself and clears playing.
	 */
	private void playSound(int songPosInt) {

		try {
			if (playing && MainActivity.pos == songPosInt) {
				stopPlaying();
			} else {
				stopPlaying();
				MainActivity.pos = songPosInt;
				MainActivity.playing = true;
				mAdapter.notifyDataSetChanged();
				mp = MediaPlayer.create(this,
						songPos[songPosInt]);
				mp.start();
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mpOnComplete) {
					mpOnComplete.release();
						playing = false;
						mAdapter.notifyDataSetChanged();
					}
				});
			}
		} catch (Exception e) {
		}
	}

	/**
	 * playing is cleared first so the grid refresh shows normal images; an exception from stop or
	 * release, as with a player the completion listener already released, skips the refresh.
	 */
	private void stopPlaying() {
		try {
			playing = false;
			mp.stop();
			mp.release();
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}


	/**
	 * Sizes the buffer from available() and returns the text; when the file does not exist yet, an
	 * empty string comes back, which clickCountAds treats as a count of 0.
	 */
	public String read(String fileName) {
		String content = "";
		try {
			FileInputStream fis = openFileInput(fileName);
			byte[] input = new byte[fis.available()];
			while (fis.read(input) > 0) {
			}
			fis.close();
			content += new String(input);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * MODE_PRIVATE replaces any earlier contents, so the file holds only the latest count.
	 */
	public void write(String content, String fileName) {
		try {
			FileOutputStream fos = openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(content.getBytes());

			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * The count lives in a file, so it carries across launches. For example, a stored "10" becomes
	 * 11 and starts an interstitial load if online. Only the exact counts 11, 23 and 40 trigger a
	 * load, so clicks past 40 add no more ads here.
	 */
	private void clickCountAds() {

		String fileclickValue = read("fileclick");
		int numberOfClicks;
		try {
			numberOfClicks = Integer.valueOf(fileclickValue);
		} catch (NumberFormatException e) {
			// no click count stored yet
			numberOfClicks = 0;
		}
		numberOfClicks++;
		fileclickValue = Integer.toString(numberOfClicks);
		write(fileclickValue, "fileclick");
		if (numberOfClicks == 11) {
			initConnectionStatus();
			if (isConnected) {
				progressLoaderAd.setVisibility(View.VISIBLE);
				interstitial.loadAd(interstitialRequest);
			}
		}
		if (numberOfClicks == 23) {
			initConnectionStatus();
			if (isConnected) {
				progressLoaderAd.setVisibility(View.VISIBLE);
				interstitial.loadAd(interstitialRequest);
			}
		}
		if (numberOfClicks == 40) {
			initConnectionStatus();
			if (isConnected) {
				progressLoaderAd.setVisibility(View.VISIBLE);
				interstitial.loadAd(interstitialRequest);
			}
		}
		
	}

	/**
	 * Reached from the interstitial's load callback; it is skipped when the user has left the app.
	 */
	public void showInterstitial() {
 
		if (isUsingApp){
		      interstitial.show();

             }
    }

	@Override
	public void onBackPressed() {
		// Cleared before finishing so late ad callbacks do not show anything.
		isUsingApp=false;
		finish();
		super.onBackPressed();
	}


	@Override
	public void onUnityAdsReady(String placementId) {

	}

	@Override
	public void onUnityAdsStart(String placementId) {

	}

	@Override
	public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

	}

	/**
	 * A Unity error reloads the Appnext interstitial, whose load callback shows it if the user is
	 * still in the app.
	 */
	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
		interstitial_AdAppNext.loadAd();
	}

}
