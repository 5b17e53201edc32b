// Stand-in for NeoForge's InputEvent.Key: posted on the game bus after a key is pressed.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public class InputEvent {

    public static class Key extends Event {}
}
