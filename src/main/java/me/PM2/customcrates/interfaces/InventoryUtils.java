/*
 * Sizes inventories so that a number of items fits in rows of 9 with some columns left empty.
 */
package me.PM2.customcrates.interfaces;

/** Helpers for laying out items in chest inventories */
public class InventoryUtils {

    /**
     * Calculates the inventory size needed to show a number of items in rows of 9 slots
     * @param unusedColumns Columns of each row kept free of items
     * @param items Number of items to show
     * @return Size in slots, a multiple of 9
     */
    public static int getInventorySize(int unusedColumns, int items) {
        int perRow = 9 - unusedColumns;
        // Rounds up to whole rows: 2 unused columns and 15 items give 7 per row, so 3 rows, which
        // is 27 slots.
        return (items + perRow - 1) / perRow * 9;
    }
}
