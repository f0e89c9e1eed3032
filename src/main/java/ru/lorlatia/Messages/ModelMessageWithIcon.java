package ru.lorlatia.Messages;

/**
 * A row of the messages menu: drawable resource id and label.
 */
public class ModelMessageWithIcon {
    private final int avatar;
    private final String name;

    public ModelMessageWithIcon(int avatar, String name) {
        this.avatar = avatar;
        this.name = name;
    }

    public int getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }
}
