/*
 * Declares an Activity subclass whose only constructor is private.
 */
package com.google.android.gms;

import android.app.Activity;

public class UnusedStub extends Activity
{
  private UnusedStub()
  {
  }
}
