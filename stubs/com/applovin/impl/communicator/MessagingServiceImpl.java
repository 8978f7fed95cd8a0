// Stand-in for com.applovin.impl.communicator.MessagingServiceImpl of the AppLovin MAX SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.applovin.impl.communicator;

public class MessagingServiceImpl {
    public static void b(com.applovin.communicator.AppLovinCommunicatorMessage a) {}
}
