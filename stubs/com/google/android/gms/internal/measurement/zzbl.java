// Stand-in for an internal class of Google Analytics for Firebase (com.google.android.gms:play-services-measurement-base, not served; the name is version-specific): zzbl, the commands of the measurement expression interpreter, named by name().
package com.google.android.gms.internal.measurement;

public enum zzbl {
    ADD,
    SUBTRACT,
    MULTIPLY,
    DIVIDE,
    NEGATE,
    EQUALS,
    GET,
    SET,
    IF
}
