// Stand-in for com.vungle.ads.VungleError of the Vungle (Liftoff) SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.vungle.ads;

public class VungleError {
}
