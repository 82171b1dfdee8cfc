package g.b.a;

import java.util.List;

/**
 * Stand-in for XXPermissions' OnPermissionCallback (shipped obfuscated as g.b.a.d): a() gets the
 * granted permissions and whether all were granted, b() the denied ones and whether asking
 * again is pointless.
 */
public interface d_2 {

    void a(List<String> permissions, boolean all);

    void b(List<String> permissions, boolean never);
}
