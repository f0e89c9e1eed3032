/*
 * Carries author, order, sport and type ids with their matching names as eight public, non-final
 * string fields.
 */
package ru.lorlatia.EventBus;

public class EventToFeedSubscription {
    public String listAuthorId;
    public String orderId;
    public String sportId;
    public String typeId;
    public String listAuthorName;
    public String orderName;
    public String sportName;
    public String typeName;

    /**
     * Arguments come as the four ids, then the four names, in the same author, order, sport, type
     * order; swapping two strings compiles but sets the wrong field.
     */
    public EventToFeedSubscription(final String listAuthorId, final String orderId, final String sportId, final String typeId,
                                   final String listAuthorName, final String orderName, final String sportName, final String typeName) {
        this.listAuthorId = listAuthorId;
        this.orderId = orderId;
        this.sportId = sportId;
        this.typeId = typeId;
        this.listAuthorName = listAuthorName;
        this.orderName = orderName;
        this.sportName = sportName;
        this.typeName = typeName;
    }

}
