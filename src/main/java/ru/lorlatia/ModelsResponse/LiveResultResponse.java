/*
 * Pairs a category string with a list of result details. The fields are public alongside getters,
 * and the two-argument constructor stores the given list reference without copying, so later
 * changes by the caller show through.
 */
package ru.lorlatia.ModelsResponse;

import java.util.List;

public class LiveResultResponse {

    public String cat;
    public List<ListResultDetailResponse> list;

    public LiveResultResponse() {
    }

    public LiveResultResponse(String cat, List<ListResultDetailResponse> list) {
        this.cat = cat;
        this.list = list;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public List<ListResultDetailResponse> getList() {
        return list;
    }

    public void setList(List<ListResultDetailResponse> list) {
        this.list = list;
    }
}
