// Stand-in for Google Mobile Ads' client registry (an internal class; not served by any reachable
// registry): its adLoaderBuilderFactory makes ad loader builders.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class ClientRegistry {
    public static final ClientRegistry INSTANCE = new ClientRegistry();

    public final AdLoaderBuilderFactory adLoaderBuilderFactory = new AdLoaderBuilderFactory();

    /** Makes ad loader builders. */
    public static class AdLoaderBuilderFactory {
        public AdLoaderBuilder create(Context context, String adUnitId, AdapterCreator creator) {
            return new AdLoaderBuilder(context, adUnitId);
        }
    }
}
