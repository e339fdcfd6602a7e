// Stand-in for the LevelPlay mediation SDK's network adapter base class (named only).
package com.ironsource.mediationsdk;

public abstract class AbstractAdapter {
}
