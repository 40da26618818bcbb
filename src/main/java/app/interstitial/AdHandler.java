/*
 * Callback notified by the interstitial code once an ad finishes.
 */
package app.interstitial;

public class AdHandler {
    public void onAdFinished() {
        throw null;
    }
}
