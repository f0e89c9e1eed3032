/*
 * Callback that receives the position of a selected item.
 */
package ru.lorlatia;

public interface SelectItemLitener {
    void onSelectItem(int pos);
}
