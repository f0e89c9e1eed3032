package ru.lorlatia.dialogs.profiledialogs;

/**
 * Confirms removing a friend ("delete"); afterwards the user can be added again ("add").
 */
public class ProfileDeleteFriendFriendDialog extends ProfileAcceptFriendDialog {

    @Override
    protected String getQuestion(String userName) {
        return "Удалить " + userName + " из друзей?";
    }

    @Override
    protected String getAction() {
        return "delete";
    }

    @Override
    protected String getNewStatus() {
        return "add";
    }
}
