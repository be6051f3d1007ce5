// Stand-in for Google Play services' Api token (the real library needs the Google Play services
// app); only names an API for GoogleApiClient.Builder.addApi.
package com.google.android.gms.common.api;

public class Api<O> {
}
