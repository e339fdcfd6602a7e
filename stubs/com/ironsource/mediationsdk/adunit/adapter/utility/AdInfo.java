// Stand-in for the LevelPlay mediation SDK's ad info, passed to its listeners (named only).
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
