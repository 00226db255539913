/*
 * Hosts the sign-in screens: it inflates a header with a back button, a title and a logo, plus a
 * container where its child fragments are shown. On first creation it adds a SignChoiceFragment
 * under the tag "choice". Child screens then change the header through the public setters.
 * Activity results are forwarded to that choice fragment.
 */
package com.lormebex.sdk.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormebex.sdk.analytics.BaseFragment;
import com.lormebex.sdk.util.StringResolver;

public class ContainerFragment extends BaseFragment {
	private ImageView backButton;
	private TextView titleView;
	private ImageView logoView;
	private SignChoiceFragment signChoiceFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(StringResolver.getLayout(getActivity(), "fragment_container"), container, false);
		backButton = (ImageView) view.findViewById(StringResolver.getId(getActivity(), "btn_back"));
		titleView = (TextView) view.findViewById(StringResolver.getId(getActivity(), "title"));
		logoView = (ImageView) view.findViewById(StringResolver.getId(getActivity(), "log"));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		backButton.setOnClickListener(new BackClickListener(this));
		// Looking the fragment up by tag first reuses the one the child manager restored after
		// recreation, so a second copy is not added on top of it.
		signChoiceFragment = (SignChoiceFragment) getChildFragmentManager().findFragmentByTag("choice");
		if (signChoiceFragment == null) {
			signChoiceFragment = new SignChoiceFragment();
			getChildFragmentManager().beginTransaction().add(StringResolver.getId(getActivity(), "container"), signChoiceFragment, "choice").commit();
		}
	}

	/**
	 * The header setters assume onCreateView has already run, since the views they touch are
	 * assigned there.
	 */
	public final void setBackVisibility(int visibility) {
		backButton.setVisibility(visibility);
	}

	public final void setLogoVisibility(int visibility) {
		logoView.setVisibility(visibility);
	}

	public final void setLogoResource(int resId) {
		logoView.setImageResource(resId);
	}

	public final void setTitleText(String title) {
		titleView.setText(title);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		signChoiceFragment.onActivityResult(requestCode, resultCode, data);
	}
}
