// Stand-in for com.applovin.mediation.MaxError of the AppLovin MAX SDK (a closed SDK no registry serves).
// Plain: the error a failed load reports (code and message).
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
