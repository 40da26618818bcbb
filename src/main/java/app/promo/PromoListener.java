/*
 * PromoCallback given to the rating prompt, holding the PromoView that created it.
 */
package app.promo;

import app.promo.feedback.PromoCallback;

public final class PromoListener implements PromoCallback {
    public final PromoView promoView;

    public PromoListener(PromoView promoView) {
        this.promoView = promoView;
    }
}
