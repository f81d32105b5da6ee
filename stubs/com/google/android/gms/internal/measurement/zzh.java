// Stand-in for an internal class of Google Analytics for Firebase (com.google.android.gms:play-services-measurement-base, not served; the name is version-specific): zzh, the interpreter's argument checks.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzh {
    private zzh() {
    }

    /** Checks that the command got exactly count arguments; throws IllegalArgumentException otherwise. */
    public static void zzh(String name, int count, List args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(name + " operation requires " + count + " parameters, found " + args.size());
        }
    }
}
