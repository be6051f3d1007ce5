package com.bridavex.common.ui.activity;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Creates the binding that wires AgreementActivity's views and click handlers.
 */
public final class AgreementActivity_ViewBinder implements c_2<AgreementActivity> {
	@Override
	public Unbinder a(b_2 finder, AgreementActivity target, Object source) {
		return new AgreementActivity_ViewBinding<>(target, finder, source);
	}
}
