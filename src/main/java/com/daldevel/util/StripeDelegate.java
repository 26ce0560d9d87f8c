/*
 * Callback interface whose single method signals a successful outcome to the implementer.
 */
package com.daldevel.util;

public interface StripeDelegate {
  void stripeSuccessful();
}
