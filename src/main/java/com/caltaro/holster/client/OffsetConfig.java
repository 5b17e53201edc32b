package com.caltaro.holster.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Stores global and per-item transform offsets, persisted to
 * {@code config/curiosholster_offsets.json} via {@link #saveToDisk()}.
 *
 * <p>The render path reads the in-memory data without hitting disk.
 * Disk writes only occur when {@link #saveToDisk()} is called.
 */
public class OffsetConfig {

    /**
     * Pretty printing keeps the JSON readable for hand editing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("curiosholster_offsets.json");

    // -------------------------------------------------------------------------
    //  Data classes
    // -------------------------------------------------------------------------

    public static class TransformData {
        /** {x, y, z} position offset added to the hardcoded render translate. */
        public float[] offset   = {0f, 0f, 0f};
        /** {x, y, z} rotation in degrees. */
        public float[] rotation = {0f, 0f, 0f};
        /** Scale multiplier applied on top of the base 0.625. */
        public float   scale    = 1.0f;

        /**
         * The arrays are cloned, so a returned copy never shares storage with the cached data.
         * Every getter and setter goes through this.
         */
        public TransformData copy() {
            TransformData c = new TransformData();
            c.offset   = offset.clone();
            c.rotation = rotation.clone();
            c.scale    = scale;
            return c;
        }
    }

    /**
     * The field names become the JSON keys "global" and "items".
     */
    private static class ConfigData {
        TransformData              global = new TransformData();
        Map<String, TransformData> items  = new LinkedHashMap<>();
    }

    /**
     * Replaced as a whole by load(). All accessors read this single instance.
     */
    private static ConfigData data = new ConfigData();

    // -------------------------------------------------------------------------
    //  Lifecycle
    // -------------------------------------------------------------------------

    public static void load() {
        File file = FILE.toFile();
        // With no file, the current in-memory data is kept unchanged.
        if (!file.exists()) return;
        try (Reader reader = new FileReader(file)) {
            ConfigData loaded = GSON.fromJson(reader, ConfigData.class);
            // Gson returns null for an empty file, and in that case the current data is kept.
            if (loaded != null) {
                data = loaded;
                // A JSON null for either field would otherwise leave it null, and every accessor
                // would then fail.
                if (data.global == null) data.global = new TransformData();
                if (data.items  == null) data.items  = new LinkedHashMap<>();
                fixTransform(data.global);
                data.items.values().forEach(OffsetConfig::fixTransform);
            }
        } catch (Exception ignored) {
            // Any read or parse error drops all transforms from memory. The file itself is left
            // alone until the next save overwrites it.
            data = new ConfigData();
        }
    }

    private static void fixTransform(TransformData t) {
        // Missing or short arrays become zeros, so indexes 0 to 2 are always valid. For example,
        // an offset of [0.1] becomes [0, 0, 0].
        if (t.offset   == null || t.offset.length   < 3) t.offset   = new float[]{0f, 0f, 0f};
        if (t.rotation == null || t.rotation.length < 3) t.rotation = new float[]{0f, 0f, 0f};
    }

    /** Writes the current in-memory data to disk. */
    public static void saveToDisk() {
        // The whole file is overwritten. Write failures are silent, and in-memory data stays as it
        // is.
        try (Writer writer = new FileWriter(FILE.toFile())) {
            GSON.toJson(data, writer);
        } catch (Exception ignored) {}
    }

    // -------------------------------------------------------------------------
    //  Global transform
    // -------------------------------------------------------------------------

    /** Returns a defensive copy of the current global transform. */
    public static TransformData getGlobal() { return data.global.copy(); }

    /** Updates the cache only — does NOT write to disk. */
    public static void setGlobalDraft(TransformData t) { data.global = t.copy(); }

    /** Updates the cache AND writes to disk. */
    public static void setGlobal(TransformData t) { setGlobalDraft(t); saveToDisk(); }

    /** Resets the global transform to identity and writes to disk. */
    public static void resetGlobal() { data.global = new TransformData(); saveToDisk(); }

    // -------------------------------------------------------------------------
    //  Per-item transforms
    // -------------------------------------------------------------------------

    /** Returns a defensive copy of the per-item transform, or identity if not set. */
    public static TransformData getItemTransform(String itemId) {
        TransformData t = data.items.get(itemId);
        return t != null ? t.copy() : new TransformData();
    }

    /**
     * Updates the cache only — does NOT write to disk.
     * Identity transforms remove the entry from the map.
     */
    public static void setItemTransformDraft(String itemId, TransformData t) {
        // Identity is tested by exact comparison. An offset of 0.0001 keeps the entry.
        if (isIdentity(t)) data.items.remove(itemId);
        else               data.items.put(itemId, t.copy());
    }

    /** Updates the cache AND writes to disk. */
    public static void setItemTransform(String itemId, TransformData t) {
        setItemTransformDraft(itemId, t);
        saveToDisk();
    }

    /**
     * Writes to disk even when no entry existed.
     */
    public static void removeItemTransform(String itemId) {
        data.items.remove(itemId);
        saveToDisk();
    }

    /** Returns a read-only view of all per-item transforms. */
    public static Map<String, TransformData> getAllItemTransforms() {
        // The view reflects later changes, but callers cannot modify the map through it.
        return Collections.unmodifiableMap(data.items);
    }

    // -------------------------------------------------------------------------
    //  Global setters/resetters
    // -------------------------------------------------------------------------

    public static void setGlobalOffset(float x, float y, float z) {
        // Each global setter follows copy, change one component, store, save, so the other
        // components are kept and every call writes to disk.
        TransformData t = getGlobal(); t.offset = new float[]{x, y, z}; setGlobal(t);
    }
    public static void resetGlobalOffset() {
        TransformData t = getGlobal(); t.offset = new float[]{0, 0, 0}; setGlobal(t);
    }
    public static void setGlobalRotation(float x, float y, float z) {
        TransformData t = getGlobal(); t.rotation = new float[]{x, y, z}; setGlobal(t);
    }
    public static void resetGlobalRotation() {
        TransformData t = getGlobal(); t.rotation = new float[]{0, 0, 0}; setGlobal(t);
    }
    public static void setGlobalScale(float s) {
        TransformData t = getGlobal(); t.scale = s; setGlobal(t);
    }
    public static void resetGlobalScale() {
        TransformData t = getGlobal(); t.scale = 1.0f; setGlobal(t);
    }

    // -------------------------------------------------------------------------
    //  Per-item setters
    // -------------------------------------------------------------------------

    public static void setItemOffset(String id, float x, float y, float z) {
        // Starts from a copy, or from identity if the item has no entry. Setting the last
        // non-default component back to default removes the entry.
        TransformData t = getItemTransform(id); t.offset = new float[]{x, y, z}; setItemTransform(id, t);
    }
    public static void setItemRotation(String id, float x, float y, float z) {
        TransformData t = getItemTransform(id); t.rotation = new float[]{x, y, z}; setItemTransform(id, t);
    }
    public static void setItemScale(String id, float s) {
        TransformData t = getItemTransform(id); t.scale = s; setItemTransform(id, t);
    }

    // -------------------------------------------------------------------------
    //  Helpers
    // -------------------------------------------------------------------------

    private static boolean isIdentity(TransformData t) {
        // Assumes arrays of at least length 3, as fixTransform guarantees after load.
        return t.offset[0] == 0 && t.offset[1] == 0 && t.offset[2] == 0
            && t.rotation[0] == 0 && t.rotation[1] == 0 && t.rotation[2] == 0
            && t.scale == 1.0f;
    }
}
