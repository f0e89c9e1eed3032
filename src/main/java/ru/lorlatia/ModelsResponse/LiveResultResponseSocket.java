/*
 * Jackson-mapped holder for a category string and a list of LiveResultDetailResponseSocket
 * entries, written with cat before list and with null fields left out; JSON keys other than these
 * two are kept in a side map and written back out as extra top-level keys.
 */
package ru.lorlatia.ModelsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAnyGetter;
import org.codehaus.jackson.annotate.JsonAnySetter;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonPropertyOrder({
        "cat",
        "list"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class LiveResultResponseSocket {

    @JsonProperty("list")
    private List<LiveResultDetailResponseSocket> list = new ArrayList<LiveResultDetailResponseSocket>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("cat")
    private String cat;

    /**
     * No args constructor for use in serialization
     */
    public LiveResultResponseSocket() {
    }

    public LiveResultResponseSocket(String cat, List<LiveResultDetailResponseSocket> list) {
        this.cat = cat;
        this.list = list;
    }

    /**
     *
     * @return
     * The cat
     */
    @JsonProperty("cat")
    public String getCat() {
        return cat;
    }

    /**
     *
     * @param cat
     * The cat
     */
    @JsonProperty("cat")
    public void setCat(String cat) {
        this.cat = cat;
    }

    /**
     *
     * @return
     * The list
     */
    @JsonProperty("list")
    public List<LiveResultDetailResponseSocket> getList() {
        return list;
    }

    /**
     *
     * @param list
     * The list
     */
    @JsonProperty("list")
    public void setList(List<LiveResultDetailResponseSocket> list) {
        this.list = list;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
