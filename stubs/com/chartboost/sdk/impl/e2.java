// Stand-in for com.chartboost.sdk.impl.e2 of the Chartboost SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.chartboost.sdk.impl;

public class e2 {
}
