/*
 * Receives a call after a successful store query has updated Discounts.
 */
package com.quaridex.container;

public interface BillingListener {

    public void onBillingFinished();

}
