// Stand-in for NeoForge's DeferredHolder: what DeferredRegister.register hands back; the mod reads nothing from it.
package net.neoforged.neoforge.registries;

public class DeferredHolder<R, T extends R> {}
