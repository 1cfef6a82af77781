/*
 * Routing activity with no screen of its own: it picks the next screen from the saved default
 * city, starts it and finishes at once.
 */
package com.selsazo.selsazo_panchang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selsazo.panchanga.activity.PanchangDetailsActivity;
import com.selsazo.panchanga.activity.SelectLocationActivity;

/**
 * Launcher: opens the Panchang screen for the saved default city, or Select Location when none
 * is saved.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any saved default city, whichever it is, leads to the Panchang screen; only an absent
		// key sends the user to choose one.
		Class<?> screen = SharedPreferenceMnager.getDefaultCountryObj(getApplication()) == null
				? SelectLocationActivity.class : PanchangDetailsActivity.class;
		startActivity(new Intent(this, screen));
		// finish takes this activity off the back stack, so Back on the next screen does not land
		// here again.
		finish();
	}
}
