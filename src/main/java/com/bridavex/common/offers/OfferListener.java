/*
 * Offer-wall outcome callbacks: content ready, or an error with a displayable message.
 */
package com.bridavex.common.offers;

public interface OfferListener {
    void onOffersReady();
    void onOffersError(String errorMessage);
}
