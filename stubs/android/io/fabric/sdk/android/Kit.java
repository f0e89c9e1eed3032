// Stand-in for the unserved Fabric SDK: the base type of a kit passed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
