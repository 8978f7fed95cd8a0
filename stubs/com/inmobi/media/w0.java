// Stand-in for com.inmobi.media.w0 of the InMobi SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.inmobi.media;

public class w0 {
    public static void a(w0 a, org.json.JSONObject b) {}
    public static void a(android.content.Context a, w0 b) {}
    public static void a(w0 a, qb b) {}
}
