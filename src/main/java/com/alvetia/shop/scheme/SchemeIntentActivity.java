/*
 * Handles an incoming deep-link intent. onCreate starts the app's own launch intent, then onResume
 * hands the intent's data URI to SchemeRouter, calls close() and sets a fade animation.
 */
package com.alvetia.shop.scheme;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alvetia.base.activity.BaseActivity;
import com.alvetia.shop.R;

public class SchemeIntentActivity extends BaseActivity{

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		restartApp();
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the newest intent so the next onResume routes its URI instead of the one that
        // created this activity.
        setIntent(intent);
    }
	
	private void restartApp(){
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		// getLaunchIntentForPackage returns null when the package has no launcher entry; then only
		// the routing in onResume runs.
		if (intent != null){
			// Reuses the flags of the incoming deep-link intent for the launch intent.
			intent.setFlags(getIntent().getFlags());
			startActivity(intent);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Any Throwable from routing is caught and printed, so a bad URI or a failing target
		// screen still reaches close().
		try {
			Intent schemeIntent = getIntent();
			Uri uri = schemeIntent.getData();
			if (uri != null){
				SchemeRouter.handleScheme(this, uri.toString());
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		close();
		overridePendingTransition(0, R.anim.alpha_fade_in);
	}
	
	
}
