// Stand-in for com.applovin.mediation.MaxAd of the AppLovin MAX SDK (a closed SDK no registry serves).
// Plain: only passed through the listeners; since no ad ever loads, no instance is ever made.
package com.applovin.mediation;

public interface MaxAd {
}
