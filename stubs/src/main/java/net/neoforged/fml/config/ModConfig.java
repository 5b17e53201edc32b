// Stand-in for FML's ModConfig: the kind of config file a spec is loaded into.
package net.neoforged.fml.config;

public class ModConfig {

    public enum Type { COMMON }
}
