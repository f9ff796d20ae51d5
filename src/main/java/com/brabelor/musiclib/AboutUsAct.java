/*
 * Shows the about screen described by an AboutUsEntity, which initContent must store before the
 * activity starts; onCreate copies it and closes the screen at once when it or the base entity is
 * missing. setupViews fills the header and about text with an optional typeface, wires the client
 * and brand logos through setupLogo, and shows or hides the registration icon. Back either leaves
 * the app through BaseActivity.exitApp or goes back as usual, and onStart and onStop report the
 * screen to analytics.
 */
package com.brabelor.musiclib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.brabelor.entity.AboutUsEntity;
import com.brabelor.pushnotification.android.UserRegistration;
import com.brabelor.utilities.AppConstants;

/**
 * The about screen: the about text, the client and brand logos opening their links, and the
 * register icon opening the registration form.
 */
public class AboutUsAct extends BaseActivity {

	public static AboutUsEntity aboutUsEntity;
	AboutUsEntity mAboutUsEntity;

	public static void initContent(AboutUsEntity entity) {
		aboutUsEntity = entity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		childActivity = AboutUsAct.class;
		mAboutUsEntity = aboutUsEntity;
		// mBaseEntity is copied by BaseActivity.onCreate above; both are needed because
		// setContentView here runs through BaseActivity, which takes the base layout from it.
		if (mAboutUsEntity != null && mBaseEntity != null) {
			// BaseActivity.setContentView nests this layout in the base layout and binds the
			// header, so txtvwHeaderTitle is ready when setupViews runs.
			setContentView(mAboutUsEntity.aboutuslayoutid);
			setupViews();
		} else {
			finish();
		}
	}

	private void setupViews() {
		txtvwHeaderTitle.setText(mAboutUsEntity.headerText);

		TextView txtvwAboutText = (TextView) findViewById(mAboutUsEntity.txtvwAboutTextID);
		txtvwAboutText.setText(mAboutUsEntity.aboutusText);
		txtvwAboutText.setTextColor(mAboutUsEntity.aboutContentTextColor);
		if (mAboutUsEntity.Typeface_Required)
			txtvwAboutText.setTypeface(mAboutUsEntity.typeface);

		setupLogo((ImageView) findViewById(mAboutUsEntity.imgvwClientLogoID),
				mAboutUsEntity.Client_Logo_Required, mAboutUsEntity.imgClientLogoResID, mAboutUsEntity.strClientLink);
		setupLogo((ImageView) findViewById(mAboutUsEntity.imgvwBrandLogoID),
				mAboutUsEntity.Brand_Logo_Required, mAboutUsEntity.imgBrandLogoResID, mAboutUsEntity.strBrandLink);

		ImageView imgvwRegister = (ImageView) findViewById(mAboutUsEntity.imgvwRegisterID);
		if (mAboutUsEntity.User_Registration_Required) {
			imgvwRegister.setVisibility(View.VISIBLE);
			imgvwRegister.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(AboutUsAct.this, UserRegistration.class));
				}
			});
		} else {
			imgvwRegister.setVisibility(View.GONE);
		}

		// The interstitial is shown only after it finishes loading, not at once.
		if (mAboutUsEntity.showAdOnActivityLaunch)
			showFullScreenAd();
	}

	/**
	 * Shows a logo that opens its link in the browser, or hides it when it is not required.
	 */
	private void setupLogo(ImageView imgvwLogo, boolean bRequired, int iLogoResID, final String strLink) {
		if (!bRequired) {
			imgvwLogo.setVisibility(View.GONE);
			return;
		}
		imgvwLogo.setImageResource(iLogoResID);
		imgvwLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The event carries the link as its label and is sent before the browser opens.
				TrackEvent(AboutUsAct.this.getClass().getName() + " screen", "Logo Clicked", strLink, null);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strLink)));
			}
		});
	}

	@Override
	public void onBackPressed() {
		// With Exit_From_Here set, back releases the shared player and closes this screen instead
		// of returning to the previous one.
		if (mAboutUsEntity.Exit_From_Here)
			exitApp();
		else
			super.onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
		GoogleAnalytics.getInstance(this).getTracker(AppConstants.Google_Analytics_ID);
		TrackEvent(getClass().getName() + " screen", "Screen viewed", null, null);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
