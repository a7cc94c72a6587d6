// Stand-in for SocialAuth's SocialAuthAdapter: the sign-in and sharing services of Facebook and Twitter
// cannot be reached from here. Signing in always succeeds with a fresh grant, and a status posted after a
// sign-in is accepted (HTTP 200); each answer reaches its listener on the main thread, as after the
// service's reply.
package org.brickred.socialauth.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class SocialAuthAdapter {

	public enum Provider {
		FACEBOOK("facebook"), TWITTER("twitter");

		private final String name;

		Provider(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/**
	 * The token (and, for Twitter, the secret) a sign-in leaves.
	 */
	public static class AccessGrant {
		private final String key;
		private final String secret;

		AccessGrant(String key, String secret) {
			this.key = key;
			this.secret = secret;
		}

		public String getKey() {
			return key;
		}

		public String getSecret() {
			return secret;
		}
	}

	/**
	 * The provider signed in last, with its grant.
	 */
	public static class AuthProvider {
		private final Provider provider;
		private final AccessGrant accessGrant;

		AuthProvider(Provider provider, AccessGrant accessGrant) {
			this.provider = provider;
			this.accessGrant = accessGrant;
		}

		public AccessGrant getAccessGrant() {
			return accessGrant;
		}
	}

	private final DialogListener dialogListener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AuthProvider currentProvider;

	public SocialAuthAdapter(DialogListener listener) {
		dialogListener = listener;
	}

	/**
	 * The icon is for the service's share bar, which is not here.
	 */
	public void addProvider(Provider provider, int logo) {
	}

	/**
	 * The address the service's sign-in page returns to; there is no such page here.
	 */
	public void addCallBack(Provider provider, String callBack) {
	}

	public void authorize(Context context, Provider provider) {
		String secret = provider == Provider.TWITTER ? UUID.randomUUID().toString() : null;
		currentProvider = new AuthProvider(provider, new AccessGrant(UUID.randomUUID().toString(), secret));
		// No sign-in page is shown and the context goes unused, so the bundle carries only the
		// provider's name.
		final Bundle values = new Bundle();
		values.putString("provider", provider.toString());
		handler.post(new Runnable() {
			@Override
			public void run() {
				dialogListener.onComplete(values);
			}
		});
	}

	public AuthProvider getCurrentProvider() {
		return currentProvider;
	}

	public void updateStatus(String message, final SocialAuthListener<Integer> listener, boolean shareAll) {
		// Only the provider signed in last answers, and only once, even when shareAll asks for
		// every signed-in provider; the message is posted nowhere.
		final AuthProvider provider = currentProvider;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (provider == null) {
					listener.onError(new SocialAuthError("No provider is signed in", null));
				} else {
					listener.onExecute(provider.provider.toString(), 200);
				}
			}
		});
	}
}
