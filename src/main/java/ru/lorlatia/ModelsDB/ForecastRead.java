package ru.lorlatia.ModelsDB;

/**
 * A row of the forecast_read table; datetime is SQLite text "yyyy-MM-dd HH:mm:ss".
 */
public class ForecastRead {
    private long id;
    private long account_id;
    private String server_id;
    private String datetime;

    public void setId(long id) {
        this.id = id;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
