package com.vivo.mobilead;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for vivo's ad SDK, an ad service that no registry serves: a load answers on the main
 * looper (failing for an empty ad id), a banner or native ad is a plain view, an interstitial or a
 * video a plain dialog.
 */
public class VivoAd {
	public interface LoadListener {
		void onAdReady(VivoAd ad);

		void onAdFailed(String error);
	}

	private final String mAdId;
	private final LoadListener mListener;

	public VivoAd(String adId, LoadListener listener) {
		mAdId = adId;
		mListener = listener;
	}

	public void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mAdId == null || mAdId.isEmpty()) {
					mListener.onAdFailed("empty ad id");
				} else {
					mListener.onAdReady(VivoAd.this);
				}
			}
		});
	}

	public View getView(Context ctx) {
		TextView view = new TextView(ctx);
		view.setText("vivo ad " + mAdId);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.rgb(40, 90, 220));
		return view;
	}

	public void show(Activity activity, DialogInterface.OnDismissListener onClose) {
		new AlertDialog.Builder(activity).setMessage("vivo ad " + mAdId).setPositiveButton("Close", null)
				.setOnDismissListener(onClose).show();
	}
}
