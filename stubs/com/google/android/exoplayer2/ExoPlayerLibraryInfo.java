// Stand-in for ExoPlayer 2.18's ExoPlayerLibraryInfo: the registered modules and their names.
package com.google.android.exoplayer2;

import java.util.HashSet;

public final class ExoPlayerLibraryInfo {
    public static final HashSet<String> registeredModules = new HashSet<>();
    public static String registeredModulesString = "core";
}
