// Stand-in for com.applovin.sdk.AppLovinMediationProvider of the AppLovin MAX SDK (a closed SDK no registry serves).
// Plain: the one constant Application.kt passes to setMediationProvider.
package com.applovin.sdk;

public final class AppLovinMediationProvider {
    public static final String MAX = "max";

    private AppLovinMediationProvider() {}
}
