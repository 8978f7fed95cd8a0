// Stand-in for com.applovin.communicator.AppLovinCommunicatorMessage of the AppLovin MAX SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.applovin.communicator;

public class AppLovinCommunicatorMessage {
}
