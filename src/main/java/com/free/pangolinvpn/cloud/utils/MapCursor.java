/*
 * A read-only cursor over a fixed set of string values, built from the requested column names and
 * a key-to-value map. PrefsCache returns it from getValues for the provider's query.
 */
package com.free.pangolinvpn.cloud.utils;

import android.database.AbstractCursor;

import java.util.HashMap;

public class MapCursor extends AbstractCursor {

    private String[] columns;
    private HashMap<String, String> values = new HashMap<String, String>();

    MapCursor(String columns[], HashMap<String, String> map) {
        initColumns(columns, map);
    }

    private void initColumns(String[] columns, HashMap<String, String> map) {
        this.columns = new String[columns.length];
        System.arraycopy(columns, 0, this.columns, 0, columns.length);
        // Each column's value is copied now, so later changes to the map are not seen. A column
        // missing from the map reads as null, as does every column when the map is null.
        for (int i = 0; i < columns.length; i++) {
            String column = columns[i];// 查询接口的自选列
            if (map != null) {
                String value = map.get(column);
                values.put(column, value);
            }
        }
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public int getCount() {
        // The count is the number of columns, and getString ignores the row position, so every row
        // gives the same values.
        return columns != null ? columns.length : 0;
    }

    @Override
    public String[] getColumnNames() {
        return (columns != null) ? columns : null;
    }

    /**
     * 根据列的序号返回列的值
     * @param column
     * @return
     */
    @Override
    public String getString(int column) {
        if (column >= columns.length)
            return "";

        String key = columns[column];
        return values.get(key);
    }

    @Override
    public short getShort(int column) {
        // All numeric getters return 0 and isNull is always false, so values can only be read as
        // strings.
        return 0;
    }

    @Override
    public int getInt(int column) {
        return 0;
    }

    @Override
    public long getLong(int column) {
        return 0;
    }

    @Override
    public float getFloat(int column) {
        return 0;
    }

    @Override
    public double getDouble(int column) {
        return 0;
    }

    @Override
    public boolean isNull(int column) {
        return false;
    }
}
