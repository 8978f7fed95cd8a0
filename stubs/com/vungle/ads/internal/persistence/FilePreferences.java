// Stand-in for com.vungle.ads.internal.persistence.FilePreferences of the Vungle (Liftoff) SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.vungle.ads.internal.persistence;

public class FilePreferences {
    public static void a(FilePreferences a, java.io.Serializable b) {}
}
