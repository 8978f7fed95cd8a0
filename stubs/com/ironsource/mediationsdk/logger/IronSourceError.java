// Stand-in for com.ironsource.mediationsdk.logger.IronSourceError of the ironSource LevelPlay SDK (a closed SDK no registry serves).
// Plain: only the members the project's code names, with empty bodies; no ad ever loads.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
