// Stand-in for com.inmobi.unifiedId.InMobiUnifiedIdService of the InMobi SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.inmobi.unifiedId;

public class InMobiUnifiedIdService {
    public static void a(InMobiUserDataModel a) {}
    public static void b(InMobiUnifiedIdInterface a) {}
}
