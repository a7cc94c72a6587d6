// Stand-in for SocialAuth's SocialAuthListener: told the result of a request made through a provider.
package org.brickred.socialauth.android;

public interface SocialAuthListener<T> {

	void onExecute(String provider, T result);

	void onError(SocialAuthError error);
}
