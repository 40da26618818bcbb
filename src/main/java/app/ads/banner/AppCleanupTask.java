package app.ads.banner;

import com.google.android.gms.ads.AdListener;

public final class AppCleanupTask extends AdListener {

   public final BannerAdManager bannerAdManager;

   public AppCleanupTask(BannerAdManager bannerAdManager) {
      this.bannerAdManager = bannerAdManager;
   }

   @Override
   public void onAdLoaded() {
      this.bannerAdManager.reattachAdView();
   }

   @Override
   public void onAdFailedToLoad(int code) {
      // The code value is never read; every code leads to loadNativeAd().
      this.bannerAdManager.loadNativeAd();
   }
}
