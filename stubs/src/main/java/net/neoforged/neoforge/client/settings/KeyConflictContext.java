// Stand-in for NeoForge's KeyConflictContext: when a key mapping is live.
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext { IN_GAME }
