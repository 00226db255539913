/*
 * Signup screen: it shows an email and password form, switches the parent header to a back button
 * and a signup title, and pre-fills the email from device accounts. Accounts whose names match the
 * platform email pattern are collected without duplicate names. One match is filled in directly,
 * several are offered in a picker dialog, and none leaves the field empty. A page view is tracked
 * each time the activity is created.
 */
package com.lormebex.sdk.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lormebex.sdk.analytics.BaseFragment;
import com.lormebex.sdk.util.StringResolver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class SignupFragment extends BaseFragment {
	/**
	 * Read by SignupClickListener when the form is submitted.
	 */
	EditText passwordInput;
	EditText usernameInput;
	private Button signupButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(StringResolver.getLayout(getActivity(), "fragment_signup"), container, false);
		usernameInput = (EditText) view.findViewById(StringResolver.getId(getActivity(), "username"));
		passwordInput = (EditText) view.findViewById(StringResolver.getId(getActivity(), "pwd"));
		signupButton = (Button) view.findViewById(StringResolver.getId(getActivity(), "signup"));
		signupButton.setOnClickListener(new SignupClickListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		ContainerFragment parent = (ContainerFragment) getParentFragment();
		parent.setLogoVisibility(View.GONE);
		parent.setBackVisibility(View.VISIBLE);
		parent.setTitleText(StringResolver.getString(getActivity(), "signup"));
		// fill the account
		FragmentActivity context = getActivity();
		List<Account> accounts = new ArrayList<Account>();
		Set<String> addresses = new HashSet<String>();
		Pattern pattern = Patterns.EMAIL_ADDRESS;
		// Accounts of any type are returned; only their names are checked here, against the email
		// pattern.
		Account[] accountArray = AccountManager.get(context).getAccounts();
		for (Account account : accountArray) {
			// The set drops repeats by name, so two accounts with the same address but different
			// types give one entry, and the first in array order is kept.
			if (pattern.matcher(account.name).matches() && !addresses.contains(account.name)) {
				accounts.add(account);
				addresses.add(account.name);
			}
		}
		if (!accounts.isEmpty()) {
			if (accounts.size() == 1) {
				fillAccount(accounts.get(0));
			} else {
				String[] items = new String[accounts.size()];
				for (int i = 0; i < accounts.size(); i++) {
					items[i] = accounts.get(i).name;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setItems(items, new AccountPickListener(this, accounts));
				AlertDialog dialog = builder.create();
				// Touching outside does not dismiss the dialog; the back key still can, which
				// leaves the field empty.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		}
		trackPageView(getClass().getName());
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Puts the account name into the email field and moves focus to the password so the user can
	 * type it next.
	 */
	void fillAccount(Account account) {
		usernameInput.setText(account.name);
		passwordInput.requestFocus();
	}
}
