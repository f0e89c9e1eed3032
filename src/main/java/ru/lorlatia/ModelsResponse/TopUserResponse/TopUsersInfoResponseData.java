/*
 * Holds one user's line in a rating table: id, place number, author name, profit, proc, and win,
 * lose and draw counts.
 */
package ru.lorlatia.ModelsResponse.TopUserResponse;

/**
 * One rating row; the numbers come as Strings.
 */
public class TopUsersInfoResponseData {
    private String id;
    /**
     * Text too, so "10" sorts before "9" unless parsed with Integer.parseInt first.
     */
    private String num;
    private String author;
    private String profit;
    private String proc;
    private String win;
    private String lose;
    private String draw;

    public String getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public String getAuthor() {
        return author;
    }

    public String getProfit() {
        return profit;
    }

    public String getProc() {
        return proc;
    }

    public String getWin() {
        return win;
    }

    public String getLose() {
        return lose;
    }

    public String getDraw() {
        return draw;
    }
}
