// Stand-in for the game's DimensionDataStorage: saved data read from and written to the world folder with each type's codec; the game is not served here.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class class_26 {
    private final Path folder;
    private final Map<class_10741<?>, class_18> cache = new HashMap<>();

    public class_26(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_10741<T> type) {
        return (T) cache.computeIfAbsent(type, t -> {
            Path file = folder.resolve(type.id() + ".dat");
            try {
                return Files.exists(file) ? type.codec().decode(JsonParser.parseString(Files.readString(file))) : type.constructor().get();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes every dirty data to its file. */
    @SuppressWarnings("unchecked")
    public void save() {
        try {
            Files.createDirectories(folder);
            for (Map.Entry<class_10741<?>, class_18> entry : cache.entrySet()) {
                if (!entry.getValue().dirty) continue;
                JsonElement json = ((class_10741<class_18>) entry.getKey()).codec().encode(entry.getValue());
                // The codec's JSON is written as plain text, where the game writes compressed NBT
                // to the .dat file.
                Files.writeString(folder.resolve(entry.getKey().id() + ".dat"), json.toString());
                entry.getValue().dirty = false;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
