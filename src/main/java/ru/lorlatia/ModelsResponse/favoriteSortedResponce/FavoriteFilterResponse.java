/*
 * Groups four filter sections of a favorites filter: listauthor, sport, order and type_odds. Each
 * section is its own response type, and the fields are only read and written through accessors.
 */
package ru.lorlatia.ModelsResponse.favoriteSortedResponce;

public class FavoriteFilterResponse {

    private ListAutorResponseListauthor  listauthor;
    private SportResponse sport ;
    private OrderResponse order ;
    /**
     * type_odds is a separate type from listauthor despite the shared name prefix, and any
     * name-based mapping must use the underscored key as written.
     */
    private ListAutorResponseTypeOdds type_odds;

    public ListAutorResponseListauthor getListauthor() {
        return listauthor;
    }

    public void setListauthor(ListAutorResponseListauthor listauthor) {
        this.listauthor = listauthor;
    }

    public SportResponse getSport() {
        return sport;
    }

    public void setSport(SportResponse sport) {
        this.sport = sport;
    }

    public OrderResponse getOrder() {
        return order;
    }

    public void setOrder(OrderResponse order) {
        this.order = order;
    }

    public ListAutorResponseTypeOdds getType_odds() {
        return type_odds;
    }

    public void setType_odds(ListAutorResponseTypeOdds type_odds) {
        this.type_odds = type_odds;
    }


}
