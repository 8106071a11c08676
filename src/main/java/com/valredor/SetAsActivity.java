package com.valredor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sets the sound passed by MainActivity (NAME, raw resource PATH, file name FILE) as the ringtone,
 * notification or alarm.
 */
public class SetAsActivity extends Activity {
	/**
	 * NAME is the caption shown and the MediaStore title; FILE is the name the copy gets in the
	 * shared folder.
	 */
	String name, file;
	int path;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setas);
		Intent intent = getIntent();
		name = intent.getStringExtra("NAME");
		// PATH is a raw resource id, not a file path.
		path = intent.getIntExtra("PATH", 0);
		file = intent.getStringExtra("FILE");
		((TextView) findViewById(R.id.name)).setText(name);

		OnClickListener choose = new OnClickListener() {
			public void onClick(View v) {
				// Any view that is neither the ringtone nor the notification button counts as
				// alarm.
				if (v.getId() == R.id.ringtone) {
					setAs(RingtoneManager.TYPE_RINGTONE);
				} else if (v.getId() == R.id.notification) {
					setAs(RingtoneManager.TYPE_NOTIFICATION);
				} else {
					setAs(RingtoneManager.TYPE_ALARM);
				}
			}
		};
		findViewById(R.id.ringtone).setOnClickListener(choose);
		findViewById(R.id.notification).setOnClickListener(choose);
		findViewById(R.id.alarm).setOnClickListener(choose);
	}

	/**
	 * Copies the raw sound into the shared folder of the kind, records it in MediaStore and makes
	 * it that kind's default. Without the right to change system settings, the system's page for
	 * it opens instead.
	 */
	void setAs(int type) {
		// From API 23, changing system settings needs a grant the user gives on a settings page.
		// After granting, the user must tap again, since nothing resumes the request.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
			startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
					Uri.parse("package:" + getPackageName())));
			return;
		}
		// Alarm is the fallback for any type that is neither ringtone nor notification.
		String folder = Environment.DIRECTORY_ALARMS;
		String column = MediaStore.Audio.Media.IS_ALARM;
		String kind = "alarm";
		if (type == RingtoneManager.TYPE_RINGTONE) {
			folder = Environment.DIRECTORY_RINGTONES;
			column = MediaStore.Audio.Media.IS_RINGTONE;
			kind = "ringtone";
		} else if (type == RingtoneManager.TYPE_NOTIFICATION) {
			folder = Environment.DIRECTORY_NOTIFICATIONS;
			column = MediaStore.Audio.Media.IS_NOTIFICATION;
			kind = "notification";
		}
		try {
			File dir = Environment.getExternalStoragePublicDirectory(folder);
			// The result is ignored because mkdirs also gives false when the folder already
			// exists. A real failure shows up as an IOException when the output file is opened.
			dir.mkdirs();
			InputStream in = getResources().openRawResource(path);
			// An existing file of the same name in that folder is overwritten.
			OutputStream out = new FileOutputStream(new File(dir, file));
			byte[] buffer = new byte[8192];
			int read;
			// Only the bytes actually read are written, so a last chunk shorter than 8192 bytes is
			// copied exactly.
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			Toast.makeText(this, "Error, please try again.", Toast.LENGTH_SHORT).show();
			return;
		}
		// The _data column is left out: newer MediaStores refuse to have it written.
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.TITLE, name);
		// The type is fixed, so every sound is recorded as MP3 whatever its contents.
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
		values.put(column, true);
		// Each call inserts a new row, even for a sound that was set before.
		Uri uri = getContentResolver().insert(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		// The default points at the new MediaStore row, not at the file path.
		RingtoneManager.setActualDefaultRingtoneUri(this, type, uri);
		Toast.makeText(this, name + " set as " + kind, Toast.LENGTH_SHORT).show();
	}
}
