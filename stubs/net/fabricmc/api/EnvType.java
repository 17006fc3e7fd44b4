/* Stand-in for Fabric Loader's API side names. */
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
