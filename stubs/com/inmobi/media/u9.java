// Stand-in for com.inmobi.media.u9 of the InMobi SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.inmobi.media;

public class u9 {
    public static void b(org.json.JSONObject a) {}
}
