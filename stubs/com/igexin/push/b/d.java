// Stand-in for internals of the Getui push SDK (com.igexin.push), which no registry serves; only
// what the decompiled helper com/igexin/push/core/b/x.java needs to compile. No behaviour beyond
// storing values.
// A task with a payload c, run by a().
package com.igexin.push.b;

public abstract class d {

    protected Object c;

    public abstract void a();
}
