/*
 * An ORMLite persister that writes a FolioPart.Kind as its constant name in a string column and
 * reads it back by that name. One shared instance serves every such field.
 */
package com.evvolin.consutlatnforpeds.persistence.datatypes;

import com.evvolin.consutlatnforpeds.model.FolioPart;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

/**
 * Persists a folio part's kind by its name.
 */
public class FolioPartType extends StringType {
    private static final FolioPartType _singleton = new FolioPartType();

    public static FolioPartType getSingleton() {
        return _singleton;
    }

    private FolioPartType() {
        // Declares a STRING column and ties this persister to fields of type FolioPart.Kind.
        super(SqlType.STRING, new Class<?>[] { FolioPart.Kind.class });
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject) {
        return ((FolioPart.Kind) javaObject).name();
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) {
        // valueOf throws IllegalArgumentException when a stored name matches no constant, for
        // example after a constant is renamed.
        return FolioPart.Kind.valueOf((String) sqlArg);
    }
}
