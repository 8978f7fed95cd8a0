// Stand-in for com.applovin.sdk.AppLovinSdkConfiguration of the AppLovin MAX SDK (a closed SDK no registry serves).
// Plain: handed to SdkInitializationListener.onSdkInitialized; the project reads none of its members.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
