/*
 * Its a() passes three values, two of them first run through the owner's a(), to g.a()'s instance,
 * then calls the owner's f().
 */
package com.igexin.push.core.b;

class x extends com.igexin.push.b.d {

  final g a;

  x(g owner) {
    this.a = owner;
  }

  @Override
  public void a() {
    g instance = g.a();
    instance.a(c, 2, com.igexin.push.core.g.y);
    instance.a(c, 1, a.a(String.valueOf(com.igexin.push.core.g.q)));
    instance.a(c, 20, a.a(com.igexin.push.core.g.r));
    a.f();
  }
}
