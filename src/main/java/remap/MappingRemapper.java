/*
 * ASM Remapper that renames by looking up flat string keys in one map: fields as owner.name,
 * methods as owner.name plus descriptor, invokedynamic names as a dot plus name and descriptor,
 * annotation attributes as descriptor.name. Each member override keeps the given name when no
 * entry exists.
 */
package remap;

import java.util.Collections;
import java.util.Map;

public class MappingRemapper extends org.objectweb.asm.commons.Remapper {

    /**
     * The first constructor keeps the caller's map by reference, so later changes to it show up in
     * lookups.
     */
    private final Map<String, String> mappings;

    /**
     * E.g. owner "a/B", name "run", desc "()V" gives "a/B.run()V"; the descriptor keeps overloads
     * apart.
     */
    private static String methodKey(String owner, String name, String desc) {
        return owner + "." + name + desc;
    }

    /**
     * No owner part, so every call site with the same name and descriptor shares one entry.
     */
    private static String invokeDynamicKey(String name, String desc) {
        return "." + name + desc;
    }

    private static String annotationAttributeKey(String desc, String name) {
        return desc + "." + name;
    }

    /**
     * The field descriptor is not part of the key, so fields differing only in type share one
     * entry.
     */
    private static String fieldKey(String owner, String name) {
        return owner + "." + name;
    }

    public MappingRemapper(Map<String, String> mappings) {
        this.mappings = mappings;
    }

    public MappingRemapper(String from, String to) {
        this.mappings = Collections.singletonMap(from, to);
    }

    @Override
    public String map(String key) {
        // Returns null for an absent key, which the overrides below read as "keep the name".
        return this.mappings.get(key);
    }

    @Override
    public String mapAnnotationAttributeName(String descriptor, String name) {
        String s = this.map(annotationAttributeKey(descriptor, name));
        return s != null ? s : name;
    }

    @Override
    public String mapFieldName(String owner, String name, String descriptor) {
        owner = this.map(fieldKey(owner, name));
        return owner != null ? owner : name;
    }

    @Override
    public String mapInvokeDynamicMethodName(String name, String desc) {
        String s = this.map(invokeDynamicKey(name, desc));
        return s != null ? s : name;
    }

    @Override
    public String mapMethodName(String owner, String name, String desc) {
        String s = this.map(methodKey(owner, name, desc));
        return s != null ? s : name;
    }
}
