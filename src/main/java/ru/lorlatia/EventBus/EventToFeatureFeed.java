/*
 * Carries order, sport and type ids with their matching display names as six public string fields.
 * Unlike the single-value events, the fields aren't final and can be changed after construction.
 */
package ru.lorlatia.EventBus;

public class EventToFeatureFeed {
    public String orderId;
    public String sportId;
    public String typeId;
    public String orderName;
    public String sportName;
    public String typeName;

    /**
     * Arguments come as three ids, then three names, in the same order.
     */
    public EventToFeatureFeed(final String orderId, final String sportId, final String typeId, final String orderName, final String sportName, final String typeName) {
        this.orderId = orderId;
        this.sportId = sportId;
        this.typeId = typeId;
        this.orderName = orderName;
        this.sportName = sportName;
        this.typeName = typeName;
    }

}
