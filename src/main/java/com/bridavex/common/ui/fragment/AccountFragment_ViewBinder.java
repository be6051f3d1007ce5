package com.bridavex.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Creates the binding that wires AccountFragment's views and click handlers.
 */
public final class AccountFragment_ViewBinder implements c_2<AccountFragment> {
	@Override
	public Unbinder a(b_2 finder, AccountFragment target, Object source) {
		return new AccountFragment_ViewBinding<>(target, finder, source);
	}
}
