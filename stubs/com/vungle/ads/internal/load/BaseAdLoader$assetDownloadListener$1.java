// Stand-in for com.vungle.ads.internal.load.BaseAdLoader$assetDownloadListener$1 of the Vungle (Liftoff) SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.vungle.ads.internal.load;

public class BaseAdLoader$assetDownloadListener$1 {
    public static void b(BaseAdLoader a, com.vungle.ads.internal.downloader.DownloadRequest b) {}
}
