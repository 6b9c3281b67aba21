/*
 * Displays the app's version on the About screen and hands taps on the card to an
 * AboutWebsiteListener. onCreate looks up this package's PackageInfo and shows its version name
 * and code, or a fixed string resource if the lookup fails. The Up button in the action bar goes
 * back the same way the Back key does.
 */
package com.alnotec.app;

import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class About extends android.support.v7.app.AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		// Show the Home button in the Action Bar.
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		
		TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
		
		RelativeLayout aboutLayout = (RelativeLayout) findViewById(R.id.rdCard);
		aboutLayout.setOnClickListener(new AboutWebsiteListener(this));
		
		try {
			ComponentName comp = new ComponentName(this, About.class);
			PackageInfo pInfo = getPackageManager().getPackageInfo(
			        comp.getPackageName(), 0);
			int versionCode = pInfo.versionCode;
			String versionName = pInfo.versionName;
			// With versionName "1.2" and versionCode 5 the label reads "Version 1.2 (5)".
			tvVersion.setText("Version " + versionName +" (" + versionCode + ")" );
			
		} catch (PackageManager.NameNotFoundException e) {
			tvVersion.setText(R.string.version_text);
		} 
	
	}
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything leaves the options menu empty.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
		case android.R.id.home:
			onBackPressed();
			return true;
			
		}
		return super.onOptionsItemSelected(item);
	}

}
