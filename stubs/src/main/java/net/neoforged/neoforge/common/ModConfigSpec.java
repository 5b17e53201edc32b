// Stand-in for NeoForge's ModConfigSpec: boolean values with comments, kept in a TOML file by night-config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class ModConfigSpec {

    private final List<BooleanValue> values;

    private ModConfigSpec(List<BooleanValue> values) { this.values = values; }

    /** A value missing from the file is written with its default and comment, before the load returns. */
    public void load(Path path) {
        try (CommentedFileConfig file = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().build()) {
            file.load();
            for (BooleanValue value : values) {
                if (!file.contains(value.path)) {
                    file.set(value.path, value.value);
                    file.setComment(value.path, " " + value.comment);
                    file.save();
                }
                // A value in the file that is not a boolean fails here, unlike NeoForge, which
                // resets it to its default.
                value.value = file.<Boolean>get(value.path);
            }
        }
    }

    public static class Builder {
        private final List<BooleanValue> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(path, defaultValue, comment);
            values.add(value);
            comment = null;
            return value;
        }

        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }

    public static class BooleanValue implements BooleanSupplier {
        private final String path;
        private final String comment;
        private boolean value;

        private BooleanValue(String path, boolean defaultValue, String comment) {
            this.path = path;
            this.value = defaultValue;
            this.comment = comment;
        }

        /**
         * Gives the default until load runs, unlike NeoForge, which throws when a value is read
         * before its config is loaded.
         */
        @Override
        public boolean getAsBoolean() { return value; }
    }
}
