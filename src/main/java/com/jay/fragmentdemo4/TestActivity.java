/*
 * Displays the activity_community_ask2 layout and has no other behaviour.
 */
package com.jay.fragmentdemo4;

import android.app.Activity;
import android.os.Bundle;

public class TestActivity extends Activity  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_ask2);
	}

}
