/*
 * An ORMLite persister that writes an Operation.OperationState as its constant name in a string
 * column and reads it back by name; one shared instance serves every field of that type.
 */
package com.evvolin.consutlatnforpeds.persistence.datatypes;

import com.evvolin.consutlatnforpeds.library.operation.Operation;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

/**
 * Persists an operation's state by its name.
 */
public class OperationType extends StringType {
    private static final OperationType _singleton = new OperationType();

    public static OperationType getSingleton() {
        return _singleton;
    }

    private OperationType() {
        // Declares a STRING column and ties this persister to fields of type
        // Operation.OperationState.
        super(SqlType.STRING, new Class<?>[] { Operation.OperationState.class });
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject) {
        // Storing the name rather than the ordinal keeps rows readable when constants are
        // reordered, but not when one is renamed.
        return ((Operation.OperationState) javaObject).name();
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) {
        return Operation.OperationState.valueOf((String) sqlArg);
    }
}
