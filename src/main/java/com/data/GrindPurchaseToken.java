package com.data;

import java.io.Serializable;

/**
 * Reply of Google Play's subscription purchase lookup (GrindApi.getSubscriptionExpire). No caller
 * reads its fields, so it holds none.
 */
public class GrindPurchaseToken extends Base implements Serializable {

}
