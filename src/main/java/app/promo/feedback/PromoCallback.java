/*
 * Declares no methods; PromoListener implements it for RatingView.
 */
package app.promo.feedback;

public interface PromoCallback {
}
