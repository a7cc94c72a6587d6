// Stand-in for Google Play's in-app billing service (IInAppBillingService): billing cannot run here. It
// answers unpaid: every buy request is refused as "billing unavailable", with no purchase intent.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

	int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
			throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService {

		public static IInAppBillingService asInterface(final IBinder service) {
			if (service == null) {
				return null;
			}
			// The binder is never called: the generated stub's proxy would send each call to the
			// service, but this object answers locally.
			return new IInAppBillingService() {
				@Override
				public IBinder asBinder() {
					return service;
				}

				@Override
				public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
						String developerPayload) {
					Bundle bundle = new Bundle();
					bundle.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
					return bundle;
				}
			};
		}
	}
}
