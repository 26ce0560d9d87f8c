/*
 * Receives the outcome of a purchase started through PurchaseManager, where true means purchased.
 */
package com.daldevel.fragment.store_lsat;

public interface PurchaseResponseDelegate {
    void purchaseResponse(Boolean didComplete);
}
