/*
 * Immutable event carrying a chat's uid, foto, maxdate, online and name values, posted so
 * MainActivity can open that chat.
 */
package ru.lorlatia.EventBus;

/**
 * Asks MainActivity to open the chat named by a push.
 */
public class EventToChatActivity {
    /**
     * Every field is final and set only by the constructor, so a posted event cannot change
     * afterwards.
     */
    private final String uid;
    private final String foto;
    private final String maxdate;
    private final String url;
    private final String online;
    private final String name;

    public EventToChatActivity(String uid, String foto, String maxdate, String url, String online, String name) {
        this.uid = uid;
        this.foto = foto;
        this.maxdate = maxdate;
        this.url = url;
        this.online = online;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getFoto() {
        return foto;
    }

    public String getMaxdate() {
        return maxdate;
    }

    public String getOnline() {
        return online;
    }

    public String getName() {
        return name;
    }
}
