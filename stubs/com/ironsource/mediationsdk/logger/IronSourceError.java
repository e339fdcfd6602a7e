// Stand-in for the LevelPlay mediation SDK's error, passed to its listeners (named only).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
