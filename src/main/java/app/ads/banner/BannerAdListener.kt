package app.ads.banner

// Host listener for banner events; BannerAdManager only checks whether one is set.
interface BannerAdListener
