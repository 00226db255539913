/*
 * Fills the signup form with the account tapped in the picker dialog, using the item index to
 * select from the same list the dialog's labels were built from.
 */
package com.lormebex.sdk.account;

import android.accounts.Account;
import android.content.DialogInterface;

import java.util.List;

final class AccountPickListener implements DialogInterface.OnClickListener {
	private final List<Account> accounts;
	final SignupFragment fragment;

	AccountPickListener(SignupFragment fragment, List<Account> accounts) {
		this.fragment = fragment;
		this.accounts = accounts;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		fragment.fillAccount(accounts.get(which));
	}
}
