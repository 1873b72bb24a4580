package enums;

import types.TypeInfo;

import java.util.ArrayList;
import java.util.List;

import elements.Named;

/**
 * Describes an enum constant by its enumeration type and name, so implementations need not hold a
 * loaded constant.
 */
public interface EnumConstant extends Named {

    @Override
    String getActualName();

    /**
     * The enumeration type which declares this enum constant.
     *
     * @return The type of this enum constant.
     */
    TypeInfo getEnumerationType();

    /**
     * Returns the name of this enum constant.
     *
     * @return The name of this enum constant.
     */
    String getValue();

    /**
     * Loads a representation of this enum constant as an instance of a Java {@link Enum}.
     *
     * @param type The enum type to which the constant should be coerced to.
     * @param <T>  The type of the enum instance returned.
     * @return The Java instance of the enum type.
     */
    <T extends Enum<T>> T load(Class<T> type);

    /**
     * Represents a Java {@link Enum} constant.
     */
    class JavaEnumConstant extends AbstractEnumConstant {

        /**
         * The represented Java enum constant.
         */
        private final Enum<?> enumConstant;

        /**
         * Creates a Java enum description.
         *
         * @param enumConstant The represented Java enum constant.
         */
        public JavaEnumConstant(Enum<?> enumConstant) {
            this.enumConstant = enumConstant;
        }

        /**
         * Creates an enumeration descriptions for a given Java enumeration.
         *
         * @param enumConstant The represented Java enum constant.
         * @return A list of corresponding enum constants.
         */
        public static List<EnumConstant> asList(Enum<?>[] enumConstant) {
            // Keeps array order with one wrapper per element; an empty array gives an empty list.
            List<EnumConstant> enumConstants = new ArrayList<EnumConstant>(enumConstant.length);
            for (Enum<?> anEnumConstant : enumConstant) {
                enumConstants.add(new JavaEnumConstant(anEnumConstant));
            }
            return enumConstants;
        }

        @Override
        public TypeInfo getEnumerationType() {
            // Uses getDeclaringClass rather than getClass because a constant with its own body is
            // an instance of an anonymous subclass.
            return TypeInfo.Loaded.of(enumConstant.getDeclaringClass());
        }

        @Override
        public String getValue() {
            return enumConstant.name();
        }

        @Override
        public <T extends Enum<T>> T load(Class<T> type) {
            // For the same declaring class the constant itself is returned. Otherwise it is looked
            // up by name, and Enum.valueOf throws IllegalArgumentException when type has no
            // constant of that name.
            return type == enumConstant.getDeclaringClass()
                    ? (T) enumConstant
                    : Enum.valueOf(type, enumConstant.name());
        }
    }

    /**
     * Represents an enum constant that was not required to be loaded into the Java virtual machine.
     */
    class EnumConstantWithType extends AbstractEnumConstant {

        /**
         * The representation of this enumeration.
         */
        private final TypeInfo enumerationType;

        /**
         * The name of this enum constant.
         */
        private final String value;

        /**
         * Creates a new enum constant.
         *
         * @param enumerationType The type of this constants's enumeration type.
         * @param value           The name of the enum constant.
         */
        public EnumConstantWithType(TypeInfo enumerationType, String value) {
            this.enumerationType = enumerationType;
            this.value = value;
        }

        @Override
        public TypeInfo getEnumerationType() {
            return enumerationType;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public <T extends Enum<T>> T load(Class<T> type) {
            // Checked first so that a mismatched type fails with a message naming both types.
            if (!enumerationType.represents(type)) {
                throw new IllegalArgumentException(type + " does not represent " + enumerationType);
            }
            return Enum.valueOf(type, value);
        }
    }

    /**
     * A base implementation of an enum constant.
     */
    abstract class AbstractEnumConstant implements EnumConstant {

        /**
         * The cached hash code for this instance.
         */
        private transient int hashCodeCache;

        @Override
        public String getActualName() {
            return getValue();
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof EnumConstant)) {
                return false;
            }
            EnumConstant enumConstant = (EnumConstant) other;
            // Only type and value count, so different implementations describing the same constant
            // can be equal. hashCode uses the same two parts.
            return getEnumerationType().equals(enumConstant.getEnumerationType())
                    && getValue().equals(enumConstant.getValue());
        }

        @Override
        public int hashCode() {
            int hashCode = hashCodeCache;
            // Zero marks the cache as empty, so a constant whose hash really is 0 is recomputed on
            // every call, which stays correct. The field is transient, so it is rebuilt after
            // deserialization.
            if (hashCode == 0) {
                // For example, value "A" (hash 65) in a type hashing to 2 gives 65 + 31 * 2 = 127.
                hashCode = getValue().hashCode() + (31 * getEnumerationType().hashCode());
                hashCodeCache = hashCode;
            }
            return hashCode;
        }

        @Override
        public String toString() {
            return getValue();
        }
    }
}
