// Stand-in for Google Mobile Ads' adapter creator (obfuscated name f.i.b.a.h.a.i9; not served by any
// reachable registry): a token passed when making an ad loader builder.
package f.i.b.a.h.a;

public class i9 {
}
