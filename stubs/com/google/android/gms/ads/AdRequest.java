/*
 * Stand-in for the ads SDK's AdRequest, so that the app's ad calls run where no ad service can be
 * had. It carries nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
