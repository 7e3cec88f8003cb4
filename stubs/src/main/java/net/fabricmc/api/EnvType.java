// Stand-in for Fabric Loader's EnvType, which is not served here.
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
