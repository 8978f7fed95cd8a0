// Stand-in for com.inmobi.sdk.SdkInitializationListener of the InMobi SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.inmobi.sdk;

public interface SdkInitializationListener {
}
