/*
 * Stand-in for LitePal's query chain: select(...) and where(...) narrow the query, find(Class) runs
 * it and builds the beans. Condition values are bound as parameters.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    String[] mColumns;
    String[] mConditions;

    public ClusterQuery where(String... conditions) {
        mConditions = conditions;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String where = mConditions == null || mConditions.length == 0 ? null : mConditions[0];
        return DataSupport.query(modelClass, mColumns, where, DataSupport.whereArgs(mConditions));
    }
}
