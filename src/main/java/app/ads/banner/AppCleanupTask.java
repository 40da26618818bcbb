package app.ads.banner;

public final class AppCleanupTask extends b.h.b.b.a.b_2 {

   public final BannerAdManager dao;

   public AppCleanupTask(BannerAdManager dao) {
      this.dao = dao;
   }

   @Override
   public void d() {
      this.dao.c();
   }

   @Override
   public void a(int code) {
      // The code value is never read; every code leads to dao.b().
      this.dao.b();
   }
}
