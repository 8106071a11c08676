/*
 * Follows a long press on grid cell 2 into SetAsActivity and checks the Cardinal sound's extras,
 * the ringtone path and the path taken without the write-settings right. The ringtone path copies
 * the raw bytes into the shared ringtones folder, inserts a MediaStore row and makes that row the
 * default ringtone. Robolectric records started activities without launching them, so each test
 * builds a fresh MainActivity and hands the intent it started to a new SetAsActivity.
 */
package com.valredor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SetAsActivityTest {
	Application app;

	@Before
	public void reset() {
		// playing is static in MainActivity, so a value left by an earlier test in the same run
		// would carry over.
		MainActivity.playing = false;
		app = RuntimeEnvironment.getApplication();
	}

	/** Long-presses cell 3 in MainActivity and opens the SetAsActivity it asks for. */
	SetAsActivity longPressCardinal() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = main.findViewById(R.id.grid_view);
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 2, 2);
		// Pops the intent the long press started; building SetAsActivity with it lets onCreate
		// fill name, path and file from NAME, PATH and FILE.
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(SetAsActivity.class, intent).setup().get();
	}

	@Test
	public void longPressOpensSetAsWithTheCellsSound() {
		SetAsActivity setAs = longPressCardinal();
		Intent intent = setAs.getIntent();
		assertEquals(SetAsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Cardinal", intent.getStringExtra("NAME"));
		assertEquals(R.raw.case3sound, intent.getIntExtra("PATH", 0));
		assertEquals("Cardinal.mp3", intent.getStringExtra("FILE"));
	}

	@Test
	public void ringtoneSavesTheSoundAndMakesItTheDefault() throws Exception {
		SetAsActivity setAs = longPressCardinal();
		setAs.findViewById(R.id.ringtone).performClick();
		// setAs writes to the public ringtones folder under the FILE name, so this is where the
		// copy must be.
		File saved = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_RINGTONES), "Cardinal.mp3");
		try (InputStream raw = app.getResources().openRawResource(R.raw.case3sound)) {
			// Byte-for-byte equality shows the 8192-byte buffer loop writes every chunk, including
			// a shorter last one.
			assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(saved.toPath()));
		}
		// The first recorded insert is the MediaStore row; setAs puts the title from NAME and
		// marks only the flag column of the chosen kind.
		ContentValues values = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
		assertEquals("Cardinal", values.getAsString(MediaStore.MediaColumns.TITLE));
		assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
		// The default ringtone must point at the inserted row, which is a child of the external
		// audio content URI.
		assertTrue(ringtone.toString().startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/"));
		assertEquals("Cardinal set as ringtone", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutTheSettingsRightItsPageOpensAndNothingChanges() {
		AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
		// Setting the write-settings app op to MODE_ERRORED for this app makes
		// Settings.System.canWrite return false, so setAs opens the settings page and returns
		// early.
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
				app.getPackageName(), AppOpsManager.MODE_ERRORED);
		SetAsActivity setAs = longPressCardinal();
		setAs.findViewById(R.id.alarm).performClick();
		Intent page = shadowOf(setAs).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, page.getAction());
		assertEquals("package:" + app.getPackageName(), page.getDataString());
		// No alarm setting and no copied file show that setAs stopped before copying the sound or
		// changing the default alarm.
		assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.ALARM_ALERT));
		assertFalse(new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_ALARMS), "Cardinal.mp3").exists());
	}
}
