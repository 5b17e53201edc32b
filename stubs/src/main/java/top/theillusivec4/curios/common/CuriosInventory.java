// Stand-in for Curios' inventory: the slots that data files give to players, and the checks of the Curios screen.
package top.theillusivec4.curios.common;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class CuriosInventory implements ICuriosItemHandler {

    private static final Pattern DATA_FILE = Pattern.compile("[^/]+/curios/(slots|entities)/([^/]+)\\.json");
    // Slot id -> its slot file, for each slot that an entities file gives to "player".
    private static final Map<String, JsonObject> PLAYER_SLOTS = load();

    private final LivingEntity entity;
    private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

    public CuriosInventory(LivingEntity entity) {
        this.entity = entity;
        PLAYER_SLOTS.forEach((id, slot) -> curios.put(id, new Stacks(slot)));
    }

    @Override
    public Map<String, ICurioStacksHandler> getCurios() { return curios; }

    @Override
    public Optional<ICurioStacksHandler> getStacksHandler(String identifier) { return Optional.ofNullable(curios.get(identifier)); }

    @Override
    public void setEquippedCurio(String identifier, int index, ItemStack stack) {
        getStacksHandler(identifier).ifPresent(handler -> handler.getStacks().setStackInSlot(index, stack));
    }

    /** The Curios screen: puts the stack in the first empty slot that its validators and ICurioItem allow. */
    public boolean equip(String identifier, ItemStack stack) {
        Stacks stacks = (Stacks) curios.get(identifier);
        for (int i = 0; stacks != null && stacks.takesAll && i < stacks.items.length; i++) {
            if (stacks.items[i].isEmpty() && CuriosApi.getCurio(stack).canEquip(new SlotContext(identifier, entity, i), stack)) {
                stacks.items[i] = stack;
                return true;
            }
        }
        return false;
    }

    /** The Curios screen: takes out the first stack whose ICurioItem lets it go; empty when none does. */
    public ItemStack unequip(String identifier) {
        Stacks stacks = (Stacks) curios.get(identifier);
        for (int i = 0; stacks != null && i < stacks.items.length; i++) {
            ItemStack stack = stacks.items[i];
            if (!stack.isEmpty() && CuriosApi.getCurio(stack).canUnequip(new SlotContext(identifier, entity, i), stack)) {
                stacks.items[i] = ItemStack.EMPTY;
                return stack;
            }
        }
        return ItemStack.EMPTY;
    }

    /**
     * Runs once, when the class is first loaded, unlike Curios, which reads its slot and entity
     * data again on each datapack reload.
     */
    private static Map<String, JsonObject> load() {
        Map<String, JsonObject> slotFiles = new HashMap<>();
        Set<String> playerSlots = new LinkedHashSet<>();
        for (Path data : Main.resources("data")) {
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Matcher m = DATA_FILE.matcher(data.relativize(file).toString());
                    if (!m.matches()) continue;
                    JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                    // A later file for the same slot id replaces an earlier one here, unlike
                    // Curios, which merges such files through their replace and operation fields.
                    if (m.group(1).equals("slots")) slotFiles.put(m.group(2), json);
                    else if (json.getAsJsonArray("entities").contains(new JsonPrimitive("player")))
                        json.getAsJsonArray("slots").forEach(slot -> playerSlots.add(slot.getAsString()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        Map<String, JsonObject> slots = new LinkedHashMap<>();
        playerSlots.forEach(id -> slots.put(id, slotFiles.getOrDefault(id, new JsonObject())));
        return slots;
    }

    private static class Stacks implements ICurioStacksHandler, IDynamicStackHandler {
        private final ItemStack[] items;
        // Only "curios:all" takes an item here: "curios:none" takes none, and the default tag validator
        // finds no tags.
        private final boolean takesAll;

        Stacks(JsonObject slot) {
            items = new ItemStack[slot.has("size") ? slot.get("size").getAsInt() : 1];
            Arrays.fill(items, ItemStack.EMPTY);
            takesAll = slot.has("validators") && slot.getAsJsonArray("validators").contains(new JsonPrimitive("curios:all"));
        }

        @Override
        public IDynamicStackHandler getStacks() { return this; }

        @Override
        public int getSlots() { return items.length; }

        @Override
        public ItemStack getStackInSlot(int slot) { return items[slot]; }

        @Override
        public void setStackInSlot(int slot, ItemStack stack) { items[slot] = stack; }
    }
}
