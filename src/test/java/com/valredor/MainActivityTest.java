/*
 * Drives MainActivity through Robolectric and checks it against GeneralActivity's arrays: the
 * 24-cell grid, tap-to-play with one highlighted cell, sharing, store links, the about page, the
 * volume bar, the first-run phone dialog, the tap count kept in the file "fileclick" and when the
 * ad loader shows. MainActivity keeps its player and play state in static fields, so reset()
 * restores them before each test, and each test makes its own activity with start(). Ad loads
 * answer on the main looper, so tests idle it before checking what the answer changed.
 */
package com.valredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Fetched anew in reset() because Robolectric gives each test a fresh application.
	 */
	Application app;
	AudioManager audio;

	@Before
	public void reset() {
		// These fields are static, so they outlive the previous test's activity; without the reset
		// a test could start with a released player or a stale playing flag.
		MainActivity.mp = new MediaPlayer();
		MainActivity.playing = false;
		MainActivity.pos = 0;
		// A device's decoder knows each sound's length; Robolectric is told it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		app = RuntimeEnvironment.getApplication();
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * setup() runs create, start and resume; each call makes a new instance, which is how a second
	 * launch is checked.
	 */
	MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	GridView grid(MainActivity activity) {
		return activity.findViewById(R.id.grid_view);
	}

	/**
	 * Fires the grid's item click with no view and the position reused as row id, so the listener
	 * has only the position to go by.
	 */
	void tap(MainActivity activity, int position) {
		grid(activity).performItemClick(null, position, position);
	}

	/** The image resource that the grid draws for a cell. */
	int imageOf(MainActivity activity, int position) {
		// Asks the adapter for a fresh cell instead of reading an on-screen child, so the result
		// reflects the adapter's current state even for cells not laid out.
		View cell = grid(activity).getAdapter().getView(position, null, grid(activity));
		ImageView image = cell.findViewById(R.id.imgview);
		// Gives the drawable resource the image was created from, comparable with the ids in
		// mThumbIds and mThumbIdsChange.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launchShowsTheGridToastAndVolume() {
		// Set before launch, so the bar can only show 7 if the activity reads the stream volume
		// when it starts.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		MainActivity activity = start();
		GridView grid = grid(activity);
		assertEquals(24, grid.getCount());
		for (int i = 0; i < 24; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(GeneralActivity.mThumbTxt[i], ((TextView) cell.findViewById(R.id.text)).getText());
			assertEquals(GeneralActivity.mThumbIds[i], imageOf(activity, i));
		}
		assertEquals(app.getString(R.string.textoncreate), ShadowToast.getTextOfLatestToast());
		SeekBar volume = activity.findViewById(R.id.sbsz);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
		assertEquals(7, volume.getProgress());
		// With false as default, the check fails unless the launch wrote firstTime as true.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("firstTime", false));
	}

	@Test
	public void phoneDialogYesRequestsThePermission() {
		MainActivity activity = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Grant Phone Permission", shadowOf(dialog).getTitle());
		// The dialog delivers button clicks through a handler message, so the looper must be idled
		// before the permission request is recorded.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(248, shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	@Test
	public void phoneDialogNoDismissesAndShowsOnlyOnce() {
		MainActivity activity = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getLastRequestedPermission());
		// Clearing the recorded dialogs means any dialog from the second launch would be seen;
		// none appears even though the first one was declined.
		ShadowAlertDialog.reset();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void tapPlaysTheCellsSoundAndHighlightsOnlyIt() {
		MainActivity activity = start();
		tap(activity, 2);
		// Positions count from 0 while sound names count from 1: cell 2 plays case3sound, and cell
		// 5 below plays case6sound.
		assertEquals(R.raw.case3sound, shadowOf(MainActivity.mp).getSourceResId());
		assertTrue(MainActivity.mp.isPlaying());
		assertEquals(GeneralActivity.mThumbIdsChange[2], imageOf(activity, 2));
		// Cell 3 keeping its normal image shows that only the playing cell is highlighted.
		assertEquals(GeneralActivity.mThumbIds[3], imageOf(activity, 3));
		// the end of the sound clears the highlight
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// With the 1000 ms length given in reset(), one second of idling reaches the sound's
		// completion, which clears playing and restores cell 2's image.
		assertFalse(MainActivity.playing);
		assertEquals(GeneralActivity.mThumbIds[2], imageOf(activity, 2));
	}

	@Test
	public void tapOnThePlayingCellStopsItAndAnotherCellSwitches() {
		MainActivity activity = start();
		tap(activity, 2);
		// The first player is kept to show that switching cells drives it to END and puts a new
		// player in the static field.
		MediaPlayer first = MainActivity.mp;
		tap(activity, 5);
		assertEquals(R.raw.case6sound, shadowOf(MainActivity.mp).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(GeneralActivity.mThumbIds[2], imageOf(activity, 2));
		assertEquals(GeneralActivity.mThumbIdsChange[5], imageOf(activity, 5));
		// A tap on the cell that is playing stops it instead of restarting it.
		tap(activity, 5);
		assertFalse(MainActivity.playing);
		assertEquals(GeneralActivity.mThumbIds[5], imageOf(activity, 5));
	}

	@Test
	public void shareOpensAChooserAndStopsPlayback() {
		MainActivity activity = start();
		// A sound is started first so the test can see that sharing stops it.
		tap(activity, 0);
		activity.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(app.getString(R.string.textsharevia), chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Bird Sounds download for free on Google Play", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
				send.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(MainActivity.playing);
	}

	@Test
	public void moreAppsOpensTheStoreSearch() {
		MainActivity activity = start();
		tap(activity, 0);
		activity.findViewById(R.id.moreaps).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pub:\"Valredor\"", market.getDataString());
		assertFalse(MainActivity.playing);
	}

	@Test
	public void moreAppsWithoutAStoreShowsAnError() {
		MainActivity activity = start();
		// With checkActivities on, starting an intent that no activity resolves throws, as on a
		// device with no store app; the test expects the error toast instead of a crash.
		shadowOf(app).checkActivities(true);
		activity.findViewById(R.id.moreaps).performClick();
		assertEquals("Error, please try again.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutOpensWithFlipAndShowsTheVersion() {
		MainActivity activity = start();
		activity.findViewById(R.id.infop).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(About.class.getName(), intent.getComponent().getClassName());
		assertEquals(R.anim.flip_horizontal_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		// Robolectric records started activities without launching them, so About is built from
		// the recorded intent.
		About about = Robolectric.buildActivity(About.class, intent).setup().get();
		// About shows BuildConfig.VERSION_NAME after the word "Version".
		assertEquals("Version 3.5", ((TextView) about.findViewById(R.id.version)).getText().toString());
		// About does not override back, so the default handling finishes it.
		about.onBackPressed();
		assertTrue(about.isFinishing());
	}

	@Test
	public void volumeBarAndKeysSetTheMusicVolume() {
		MainActivity activity = start();
		SeekBar volume = activity.findViewById(R.id.sbsz);
		// setProgress reports to the bar's listener with fromUser false, so this holds only if the
		// listener does not ignore non-user changes.
		volume.setProgress(5);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Each volume key moves both the stream and the bar by one step: 5 up to 6, then back down
		// to 5.
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, volume.getProgress());
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void startUpAdsFailOverAndTheLoaderHides() {
		MainActivity activity = start();
		View loader = activity.findViewById(R.id.progressBarLoadAd);
		// Right after start the loader shows; one idle delivers the banner's failure and hides
		// both banner views, while the loader stays until three seconds have run.
		assertEquals(View.VISIBLE, loader.getVisibility());
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.adlayout).getVisibility());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(View.GONE, loader.getVisibility());
	}

	@Test
	public void everyTapCountsAndOnlyThe11th23rdAnd40thRequestAnAd() {
		MainActivity activity = start();
		View loader = activity.findViewById(R.id.progressBarLoadAd);
		// The start-up loader is let hide first, so a visible loader inside the loop can only come
		// from the long press.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// Each pass writes a count and long-presses once, which adds one; only results 11, 23 and
		// 40 show the loader, e.g. 10 becomes 11 and shows it, 9 becomes 10 and does not, 40
		// becomes 41 and does not.
		for (int before : new int[] { 9, 10, 11, 22, 39, 40 }) {
			activity.write(Integer.toString(before), "fileclick");
			// Long presses count like taps; the listener is called directly, so no cell view is
			// needed.
			grid(activity).getOnItemLongClickListener().onItemLongClick(grid(activity), null, 0, 0);
			assertEquals(Integer.toString(before + 1), activity.read("fileclick"));
			boolean requested = before == 10 || before == 22 || before == 39;
			assertEquals(requested ? View.VISIBLE : View.GONE, loader.getVisibility());
			// the interstitial fails to load, which hides the loader
			ShadowLooper.idleMainLooper();
			assertEquals(View.GONE, loader.getVisibility());
		}
	}

	@Test
	public void anEmptyCountFileStartsTheCountAgain() throws InterruptedException {
		MainActivity activity = start();
		activity.write("", "fileclick");
		// The read runs on a daemon thread with a ten-second join, so a read that never ends fails
		// the test instead of blocking the run or the JVM's exit.
		Thread reader = new Thread(() -> activity.read("fileclick"));
		reader.setDaemon(true);
		reader.start();
		reader.join(10000);
		assertFalse("reading the empty count never ends", reader.isAlive());
		// After the empty file, one tap sets the count to 1.
		tap(activity, 0);
		assertEquals("1", activity.read("fileclick"));
	}

	@Test
	public void withoutAConnectionNoAdIsRequested() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection: neither start-up nor the tap that would make
		// the count 11 shows the loader.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity activity = start();
		View loader = activity.findViewById(R.id.progressBarLoadAd);
		assertEquals(View.GONE, loader.getVisibility());
		activity.write("10", "fileclick");
		tap(activity, 0);
		assertEquals(View.GONE, loader.getVisibility());
	}

	@Test
	public void pauseStopsTheSoundAndBackCloses() {
		// The controller is kept so the same activity can be paused and resumed; pausing has to
		// stop the player and clear playing.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		tap(activity, 0);
		controller.pause();
		assertFalse(MainActivity.playing);
		assertFalse(MainActivity.mp.isPlaying());
		controller.resume();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
