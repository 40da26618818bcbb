/*
 * Rejects a null AdConfig list: g_2.a gets "apps", then throw null raises NullPointerException;
 * both other methods are empty.
 */
package app.ads.db;

import java.util.List;

import app.ads.model.AdConfig;

import k.p.c.g_2;

public class AppValidator {

   public void validateApps(List<AdConfig> apps) {
      if (apps == null) {
         g_2.a("apps");
         throw null;
      }
   }

   public void checkApp(AdConfig app) {
   }

   public void checkAppFlag(boolean expValue, AdConfig app) {
   }

}
