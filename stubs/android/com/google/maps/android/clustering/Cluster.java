// Stand-in for Cluster of android-maps-utils 0.6.2 (com.google.maps.android.clustering): a group of
// items under one marker. The stand-in ClusterManager never groups items, so no cluster is ever made.
package com.google.maps.android.clustering;

public interface Cluster<T extends ClusterItem> {
}
