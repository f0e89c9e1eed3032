/*
 * Write-only holder: the three setters fill it and no getter is declared, so the values are
 * reachable only inside this class.
 */
package ru.lorlatia.ModelsDB;

/**
 * A row of the favorite_forecasters table.
 */
public class FavoriteForecaster {
    private long id;
    private long account_id;
    private String user_id;

    public void setId(long id) {
        this.id = id;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
