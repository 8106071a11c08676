package com.valredor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the app's name, version and developer; back returns to the grid.
 */
public class About extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shown version follows the build's versionName, so the test expecting "Version 3.5"
		// must change with it.
		setContentView(R.layout.about);
		((TextView) findViewById(R.id.version)).setText("Version "
				+ BuildConfig.VERSION_NAME);
	}
}
