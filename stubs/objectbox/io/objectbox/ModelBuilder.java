/*
 * Stand-in for ObjectBox's native store, for machines without its native library (Linux
 * aarch64), written for this app.
 */
package io.objectbox;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the schema MyObjectBox describes as text, one line per entity and per property. The
 * in-memory store reads its entities from the registered EntityInfo classes, so the text only
 * travels with the BoxStoreBuilder.
 */
public class ModelBuilder {
    private final StringBuilder model = new StringBuilder();

    public void lastEntityId(int id, long uid) {
        model.append("lastEntityId ").append(id).append(':').append(uid).append('\n');
    }

    public void lastIndexId(int id, long uid) {
        model.append("lastIndexId ").append(id).append(':').append(uid).append('\n');
    }

    public void lastRelationId(int id, long uid) {
        model.append("lastRelationId ").append(id).append(':').append(uid).append('\n');
    }

    public EntityBuilder entity(String name) {
        return new EntityBuilder(name);
    }

    /**
     * Returns the schema as UTF-8 text lines, unlike ObjectBox, whose ModelBuilder returns a
     * FlatBuffers-encoded binary model, so these bytes suit only this stub's in-memory store.
     */
    public byte[] build() {
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        private final StringBuilder entity = new StringBuilder();
        private final List<PropertyBuilder> properties = new ArrayList<>();

        EntityBuilder(String name) {
            entity.append("entity ").append(name);
        }

        public EntityBuilder id(int id, long uid) {
            entity.append(" id ").append(id).append(':').append(uid);
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            entity.append(" lastPropertyId ").append(id).append(':').append(uid);
            return this;
        }

        public EntityBuilder flags(int flags) {
            entity.append(" flags ").append(flags);
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            PropertyBuilder property = new PropertyBuilder(name, type);
            properties.add(property);
            return property;
        }

        public ModelBuilder entityDone() {
            model.append(entity).append('\n');
            for (PropertyBuilder property : properties) {
                model.append("  ").append(property.line).append('\n');
            }
            return ModelBuilder.this;
        }
    }

    public static class PropertyBuilder {
        private final StringBuilder line = new StringBuilder();

        PropertyBuilder(String name, int type) {
            line.append("property ").append(name).append(" type ").append(type);
        }

        public PropertyBuilder id(int id, long uid) {
            line.append(" id ").append(id).append(':').append(uid);
            return this;
        }

        public PropertyBuilder flags(int flags) {
            line.append(" flags ").append(flags);
            return this;
        }
    }
}
