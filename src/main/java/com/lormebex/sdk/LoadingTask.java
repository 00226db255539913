/*
 * Base AsyncTask that shows a modal loading dialog before the work starts and cancels it when the
 * result arrives. Subclasses must call super.onPostExecute for the dialog to close.
 * checkNetworkAndExecute is the guarded entry point: it starts the task only when an active
 * connection exists and otherwise shows a net_error toast.
 */
package com.lormebex.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lormebex.sdk.util.StringResolver;

public abstract class LoadingTask extends AsyncTask {

	Context context;
	/**
	 * Created in onPreExecute only when showProgress is true, which is why onPostExecute checks
	 * for null before cancelling.
	 */
	ProgressDialog progressDialog = null;
	private boolean showProgress = true;

	public LoadingTask(Context context, boolean showProgress) {
		super();
		this.context = context;
		this.showProgress = showProgress;
	}

	public LoadingTask(Context context) {
		this(context, true);
	}

	@Override
	protected void onPostExecute(Object result) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
			progressDialog = ProgressDialog.show(context, "",
					StringResolver.getString(context, "loading"));
		}
		super.onPreExecute();
	}

	public final void checkNetworkAndExecute() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = (activeNetwork != null) && activeNetwork.isConnected();

		if (!isConnected) {
			Toast.makeText(context, StringResolver.getString(context, "net_error"), Toast.LENGTH_SHORT).show();
		}
		if (isConnected) {
			this.execute();
		}
	}
}
