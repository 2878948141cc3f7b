/*
 * Stand-in for the search dialog library (ir.mirrajabi.searchdialog), which no registry here
 * serves: told which item was tapped.
 */
package ir.mirrajabi.searchdialog.core;

public interface SearchResultListener<T> {
    void onSelected(BaseSearchDialogCompat dialog, T item, int position);
}
