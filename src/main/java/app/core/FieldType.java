/*
 * Lists the kinds of field value, each with its default value. ENUM and MESSAGE default to null,
 * and the field is public and not final.
 */
package app.core;

import java.io.Serializable;

public enum FieldType {
    INT(0),
    LONG(0L),
    FLOAT(0.0f),
    DOUBLE(0.0d),
    BOOLEAN(false),
    STRING(""),
    BYTE_STRING(ByteSequence.EMPTY),
    ENUM(null),
    MESSAGE(null);

    public Object defaultValue;

    FieldType(Serializable defaultValue) {
        this.defaultValue = defaultValue;
    }
}
