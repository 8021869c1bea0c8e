// Stand-in for internals of the Getui push SDK (com.igexin.push), which no registry serves; only
// what the decompiled helper com/igexin/push/core/b/x.java needs to compile. No behaviour beyond
// storing values.
// Global values.
package com.igexin.push.core;

public class g {

    public static Object q;
    public static Object r;
    public static Object y;
}
