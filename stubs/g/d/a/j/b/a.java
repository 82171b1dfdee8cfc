// Stand-in for MagicShow's Constants: the filters the filter strip shows.
package g.d.a.j.b;

public class a {
    public static final g.d.a.k.b.c.b[] a = {
        g.d.a.k.b.c.b.NONE, g.d.a.k.b.c.b.WARM, g.d.a.k.b.c.b.COOL, g.d.a.k.b.c.b.GRAY,
        g.d.a.k.b.c.b.SEPIA, g.d.a.k.b.c.b.VIVID, g.d.a.k.b.c.b.FADE
    };
}
