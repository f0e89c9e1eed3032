/*
 * Lets a hosted screen ask its host to replace the toolbar title.
 */
package ru.lorlatia.ui.tournaments;

public interface ToolbarTitleChanger {
    void setToolbarTitle(String title);
}
