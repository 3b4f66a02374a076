// Stand-in for the StartApp SDK's matcher base class under its shrunk name f (parent of this package's e_2).
package com.startapp.sdk.g.b;

public abstract class f {
    public abstract boolean a(Object obj);
}
