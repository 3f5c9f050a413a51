// Stand-in for Google Mobile Ads' adapter creator (an internal class; not served by any reachable
// registry): a token passed when making an ad loader builder.
package com.google.android.gms.internal.ads;

public class AdapterCreator {
}
